/*
 * Registers a new account from a username and password. It posts the username and the password's
 * MD5 digest to the registerUser endpoint. The returned session is stored at once, so a successful
 * registration also logs the user in with state 13 and reports ACCOUNT_REGIST. Failures broadcast
 * an ACCOUNT_REGIST error.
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

public final class RegisterUserTask implements Runnable {
    private UserBinder binder;
    private final String password;
    private final String username;

    public RegisterUserTask(UserBinder binder, String username, String password) {
        this.binder = binder;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        // The held session is not cleared before the request, so a failed registration leaves the
        // current session in place.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("username", this.username);
            map.put("password", DeviceInfoUtils.md5(this.password));
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/user/registerUser", requestParams);
            if (response.getBoolean("result")) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // When result is true but data does not parse into a session, the generic error is
                // sent and no session is stored.
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.ACCOUNT_REGIST", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    this.binder.service.setLoginState(13);
                    this.binder.service.sendResult("com.torrora.android.sdk.ACCOUNT_REGIST", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.ACCOUNT_REGIST", response);
            }
        } catch (Exception e) {
            // Exceptions, including a missing result or data key, are reported with the generic
            // unknown-error text.
            this.binder.broadcastError("com.torrora.android.sdk.ACCOUNT_REGIST", null);
        }
    }
}
