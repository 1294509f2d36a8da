/*
 * Creates a visitor account with a signed request that has no fields of its own, sent to the
 * registerVisitor endpoint. The returned session is stored, login state 14 is set and LOGIN_RAND
 * success is reported. A false result, data that does not parse, or an exception broadcasts a
 * LOGIN_RAND error.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.Map;

import org.json.JSONObject;

final class VisitorRegisterTask implements Runnable {
    private UserBinder binder;

    VisitorRegisterTask(UserBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        try {
            // The request has no fields of its own, so null is passed as the parameter map.
            Map requestParams = RequestSigner.buildParams(this.binder.service, null);
            JSONObject response = ApiClient.getInstance().request("/v1/user/registerVisitor", requestParams);
            if (response.getBoolean("result")) {
                UserSession newSession = UserSession.fromJson(response.getString("data"));
                // The held session is not cleared first, so a failed visitor registration keeps
                // any earlier session.
                if (newSession == null) {
                    this.binder.broadcastError("com.torrora.android.sdk.LOGIN_RAND", null);
                } else {
                    SessionHolder.getInstance().setSession(newSession);
                    // State 14 is set only by this task, which tells a visitor session apart from
                    // the states 11, 12 and 13 the other tasks set.
                    this.binder.service.setLoginState(14);
                    this.binder.service.sendResult("com.torrora.android.sdk.LOGIN_RAND", true);
                }
            } else {
                this.binder.broadcastError("com.torrora.android.sdk.LOGIN_RAND", response);
            }
        } catch (Exception e) {
            this.binder.broadcastError("com.torrora.android.sdk.LOGIN_RAND", null);
        }
    }
}
