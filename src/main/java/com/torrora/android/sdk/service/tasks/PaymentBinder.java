/*
 * Binder through which a client starts a payment. startPayment queues a CreateOrderTask on the
 * service's executor. Tasks report failures through broadcastError, which turns a server error
 * JSON into a message for the service's sendError.
 */
package com.torrora.android.sdk.service.tasks;

import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.service.QuickGameSdkService;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentBinder extends Binder {
    public QuickGameSdkService service;

    public PaymentBinder(QuickGameSdkService service) {
        this.service = service;
    }

    public final void startPayment(QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        this.service.execute(new CreateOrderTask(this, orderInfo, roleInfo));
    }

    /**
     * Takes error.message from the JSON; a null JSON, a missing or malformed error object, or an
     * empty message all fall back to ERROR_UNKNOWN. For example, an error object whose message is
     * "" reaches the isEmpty check and gets the generic text.
     */
    void broadcastError(String action, JSONObject jError) {
        String message = null;
        if (jError != null && jError.has("error")) {
            try {
                message = jError.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                message = this.service.getString(QGMainActivity.StringIds.ERROR_UNKNOWN);
            }
        }
        if (TextUtils.isEmpty(message)) {
            message = this.service.getString(QGMainActivity.StringIds.ERROR_UNKNOWN);
        }
        this.service.sendError(action, message);
    }
}
