/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served: the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendAuth.Req req);
}
