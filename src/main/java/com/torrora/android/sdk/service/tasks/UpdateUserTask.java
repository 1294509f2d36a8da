/*
 * Sends a new gender and/or nickname for the signed-in user to the server. On success it updates
 * the locally held user info and broadcasts UPDATE_USER carrying the values that were sent.
 * Failures are reported under a separate action, UPDATE_USER_ERROR, through the binder's
 * notifyError rather than under the success action.
 */
package com.torrora.android.sdk.service.tasks;

import android.content.Intent;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UpdateUserTask implements Runnable {
    private UserCenterBinder binder;
    private final String nickName;
    /**
     * An Integer rather than an int, so it can be null; a null value is left out of the success
     * broadcast.
     */
    private final Integer sexType;

    UpdateUserTask(UserCenterBinder binder, Integer sexType, String nickName) {
        this.binder = binder;
        this.sexType = sexType;
        this.nickName = nickName;
    }

    public final void run() {
        if (SessionHolder.getInstance().session == null) {
            this.binder.notifyError("com.torrora.android.sdk.UPDATE_USER_ERROR", null);
            return;
        }
        QGUserData data = SessionHolder.getInstance().session.userData;
        if (data == null) {
            this.binder.notifyError("com.torrora.android.sdk.UPDATE_USER_ERROR", null);
            return;
        }
        try {
            // The map is Object-valued because sexType is an Integer, and null values are put into
            // it as they are.
            HashMap<String, Object> params = new HashMap<>();
            params.put("sexType", this.sexType);
            params.put("nickName", this.nickName);
            params.put("uid", data.getUid());
            Map<String, String> signedParams = RequestSigner.buildParams(this.binder.service, params);

            JSONObject result = ApiClient.getInstance().request("/v1/auth/modifyUserInfo", signedParams);
            if (result.getBoolean("result")) {
                // The local copy is updated before the broadcast, so receivers that read it see
                // the new values.
                QuickGameSdkService.updateLocalUserInfo(this.sexType, this.nickName);

                Intent intent = new Intent();
                intent.setAction("com.torrora.android.sdk.UPDATE_USER");
                // Extras are added only for non-null fields; for example, a nickname-only change
                // broadcasts "nickName" with no "gender" extra.
                if (this.sexType != null) {
                    intent.putExtra("gender", this.sexType);
                }
                if (this.nickName != null) {
                    intent.putExtra("nickName", this.nickName);
                }
                this.binder.service.sendBroadcast(intent);
                return;
            }
            // A server-side failure passes the response so its error message can be used.
            this.binder.notifyError("com.torrora.android.sdk.UPDATE_USER_ERROR", result);
        } catch (Exception e) {
            this.binder.notifyError("com.torrora.android.sdk.UPDATE_USER_ERROR", null);
        }
    }
}
