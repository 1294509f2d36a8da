/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth), which is not served. Its login signs in one fixed test user
 * and answers the listener as the SDK does after a sign-in: onComplete with ret, openid and a fresh access_token.
 * When a test sets failing it answers onError, as the SDK does when the sign-in fails.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String OPEN_ID = "qq-test-user-openid";
    /** Only tests set this. */
    public static boolean failing;
    private static int logins;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Answers before returning; the real SDK answers only after QQ's screen.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (failing) {
            UiError error = new UiError();
            error.errorCode = -6;
            error.errorMessage = "sign-in failed";
            listener.onError(error);
            return 0;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", OPEN_ID).put("access_token", "qq-token-" + ++logins));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }
}
