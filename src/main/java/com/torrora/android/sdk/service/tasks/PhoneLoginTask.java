/*
 * Logs in with a phone number and an SMS code. It posts both, signed, to the loginByPhone
 * endpoint. On success it stores the returned session, sets login state 12 and reports
 * PHONE_LOGIN. A false result, data that does not parse, or an exception each broadcast a
 * PHONE_LOGIN error.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PhoneLoginTask implements Runnable {
    private UserBinder binder;
    private final String code;
    private final String phone;

    public PhoneLoginTask(UserBinder binder, String phone, String code) {
        this.binder = binder;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public final void run() {
        // Unlike the name and third-party logins, the held session is not cleared first, so a
        // failed attempt keeps any earlier session.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", this.phone);
            map.put("code", this.code);
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/user/loginByPhone", requestParams);
            if (response.getBoolean("result")) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // When the data does not parse into a session, only the generic message is
                // broadcast.
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.PHONE_LOGIN", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    // State 12 is the same value that BindPhoneTask and ResetPasswordTask set.
                    this.binder.service.setLoginState(12);
                    this.binder.service.sendResult("com.torrora.android.sdk.PHONE_LOGIN", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.PHONE_LOGIN", response);
            }
        } catch (Exception e) {
            this.binder.broadcastError("com.torrora.android.sdk.PHONE_LOGIN", null);
        }
    }
}
