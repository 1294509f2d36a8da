/*
 * Logs in with credentials from an outside sign-in provider: an open type, the user's open id and
 * an access token. They are signed and posted to the userLoginByOtherSdk endpoint. A returned
 * session is stored, login state 13 is set and LOGIN success is reported, the same action
 * LoginByNameTask uses. Failures broadcast a LOGIN error.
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

public final class ThirdPartyLoginTask implements Runnable {
    private final String accessToken;
    private UserBinder binder;
    private final String openType;
    private final String userOpenId;

    public ThirdPartyLoginTask(UserBinder binder, String openType, String userOpenId, String accessToken) {
        this.binder = binder;
        this.openType = openType;
        this.userOpenId = userOpenId;
        this.accessToken = accessToken;
    }

    @Override
    public final void run() {
        // The held session is cleared before the request, so a failed attempt leaves nobody logged
        // in.
        SessionHolder.getInstance().setSession(null);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("openType", this.openType);
            map.put("userOpenId", this.userOpenId);
            // This key is written as access_token, unlike the camel-case openType and userOpenId;
            // the server reads the keys by these exact names.
            map.put("access_token", this.accessToken);
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/user/userLoginByOtherSdk", requestParams);
            boolean result = response.getBoolean("result");
            if (result) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // A successful result whose data does not parse into a session is logged under the
                // tag "test" and reported as a generic error.
                if (newSession == null) {
                    Log.d("test", "newAuthToken == null");
                    this.binder.broadcastError("com.torrora.android.sdk.LOGIN", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    Log.d("test", "ThirdLogin success....");
                    // State 13 matches the value name login sets, so the two logins leave the same
                    // login state.
                    this.binder.service.setLoginState(13);
                    this.binder.service.sendResult("com.torrora.android.sdk.LOGIN", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.LOGIN", response);
            }
        } catch (Exception e) {
            // The exception text is only logged at debug level, and the client receives the
            // generic message.
            Log.d("test", e.toString());
            this.binder.broadcastError("com.torrora.android.sdk.LOGIN", null);
        }
    }
}
