package com.torrora.android.sdk.model.pay;

import android.app.Activity;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.model.PayMethod;

/**
 * Paying by pay card: the card goes to the server with the order, so pay has nothing left to send
 * and only reports the order id.
 */
public final class CardPayModel extends PayMethod
{
  public CardPayModel(Activity activity)
  {
  }

  @Override
  public final int getIconId()
  {
    return QGMainActivity.DrawableIds.paywayUserCards;
  }

  @Override
  public final int getPayType()
  {
    return 6;
  }

  @Override
  public final void pay(Activity activity, PayCallback callback)
  {
    // The server took the order with the card and charges the card: its state is not known yet.
    callback.onStatus(this.orderId);
  }
}
