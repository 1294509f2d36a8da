/*
 * Fetches the pay-card details on a worker thread and passes the data object to the shared
 * CardTypeCache. Success is announced as a bare CARD_TYPES broadcast with no extras. A rejected
 * update, a false result or any exception goes out as CARD_TYPES_ERROR through
 * PaymentBinder.broadcastError.
 */
package com.torrora.android.sdk.service.tasks;

import android.content.Intent;

import com.torrora.android.sdk.model.CardTypeCache;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;

import java.util.Map;

import org.json.JSONObject;

public final class CardTypesTask implements Runnable {
    private PaymentBinder binder;

    public CardTypesTask(PaymentBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        try {
            // The request has no fields of its own, so null is passed as the parameter map.
            Map requestParams = RequestSigner.buildParams(this.binder.service, null);
            JSONObject response = ApiClient.getInstance().request("/v1/system/getPayCardDetail", requestParams);
            if (response.getBoolean("result")) {
                JSONObject data = response.getJSONObject("data");
                // When update returns false, the generic message is shown because no JSON is
                // passed to broadcastError.
                if (CardTypeCache.getInstance().update(data)) {
                    Intent intent = new Intent();
                    intent.setAction("com.torrora.android.sdk.CARD_TYPES");
                    // This broadcast goes out directly instead of through sendResult and carries
                    // no data, so receivers must read the card types from CardTypeCache.
                    this.binder.service.sendBroadcast(intent);
                } else {
                    this.binder.broadcastError("com.torrora.android.sdk.CARD_TYPES_ERROR", null);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.CARD_TYPES_ERROR", response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.binder.broadcastError("com.torrora.android.sdk.CARD_TYPES_ERROR", null);
        }
    }
}
