/*
 * Loads the user agreement text with a signed request that has no fields of its own, sent through
 * ChannelUtil.getAgreement. The text goes out as the USER_AGREEMENT result string. A false result,
 * or any exception, broadcasts a USER_AGREEMENT error.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.net.RequestSigner;

import java.util.Map;

import org.json.JSONObject;

public final class UserAgreementTask implements Runnable {
    private UserBinder binder;

    public UserAgreementTask(UserBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        try {
            Map requestParams = RequestSigner.buildParams(this.binder.service, null);
            JSONObject response = QGCustomerServiceActivity.ChannelUtil.getAgreement(requestParams);
            if (response.getBoolean("result")) {
                // A missing data object or agreement key throws a JSONException, which leads to
                // the generic error below.
                String agreement = response.getJSONObject("data").getString("agreement");
                this.binder.service.sendResult("com.torrora.android.sdk.USER_AGREEMENT", agreement);
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.USER_AGREEMENT", response);
            }
        } catch (Exception e) {
            this.binder.broadcastError("com.torrora.android.sdk.USER_AGREEMENT", null);
        }
    }
}
