/*
 * Stand-in for the older WeChat SDK (com.tencent.mm.sdk.openapi), which is not served. A sign-in request signs in one
 * fixed test user and answers as WeChat does: it starts the app's <package>.wxapi.WXEntryActivity, whose handleIntent
 * hands its handler a SendAuth.Resp with a fresh authorization code. WeChat's server trades that code (once) for a
 * token and the user's open id: BackendStub answers that path through redeem. When a test sets failing the answer
 * is a refusal (errCode -4, no code), as when the user denies the sign-in.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public final class WXAPIFactory {
    private static final String OPEN_ID = "wechat-test-user-openid";
    /** Only tests set this. */
    public static boolean failing;
    private static final Set<String> codes = new HashSet<>();
    private static int issued;

    private WXAPIFactory() {
    }

    /** The open id of the user a code was handed out for, once; null for a code WeChat does not know. */
    public static synchronized String redeem(String code) {
        return codes.remove(code) ? OPEN_ID : null;
    }

    private static synchronized String issue() {
        String code = "wx-code-" + ++issued;
        codes.add(code);
        return code;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                Context app = context.getApplicationContext();
                Intent answer = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
                app.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("errCode", failing ? -4 : 0).putExtra("code", failing ? null : issue()));
                return true;
            }

            // Any intent is read as a sign-in answer and true is returned; the real SDK returns
            // false for an intent WeChat did not send.
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = resp.errCode == 0 ? null : "auth denied";
                resp.code = intent.getStringExtra("code");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
