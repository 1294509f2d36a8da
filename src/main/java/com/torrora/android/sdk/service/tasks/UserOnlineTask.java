/*
 * Reports the logged-in user as online by posting the uid to the userOnLine endpoint. When the
 * reply holds a usable URL, it is passed to the service's handler. Nothing is broadcast, whether
 * the call succeeds or fails.
 */
package com.torrora.android.sdk.service.tasks;

import android.text.TextUtils;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UserOnlineTask implements Runnable {
    private UserBinder binder;

    public UserOnlineTask(UserBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        try {
            // With no session held, the NullPointerException lands in the empty catch, so the task
            // just ends.
            QGUserData userData = SessionHolder.getInstance().session.userData;
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", userData.getUid());
            Map requestParams = RequestSigner.buildParams(this.binder.service, map);
            JSONObject response = ApiClient.getInstance().request("/v1/auth/userOnLine", requestParams);
            if (response.getBoolean("result")) {
                String url = response.getJSONObject("data").getString("url");
                // Only a non-empty value starting with "http" is forwarded; a value starting with
                // https passes, one starting with www is dropped.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    // Sent as handler message code 3 with the URL as obj, so the handler's thread
                    // handles it instead of this worker.
                    this.binder.service.handler.obtainMessage(3, url).sendToTarget();
                }
            }
        } catch (Exception e) {
            // failures are silently ignored
        }
    }
}
