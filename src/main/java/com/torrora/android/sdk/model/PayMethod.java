package com.torrora.android.sdk.model;

import android.app.Activity;

import com.torrora.android.sdk.callback.PayCallback;

/**
 * One way to pay: the order screen lists them, and the selected one pays the created order.
 */
public abstract class PayMethod {
    public String title;
    // The payment payload of the created order: an order string, a URL or a transaction number.
    public String orderInfo;
    /**
     * Set with orderInfo once the order is created; CardPayModel reports it as the status to
     * check.
     */
    public String orderId;

    public abstract int getIconId();

    public abstract int getPayType();

    public abstract void pay(Activity activity, PayCallback callback);
}
