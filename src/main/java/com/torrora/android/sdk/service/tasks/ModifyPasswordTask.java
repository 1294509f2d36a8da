/*
 * Changes the signed-in user's password on the server and reports the outcome under the
 * MODIYF_PASSWORD action. The uid and MD5 hashes of the old and new passwords are signed through
 * the binder's service and posted to the change-password endpoint. Success sends true through the
 * service, and every failure goes through the binder's notifyError.
 */
package com.torrora.android.sdk.service.tasks;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ModifyPasswordTask implements Runnable {
    private final String newPassword;
    private final String oldPassword;
    private UserCenterBinder binder;

    public ModifyPasswordTask(UserCenterBinder binder, String oPwd, String nPwd) {
        this.binder = binder;
        this.oldPassword = oPwd;
        this.newPassword = nPwd;
    }

    public final void run() {
        // The session and the user data are checked one at a time so that neither dereference can
        // fail. Either one missing reports with null JSON, which notifyError turns into the
        // generic request-error text.
        if (SessionHolder.getInstance().session == null) {
            this.binder.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
            return;
        }
        QGUserData data = SessionHolder.getInstance().session.userData;
        if (data == null) {
            this.binder.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", data.getUid());
            // Both passwords are hashed before buildParams sees them, so only the hashes are
            // signed and sent.
            params.put("oldPassword", DeviceInfoUtils.md5(this.oldPassword));
            params.put("newPassword", DeviceInfoUtils.md5(this.newPassword));
            Map<String, String> signedParams = RequestSigner.buildParams(this.binder.service, params);

            JSONObject result = ApiClient.getInstance().request("/v1/auth/changePassword", signedParams);
            // getBoolean throws if "result" is missing or not a boolean, and that lands in the
            // catch below as a generic error.
            if (result.getBoolean("result")) {
                this.binder.service.sendResult("com.torrora.android.sdk.MODIYF_PASSWORD", true);
            } else {
                this.binder.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", result);
            }
        } catch (Exception e) {
            this.binder.notifyError("com.torrora.android.sdk.MODIYF_PASSWORD", null);
        }
    }
}
