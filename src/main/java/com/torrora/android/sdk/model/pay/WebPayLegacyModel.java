/*
 * Web payment method with pay type 5. Pay opens QGPayActivity on the stored activity and passes
 * the order info as the url extra.
 */
package com.torrora.android.sdk.model.pay;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGPayActivity;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.model.PayMethod;

public final class WebPayLegacyModel extends PayMethod
{
  private Activity activity;

  public WebPayLegacyModel(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int getIconId()
  {
    return QGMainActivity.DrawableIds.paywayCftIcon;
  }

  @Override
  public final int getPayType()
  {
    return 5;
  }

  @Override
  public final void pay(Activity activity, PayCallback callback)
  {
    Intent intent = new Intent(this.activity, QGPayActivity.class);
    intent.putExtra("url", this.orderInfo);
    // Request code 20 lets onActivityResult tell this result apart from WebPayModel's 21. The
    // callback is not used, and the stored activity is used in place of the parameter.
    this.activity.startActivityForResult(intent, 20);
  }
}
