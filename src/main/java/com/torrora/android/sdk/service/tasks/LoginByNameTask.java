/*
 * Logs in with a username and password. It posts the username and the password's MD5 digest to the
 * loginByName endpoint. A returned session is stored, login state 13 is set and LOGIN success is
 * reported. Server refusals, unparseable data and exceptions each broadcast a LOGIN error instead.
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

public final class LoginByNameTask implements Runnable {
    private UserBinder binder;
    private final String password;
    private final String username;

    public LoginByNameTask(UserBinder binder, String username, String password) {
        this.binder = binder;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        // The held session is cleared before the request, so any failed attempt leaves nobody
        // logged in rather than the previous user.
        SessionHolder.getInstance().setSession(null);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("username", this.username);
            // The password is hashed here, so the server receives the same digest form that
            // RegisterUserTask and BindUsernameTask send.
            map.put("password", DeviceInfoUtils.md5(this.password));
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/user/loginByName", requestParams);
            if (response.getBoolean("result")) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // A successful result whose data does not parse into a session is treated as a
                // failure with the generic message.
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.LOGIN", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    this.binder.service.setLoginState(13);
                    this.binder.service.sendResult("com.torrora.android.sdk.LOGIN", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.LOGIN", response);
            }
        } catch (Exception e) {
            // Any exception, such as a missing result or data key, loses the server message and
            // reports the generic error.
            this.binder.broadcastError("com.torrora.android.sdk.LOGIN", null);
        }
    }
}
