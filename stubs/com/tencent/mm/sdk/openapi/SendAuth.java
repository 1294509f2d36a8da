/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served: the sign-in request.
 */
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req {
        public String scope;
        public String state;
    }
}
