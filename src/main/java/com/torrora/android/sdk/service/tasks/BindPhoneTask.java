/*
 * Binds a phone number, confirmed by an SMS code, to the account in the held session. It signs
 * uid, phone and code with RequestSigner and posts them to the bindPhone endpoint. On success it
 * swaps in the session the server returns, sets login state 12 and reports GUEST_REGIST_PHONE.
 * Failures inside the try end in a GUEST_REGIST_PHONE error broadcast.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BindPhoneTask implements Runnable {
    private UserBinder binder;
    private final String code;
    private final String phone;

    public BindPhoneTask(UserBinder binder, String phone, String code) {
        this.binder = binder;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public final void run() {
        // This read sits outside the try, so a null session throws straight out of run() with no
        // error broadcast; a logged-in session is a precondition.
        QGUserData userData = SessionHolder.getInstance().session.userData;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", userData.getUid());
            map.put("phone", this.phone);
            map.put("code", this.code);
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/auth/bindPhone", requestParams);
            // When result is false, the whole response goes to broadcastError, which shows
            // error.message if present and otherwise the generic unknown-error text.
            if (response.getBoolean("result")) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // If the data cannot be parsed into a session, the current session is left as it
                // was and only the generic error is sent.
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.GUEST_REGIST_PHONE", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    this.binder.service.setLoginState(12);
                    this.binder.service.sendResult("com.torrora.android.sdk.GUEST_REGIST_PHONE", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.GUEST_REGIST_PHONE", response);
            }
        } catch (Exception e) {
            // Network, signing or JSON failures, such as a missing result or data key, drop any
            // server message and fall back to the generic error.
            this.binder.broadcastError("com.torrora.android.sdk.GUEST_REGIST_PHONE", null);
        }
    }
}
