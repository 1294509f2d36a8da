package com.torrora.android.sdk.login.qq;

import android.util.Log;

import org.json.JSONObject;

public final class AccessTokenTask
  implements Runnable
{
  private final String code;
  private ThirdPartyLogin owner;

  public AccessTokenTask(ThirdPartyLogin login, String code)
  {
    this.owner = login;
    this.code = code;
  }

  public final void run()
  {
    try
    {
      String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", new Object[] { this.owner.wechatAppId, this.owner.wechatAppSecret, this.code });
      Log.d("test", "requesting access token");
      JSONObject response = ThirdPartyLogin.getJson(url);
      Log.d("test", "access token response received");
      String accessToken = response.optString("access_token");
      String openId = response.optString("openid");
      this.owner.listener.onLoginSuccess(this.owner.loginType, openId, accessToken);
      return;
    }
    catch (Exception e)
    {
      this.owner.listener.onLoginFailed(e.toString());
    }
  }
}
