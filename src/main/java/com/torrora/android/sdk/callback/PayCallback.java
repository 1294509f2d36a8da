/*
 * Reports a payment's outcome: success, a failure message, or an order id.
 */
package com.torrora.android.sdk.callback;

public abstract interface PayCallback
{
  public abstract void onSuccess();

  public abstract void onFailure(String message);

  public abstract void onStatus(String orderId);
}
