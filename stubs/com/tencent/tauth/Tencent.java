/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth), which is not served. It answers as the SDK does on a
 * device where the user closes the QQ sign-in: the listener gets onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }
}
