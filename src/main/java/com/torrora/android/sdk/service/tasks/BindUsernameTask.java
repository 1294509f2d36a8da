/*
 * Upgrades the account in the held session with a username and password. It posts the uid, the
 * username and an MD5 digest of the password to the bindUsername endpoint. A returned session
 * replaces the held one, sets login state 13 and reports GUEST_REGIST. Every other outcome
 * broadcasts a GUEST_REGIST error, with the server's message when it sends one.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BindUsernameTask implements Runnable {
    private UserBinder binder;
    private final String password;
    private final String username;

    public BindUsernameTask(UserBinder binder, String username, String password) {
        this.binder = binder;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            // Unlike BindPhoneTask, the session is read inside the try, so with nobody logged in
            // this ends in a generic GUEST_REGIST error instead of an uncaught exception.
            QGUserData userData = SessionHolder.getInstance().session.userData;
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", userData.getUid());
            map.put("username", this.username);
            // Only the digest from DeviceInfoUtils.md5 goes into the map; the plain password is
            // not put in the request.
            map.put("password", DeviceInfoUtils.md5(this.password));
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/auth/bindUsername", requestParams);
            if (response.getBoolean("result")) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // A successful response whose data does not parse into a session is still reported
                // as an error, and the held session stays unchanged.
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.GUEST_REGIST", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    // State 13 is the same value that name login, account registration and
                    // third-party login set.
                    this.binder.service.setLoginState(13);
                    this.binder.service.sendResult("com.torrora.android.sdk.GUEST_REGIST", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.GUEST_REGIST", response);
            }
        } catch (Exception e) {
            this.binder.broadcastError("com.torrora.android.sdk.GUEST_REGIST", null);
        }
    }
}
