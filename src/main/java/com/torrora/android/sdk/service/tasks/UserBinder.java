/*
 * Binder for account work: its methods queue SendSmsTask and VisitorRegisterTask on the service's
 * executor. The other user tasks take this binder to reach the service and report failures through
 * broadcastError. getUserData is static and reads the shared SessionHolder, so TaskBinder uses it
 * too without needing an instance.
 */
package com.torrora.android.sdk.service.tasks;

import android.os.Binder;
import android.text.TextUtils;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserBinder extends Binder {
    public QuickGameSdkService service;

    public UserBinder(QuickGameSdkService service) {
        this.service = service;
    }

    public final void sendVerificationCode(String phoneNumber, String smsType) {
        // smsType is later read with Integer.valueOf, so it must be a decimal number string for a
        // PHONE_VERIFY reply to be sent.
        this.service.execute(new SendSmsTask(this, phoneNumber, smsType));
    }

    public final void registerVisitor() {
        this.service.execute(new VisitorRegisterTask(this));
    }

    // Returns the user data of the current session, or null when nobody is logged in.
    public static QGUserData getUserData() {
        UserSession session = SessionHolder.getInstance().session;
        // A session without user data counts as logged out, the same as no session.
        if (session == null || session.userData == null) {
            return null;
        }
        return session.userData;
    }

    /**
     * Public, unlike PaymentBinder's copy, but the logic is the same: error.message when present,
     * otherwise ERROR_UNKNOWN. For example, a null jError, or one with no error key, gives the
     * generic text.
     */
    public void broadcastError(String action, JSONObject jError) {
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
        // Reports the error under the action passed in, so callers must pass the action their
        // receiver listens for.
        this.service.sendError(action, message);
    }
}
