/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served: where WeChat's answers go.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
