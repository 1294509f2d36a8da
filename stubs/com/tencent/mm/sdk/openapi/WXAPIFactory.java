/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served. It answers as the SDK does
 * on a device without WeChat: the app registers, and a sign-in request is not sent (sendReq gives false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                return false;
            }
        };
    }
}
