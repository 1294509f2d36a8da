/*
 * Binds a phone number to the signed-in user's account using a verification code, and reports
 * under the PHONE_BIND action. The uid, phone and code are signed through the binder's service and
 * posted to the bind-phone endpoint. On success the number is cached in the session's userInfo and
 * true is sent through the service; a false result or any exception goes through notifyError.
 */
package com.torrora.android.sdk.service.tasks;

import android.util.Log;

import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UserCenterBindPhoneTask implements Runnable {
    private UserCenterBinder binder;
    private final String code;
    private final String phone;

    public UserCenterBindPhoneTask(UserCenterBinder binder, String phone, String code) {
        this.binder = binder;
        this.phone = phone;
        this.code = code;
    }

    public final void run() {
        if (SessionHolder.getInstance().session == null) {
            this.binder.notifyError("com.torrora.android.sdk.PHONE_BIND", null);
            return;
        }
        // The session is kept in a local variable after the null check. The success path below
        // reads it again from SessionHolder.
        UserSession session = SessionHolder.getInstance().session;
        if (session.userData == null) {
            this.binder.notifyError("com.torrora.android.sdk.PHONE_BIND", null);
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", session.userData.getUid());
            params.put("phone", this.phone);
            params.put("code", this.code);
            Map<String, String> signedParams = RequestSigner.buildParams(this.binder.service, params);

            JSONObject result = ApiClient.getInstance().request("/v1/auth/bindPhone", signedParams);

            // A missing or non-boolean "result" throws here and is handled by the catch.
            if (result.getBoolean("result")) {
                Log.d("jdoe", "绑定手机" + this.phone);
                // Only the mobile number is cached here, and the bind flag is left unchanged. This
                // happens before sendResult, so receivers see the new number.
                SessionHolder.getInstance().session.userInfo.setMobileNumber(this.phone);
                this.binder.service.sendResult("com.torrora.android.sdk.PHONE_BIND", true);
                return;
            }
            this.binder.notifyError("com.torrora.android.sdk.PHONE_BIND", result);
        } catch (Exception e) {
            this.binder.notifyError("com.torrora.android.sdk.PHONE_BIND", null);
        }
    }
}
