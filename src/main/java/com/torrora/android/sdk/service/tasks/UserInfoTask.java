/*
 * Fetches the signed-in user's profile from the server and hands its "data" object to
 * SessionHolder.updateUserInfo. If that update reports success, it broadcasts GET_USERINFO with no
 * extras, so receivers read the refreshed session. A false server result, a failed update and any
 * exception are all reported as GET_USERINFO_ERROR through notifyError. Only a false server result
 * passes the response along.
 */
package com.torrora.android.sdk.service.tasks;

import android.content.Intent;
import android.util.Log;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UserInfoTask implements Runnable {
    private UserCenterBinder binder;

    public UserInfoTask(UserCenterBinder userCenterBinder) {
        this.binder = userCenterBinder;
    }

    public final void run() {
        JSONObject result;
        try {
            HashMap<String, String> params = new HashMap<>();
            // The session is not checked first here. A missing session or user data throws a
            // NullPointerException, which the catch reports as a generic GET_USERINFO_ERROR.
            QGUserData user = SessionHolder.getInstance().session.userData;
            params.put("uid", user.getUid());

            Map<String, String> signedParams = RequestSigner.buildParams(this.binder.service, params);

            result = ApiClient.getInstance().request("/v1/auth/getUserInfo", signedParams);
            // getBoolean throws if "result" is missing or not a boolean, so that case also reaches
            // the catch.
            boolean flag = result.getBoolean("result");
            Log.d("qkgame.->QGUserCenterBinder:", "uid:" + user.getUid());
            Log.d("qkgame.->QGUserCenterBinder:", "requestUserInfo:result " + flag);
            Log.d("qkgame.->QGUserCenterBinder:", "userInfoResult:" + result);

            if (flag) {
                JSONObject userinfo = result.getJSONObject("data");
                Log.d("jdoe","userinfo="+userinfo.toString());
                // The boolean returned by updateUserInfo decides between the success broadcast and
                // the error path, even though the server call succeeded.
                boolean isSetUserInfo = SessionHolder.getInstance().updateUserInfo(userinfo);
                Log.d("qkgame.->QGUserCenterBinder:", "isSetUserInfo:" + isSetUserInfo);
                if (isSetUserInfo) {
                    Intent intent = new Intent();
                    intent.setAction("com.torrora.android.sdk.GET_USERINFO");
                    binder.service.sendBroadcast(intent);
                } else {
                    QGLog.e("qkgame.->QGUserCenterBinder:", "Parse User Info Error");
                    // Null JSON is passed because the server reported success, so notifyError uses
                    // the generic request-error text.
                    binder.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
                }
            } else {
               // A server-side failure passes the response so its error message can be broadcast.
               binder.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binder.notifyError("com.torrora.android.sdk.GET_USERINFO_ERROR", null);
        }
    }

}
