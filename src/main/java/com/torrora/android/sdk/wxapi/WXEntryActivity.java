package com.torrora.android.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.torrora.android.sdk.login.qq.AccessTokenTask;
import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;

/**
 * WeChat answers the login page's sign-in request here (<app package>.wxapi.WXEntryActivity). The code it hands
 * out is traded for a token and open id off the main thread (AccessTokenTask); a refused sign-in is a failed one.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the login page's WeChat handle, which answers through
        // onResp.
        ThirdPartyLogin.getInstance().weChatApi.handleIntent(getIntent(), this);
        // The screen has nothing to show, so it closes once the intent is handled.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ThirdPartyLogin login = ThirdPartyLogin.getInstance();
        // Zero is WeChat's success code. Only sign-in is requested, so a success is read as a
        // SendAuth response carrying the code.
        if (resp.errCode == 0) {
            new Thread(new AccessTokenTask(login, ((SendAuth.Resp) resp).code)).start();
        } else {
            login.callback.onAuthFailure(resp.errStr);
        }
    }
}
