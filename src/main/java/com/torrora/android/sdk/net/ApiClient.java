/*
 * Singleton that sends a path and parameters to a backend host through
 * QGMainActivity.ArrayIds.fetchJson. It retries on a null answer and remembers the host that last
 * answered. If every try fails, it returns a JSON object with result false and a connection error
 * message, not null.
 */
package com.torrora.android.sdk.net;

import android.content.Context;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.Map;

import org.json.JSONObject;

public final class ApiClient
{
  // The system property qg.api.host points the client at another backend.
  private static final String[] hosts = { System.getProperty("qg.api.host", "http://203.0.113.10") };
  /**
   * Index into hosts of the last host that answered; the next request starts there.
   */
  private int hostIndex = 0;
  public Context context;

  private ApiClient()
  {
  }

  public final JSONObject request(String path, Map params)
  {
    JSONObject result = null;
    int index = this.hostIndex;
    int attempts = 0;

    // each host is tried twice before wrapping to the next one; gives up once back at the start
    do
    {
      // With one host, tries 1 and 2 fetch from hosts[0]. On try 3 the index wraps to 0, which
      // equals hostIndex, and the loop breaks, so there are at most two fetches.
      if (++attempts > 2)
      {
        if (++index > 0)
          index = 0;
        if (index == this.hostIndex)
          break;
        attempts = 0;
      }
      if (index > 0)
        index = 0;
      result = QGMainActivity.ArrayIds.fetchJson(String.format("%s%s", hosts[index], path), params);
    }
    while (result == null);

    if (result != null)
    {
      if (index != this.hostIndex)
        this.hostIndex = index;
    }
    else
    {
      try
      {
        result = new JSONObject();
        result.put("result", false);
        result.put("error", "连接失败，请检查您的网络。");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }

  public static ApiClient getInstance()
  {
    return Holder.INSTANCE;
  }

  static final class Holder
  {
    private static ApiClient INSTANCE = new ApiClient();
  }
}
