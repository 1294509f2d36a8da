/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served: the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendAuth.Req req);

    /** Reads WeChat's answer from the intent that started WXEntryActivity and hands it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
