package com.torrora.android.sdk.thirdparty.oauth;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * The QQ and WeChat sign-in: which buttons the login page shows, the apps' ids, and where the
 * pending sign-in reports. QuickGameSDKImpl.loadSettings sets the switches and ids from the SDK's settings.
 */
public final class ThirdPartyLogin {
    private static final ThirdPartyLogin INSTANCE = new ThirdPartyLogin();

    public boolean thirdPartyEnabled;
    public boolean qqEnabled;
    public boolean weChatEnabled;
    public boolean weiboEnabled;
    public String qqAppId;
    public String weChatAppId;
    // With the code WeChat hands out, login/qq/AccessTokenTask asks WeChat for the token and open id.
    public String weChatAppSecret;
    // The open type of the pending sign-in, "3" for QQ, "4" for WeChat.
    public String openType;
    /**
     * Only one callback is held, so a new sign-in replaces the listener of the one before.
     */
    public AuthCallback callback;
    public IWXAPI weChatApi;

    public static ThirdPartyLogin getInstance() {
        return INSTANCE;
    }

    /** Where a sign-in's open id and token, or its failure, go. */
    public interface AuthCallback {
        void onAuthSuccess(String openType, String userId, String token);

        void onAuthFailure(String message);
    }
}
