/*
 * Removes the phone binding from the signed-in user's account using a verification code, and
 * reports under the PHONE_UNBIND action. After the server confirms, it clears the phone fields
 * cached in the session's userInfo and then sends true through the service. A false result or any
 * exception goes through the binder's notifyError, and exceptions are logged first.
 */
package com.torrora.android.sdk.service.tasks;

import android.util.Log;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UnbindPhoneTask implements Runnable {
    private UserCenterBinder binder;
    private final String code;

    public UnbindPhoneTask(UserCenterBinder binder, String code) {
        this.binder = binder;
        this.code = code;
    }

    public final void run() {
        if (SessionHolder.getInstance().session == null) {
            this.binder.notifyError("com.torrora.android.sdk.PHONE_UNBIND", null);
            return;
        }
        QGUserData data = SessionHolder.getInstance().session.userData;
        if (data == null) {
            this.binder.notifyError("com.torrora.android.sdk.PHONE_UNBIND", null);
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", data.getUid());
            params.put("code", this.code);
            Map<String, String> signedParams = RequestSigner.buildParams(this.binder.service, params);

            JSONObject result = ApiClient.getInstance().request("/v1/auth/unBindPhone", signedParams);

            // A missing or non-boolean "result" throws here and is handled by the catch.
            if (result.getBoolean("result")) {
                Log.d("jdoe", "解绑手机");
                // The cache is changed only after the server confirms, and before sendResult, so
                // receivers that read the session see the bind flag as false and an empty number.
                SessionHolder.getInstance().session.userInfo.setBindMobile(false);
                SessionHolder.getInstance().session.userInfo.setMobileNumber("");
                this.binder.service.sendResult("com.torrora.android.sdk.PHONE_UNBIND", true);
                return;
            }
            // A server-side failure passes the response so its error message can be shown.
            this.binder.notifyError("com.torrora.android.sdk.PHONE_UNBIND", result);
        } catch (Exception e) {
            // The exception is logged through QGLog before the generic error is reported.
            QGLog.LogException(e);
            this.binder.notifyError("com.torrora.android.sdk.PHONE_UNBIND", null);
        }
    }
}
