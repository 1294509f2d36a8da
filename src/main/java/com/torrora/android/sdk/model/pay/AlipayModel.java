/*
 * Alipay payment method with pay type 1. Pay hands the inherited order info to an AlipayPayTask on
 * a new background thread, which calls the Alipay SDK and reports back to the callback on the UI
 * thread.
 */
package com.torrora.android.sdk.model.pay;

import android.app.Activity;
import android.util.Log;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.model.PayMethod;

public final class AlipayModel extends PayMethod
{
  public AlipayModel(Activity activity)
  {
  }

  @Override
  public final int getIconId()
  {
    return QGMainActivity.DrawableIds.paywayZfbMiniIcon;
  }

  @Override
  public final int getPayType()
  {
    return 1;
  }

  @Override
  public final void pay(Activity activity, PayCallback callback)
  {
    Log.d("qkgame.QGAlipayMiniImpl", "orderinfo:" + this.orderInfo);
    AlipayPayTask task = new AlipayPayTask(this, activity, this.orderInfo, callback);
    new Thread(task).start();
  }
}
