/*
 * WeChat payment method with pay type 7, backed by the WechatPayPlugin singleton. The constructor
 * initialises the plugin with an activity, and pay sets the result activity and pays with the
 * order info.
 */
package com.torrora.android.sdk.model.pay;

import android.app.Activity;
import android.util.Log;

import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.model.PayMethod;

public final class WechatPayModel extends PayMethod
{
  public WechatPayModel(Activity activity)
  {
    WechatPayPlugin.getInstance().init(activity);
  }

  @Override
  public final int getIconId()
  {
    return QGMainActivity.DrawableIds.paywayWxIcon;
  }

  @Override
  public final int getPayType()
  {
    return 7;
  }

  @Override
  public final void pay(Activity activity, PayCallback callback)
  {
    Log.e("wechat", this.orderInfo);
    // The callback is not passed on; only the activity is handed to the plugin.
    WechatPayPlugin.getInstance().setCallResultActivity(activity).pay(this.orderInfo);
  }
}
