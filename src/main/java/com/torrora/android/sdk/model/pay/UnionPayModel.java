/*
 * UnionPay method with pay type 3 that posts a UnionPayTask to the UI thread of the activity given
 * to pay.
 */
package com.torrora.android.sdk.model.pay;

import android.app.Activity;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.model.PayMethod;

public final class UnionPayModel extends PayMethod
{
  /**
   * Package-visible so UnionPayTask can pass it to the UnionPay SDK; it holds the constructor's
   * activity, not pay's.
   */
  Activity activity;

  public UnionPayModel(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final int getIconId()
  {
    return QGMainActivity.DrawableIds.paywayYlIcon;
  }

  @Override
  public final int getPayType()
  {
    return 3;
  }

  @Override
  public final void pay(Activity activity, PayCallback callback)
  {
    activity.runOnUiThread(new UnionPayTask(this));
  }
}
