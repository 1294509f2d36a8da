/*
 * Payeco payment method with pay type 9. Pay opens the Payeco plugin's loading activity with the
 * order info under the extra upPay.Req, plus a broadcast action name and an environment code.
 */
package com.torrora.android.sdk.model.pay;

import android.app.Activity;
import android.content.Intent;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.model.PayMethod;

public final class PayecoModel extends PayMethod
{
  @Override
  public final int getIconId()
  {
    return QGMainActivity.DrawableIds.paywayEcoIcon;
  }

  @Override
  public final int getPayType()
  {
    return 9;
  }

  @Override
  public final void pay(Activity activity, PayCallback callback)
  {
    Intent intent = new Intent(activity, PayecoPluginLoadingActivity.class);
    intent.putExtra("upPay.Req", this.orderInfo);
    intent.putExtra("Broadcast", "com.qg.android.pay.PAYECO");
    intent.putExtra("Environment", "01");
    // The callback is not called here, and pay returns as soon as the activity is started.
    activity.startActivity(intent);
  }
}
