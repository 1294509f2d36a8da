package com.torrora.android.sdk.login.qq;

import android.util.Log;

import com.meldelia.utils.HttpHelper;
import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;

import org.json.JSONObject;

/**
 * Exchanges a WeChat authorization code for an access token and open id. The callback fires on
 * whatever thread runs this task, not necessarily the UI thread.
 */
public final class AccessTokenTask
  implements Runnable
{
  // The system property qg.wechat.host points the token request at another WeChat server.
  private static final String HOST = System.getProperty("qg.wechat.host", "https://api.weixin.qq.com");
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
      String url = String.format("%s/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", HOST, this.owner.weChatAppId, this.owner.weChatAppSecret, this.code);
      Log.d("test", "requesting access token");
      JSONObject response = new JSONObject(HttpHelper.doGet(url));
      Log.d("test", "access token response received");
      // An error answer (errcode, errmsg) has neither field: getString throws and it is a failure.
      String accessToken = response.getString("access_token");
      String openId = response.getString("openid");
      this.owner.callback.onAuthSuccess(this.owner.openType, openId, accessToken);
      return;
    }
    catch (Exception e)
    {
      this.owner.callback.onAuthFailure(e.toString());
    }
  }
}
