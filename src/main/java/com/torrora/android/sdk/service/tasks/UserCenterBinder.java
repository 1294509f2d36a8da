/*
 * A Binder handed out by the service that lets callers start user-center tasks through the
 * service. It also gives every task one shared error-reporting path. Each task gets this binder
 * and reaches the service through its public field to sign requests and send results.
 */
package com.torrora.android.sdk.service.tasks;

import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.service.QuickGameSdkService;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserCenterBinder extends Binder {
    /**
     * Public so tasks can reach the service to sign parameters, send results and broadcasts, and
     * load strings.
     */
    public QuickGameSdkService service;

    public UserCenterBinder(QuickGameSdkService myService) {
        this.service = myService;
    }

    public final void sendVerifyCode(String phone, String type) {
        // The task is handed to the service's execute method instead of being run directly here.
        this.service.execute(new UserCenterSendSmsTask(this, phone, type));
    }

    public final void updateUser(Integer sex, String nickname) {
        this.service.execute(new UpdateUserTask(this, sex, nickname));
    }

    // Broadcasts the server's error message, or the generic error text when none is present.
    public void notifyError(String action, JSONObject json) {
        String message = null;
        if (json != null) {
            // The text comes from error.message; for example,
            // {"result":false,"error":{"message":"code expired"}} sends "code expired". A missing
            // "error" key leaves the message null, and the empty check below falls back to the
            // generic text.
            if (json.has("error")) {
                try {
                    message = json.getJSONObject("error").getString("message");
                } catch (JSONException e) {
                    // This path is taken when "error" is not an object or has no "message" string.
                    message = this.service.getString(QGMainActivity.StringIds.requestError);
                }
            }
            if (TextUtils.isEmpty(message)) {
                message = this.service.getString(QGMainActivity.StringIds.requestError);
            }
        } else {
            message = this.service.getString(QGMainActivity.StringIds.requestError);
        }
        this.service.sendError(action, message);
    }
}
