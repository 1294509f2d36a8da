package com.torrora.android.sdk;

/**
 * What the game implements to hear back from the SDK's screens.
 */
public final class QuickGameManager {

    /** The outcome of a payment the game started with QGOrderActivity; orderId is the game's own order id. */
    public interface QGPaymentCallback {
        /** The order is paid; orderNo is the SDK's order number. */
        void onPaySuccess(String orderId, String orderNo);

        /**
         * orderId is the game's own order id, as in onPaySuccess. message is the SDK's text.
         */
        void onPayFailed(String orderId, String message);

        void onPayCancel(String orderId, String message);
    }
}
