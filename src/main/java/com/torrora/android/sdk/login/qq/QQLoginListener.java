/*
 * Turns the QQ login UI result into calls on the owning ThirdPartyLogin's callback. A completed
 * login passes its open id and access token on with the owner's openType, and an error passes its
 * message on as a failure.
 */
package com.torrora.android.sdk.login.qq;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQLoginListener implements IUiListener
{
  private ThirdPartyLogin owner;

  public QQLoginListener(ThirdPartyLogin login)
  {
    this.owner = login;
  }

  public final void onError(UiError error)
  {
    Log.d("test", "code" + error.errorCode + "errormsg" + error.errorMessage + "detail" + error.errorDetail);
    this.owner.callback.onAuthFailure(error.errorMessage);
  }

  public final void onCancel()
  {
    // Cancelling only logs, so the callback hears neither success nor failure.
    Log.d("test", "onCancel");
  }

  public final void onComplete(Object response)
  {
    Log.d("test", "onComplete");
    try
    {
      String accessToken = ((JSONObject)response).getString("access_token");
      String openId = ((JSONObject)response).getString("openid");
      this.owner.callback.onAuthSuccess(this.owner.openType, openId, accessToken);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      this.owner.callback.onAuthFailure(e.toString());
    }
  }
}
