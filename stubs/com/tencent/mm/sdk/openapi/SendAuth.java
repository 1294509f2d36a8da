/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served: the sign-in request and its
 * answer, which carries the authorization code.
 */
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
