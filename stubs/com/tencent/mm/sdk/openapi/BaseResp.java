/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served: an answer of WeChat
 * (errCode 0 when it went through).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
