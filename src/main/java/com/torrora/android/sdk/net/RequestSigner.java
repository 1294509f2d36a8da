/*
 * Builds the body of an API request. Common device, product, channel, token and time fields are
 * merged into the caller's parameters. The whole set is serialised as JSON and AES-encrypted into
 * data, and a signature of the parameters goes into sign. The token comes from the current session
 * or, without one, from an MD5 of the request time.
 */
package com.torrora.android.sdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.QGLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestSigner
{
  private static final String TAG = RequestSigner.class.getName();

  /**
   * A non-null params map is changed in place, and the common keys overwrite the caller's values,
   * except authToken. Returns a new map holding only data and sign, or null if any step throws.
   */
  public static Map buildParams(Context context, HashMap params)
  {
    JSONObject json = new JSONObject();
    com.torrora.android.sdk.utils.CommonParams info = new com.torrora.android.sdk.utils.CommonParams();
    info.sdkVersion = 121;
    info.gameVersion = com.torrora.android.sdk.utils.DeviceInfoUtils.getAppVersionCode(context);
    info.deviceId = com.torrora.android.sdk.utils.DeviceInfoUtils.buildDeviceHash(context);
    info.platform = 1;
    info.productCode = String.valueOf(QuickGameSDKImpl.getInstance().getProductCode());
    info.channelCode = QuickGameSDKImpl.getInstance().getChannelCode();
    info.time = System.currentTimeMillis();
    if (SessionHolder.getInstance().session != null)
    {
      info.authToken = SessionHolder.getInstance().session.authToken;
    }
    // without a logged-in user the token is derived from the request time
    if (TextUtils.isEmpty(info.authToken))
      info.authToken = com.torrora.android.sdk.utils.DeviceInfoUtils.md5(String.valueOf(info.time));
    try
    {
      if (params == null)
        params = new HashMap();
      params.put("sdkVersion", info.sdkVersion);
      params.put("gameVersion", info.gameVersion);
      params.put("deviceId", info.deviceId);
      params.put("platform", info.platform);
      params.put("productCode", info.productCode);
      params.put("channelCode", info.channelCode);
      // A caller-supplied authToken is kept, even an empty one. If the caller's value is null, it
      // is removed below and no token is sent.
      if (!params.containsKey("authToken"))
        params.put("authToken", info.authToken);
      params.put("time", info.time);
      // a null value would be signed as "null" but left out of the JSON
      params.values().removeIf(java.util.Objects::isNull);
      if ((params != null) && (params.size() != 0))
      {
        for (Object key : params.keySet())
          json.put((String)key, params.get(key));
      }
      QGLog.d(TAG, params.keySet().toString());
      String data = com.torrora.android.sdk.utils.DeviceInfoUtils.aesEncrypt(json.toString(), "YOUR_16_BYTE_KEY");
      QGLog.d(TAG, String.valueOf(data));
      // The sign is computed from the plain params map, not from the encrypted data.
      String sign = com.torrora.android.sdk.utils.DeviceInfoUtils.signParams(params);
      HashMap result = new HashMap();
      result.put("data", data);
      result.put("sign", sign);
      return result;
    }
    catch (Exception e)
    {
      Log.e(TAG, String.valueOf(e.getMessage()));
      QGLog.LogException(e);
      // Callers get null on failure, not an error map.
      return null;
    }
  }
}
