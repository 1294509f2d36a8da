/*
 * Restores a session from a saved token on a worker thread. The service looks up the token and,
 * when that fails, can leave the server's error in the Message it was given. The task then either
 * stores the new session and reports AUTO_LOGIN success, or broadcasts an AUTO_LOGIN error.
 */
package com.torrora.android.sdk.service.tasks;

import android.os.Message;

import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.QGLog;

import org.json.JSONObject;

public final class AutoLoginTask implements Runnable {
    private UserBinder binder;
    private final String token;

    public AutoLoginTask(UserBinder binder, String token) {
        this.binder = binder;
        this.token = token;
    }

    @Override
    public final void run() {
        // A null token makes run() do nothing, so neither a result nor an error is sent.
        if (this.token != null) {
            Message response = new Message();
            // response only carries data back; when no session is returned, the code below reads a
            // non-null obj as the server's error JSON.
            UserSession userSession = this.binder.service.getSessionByToken(this.token, response);
            if (userSession == null) {
                try {
                    if (response.obj != null) {
                        this.binder.broadcastError("com.torrora.android.sdk.AUTO_LOGIN", (JSONObject) response.obj);
                    } else {
                        this.binder.broadcastError("com.torrora.android.sdk.AUTO_LOGIN", null);
                    }
                } catch (Exception e) {
                    QGLog.LogException(e);
                }
            } else {
                SessionHolder.getInstance().setSession(userSession);
                // Login state 11 is set only after the session is stored, so anything reacting to
                // the state sees the new session.
                this.binder.service.setLoginState(11);
                this.binder.service.sendResult("com.torrora.android.sdk.AUTO_LOGIN", true);
            }
        }
    }
}
