/*
 * Sets a new password for the account tied to a phone number, checked by an SMS code. It posts the
 * phone, the code and the new password's MD5 digest to the findPassByPhone endpoint. A returned
 * session is stored, login state 12 is set and RESET_PASSWORD success is reported. Other outcomes
 * broadcast a RESET_PASSWORD error.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ResetPasswordTask implements Runnable {
    private UserBinder binder;
    private final String code;
    private final String newPassword;
    private final String phone;

    public ResetPasswordTask(UserBinder binder, String phone, String code, String newPassword) {
        this.binder = binder;
        this.phone = phone;
        this.code = code;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", this.phone);
            map.put("code", this.code);
            // As at login, only the digest is sent, so a later LoginByNameTask sends a matching
            // digest of the same password.
            map.put("newPassword", DeviceInfoUtils.md5(this.newPassword));
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/user/findPassByPhone", requestParams);
            if (response.getBoolean("result")) {
                // The reset response also carries a session, so success leaves the user logged in
                // without a separate login call.
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.RESET_PASSWORD", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    // State 12 is the same value that phone login and phone binding set.
                    this.binder.service.setLoginState(12);
                    this.binder.service.sendResult("com.torrora.android.sdk.RESET_PASSWORD", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.RESET_PASSWORD", response);
            }
        } catch (Exception e) {
            // Signing, network or JSON failures all end here with the generic message.
            this.binder.broadcastError("com.torrora.android.sdk.RESET_PASSWORD", null);
        }
    }
}
