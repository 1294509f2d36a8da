/*
 * Runs Alipay's payV2 with the order info off the UI thread and picks resultStatus, result and
 * memo out of the returned map. It then posts AlipaySuccessTask or AlipayFailTask to the
 * activity's UI thread, so the callback runs there.
 */
package com.torrora.android.sdk.model.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.utils.QGLog;

import java.util.Map;

final class AlipayPayTask
  implements Runnable
{
  private final PayCallback callback;
  private AlipayModel owner;
  private final Activity activity;
  private final String orderInfo;

  AlipayPayTask(AlipayModel model, Activity activity, String orderInfo, PayCallback callback)
  {
    this.activity = activity;
    this.orderInfo = orderInfo;
    this.callback = callback;
    this.owner = model;
  }

  public final void run()
  {
    PayTask payTask = new PayTask(this.activity);
    Map<String, String> result = payTask.payV2(this.orderInfo, true);
    // A key missing from the map leaves its value empty, so a map without resultStatus ends in
    // failure.
    String resultStatus = "";
    String resultText = "";
    String memo = "";

    for (String key : result.keySet())
    {
      if (TextUtils.equals(key, "resultStatus"))
        resultStatus = result.get(key);
      else if (TextUtils.equals(key, "result"))
        resultText = result.get(key);
      else if (TextUtils.equals(key, "memo"))
        memo = result.get(key);
    }
    QGLog.e("qkgame.QGAlipayMiniImpl", ":" + resultStatus + ":" + memo + ":" + resultText);
    // Only resultStatus 9000 counts as success; every other value reaches onFailure with the memo,
    // which may be empty.
    if (TextUtils.equals(resultStatus, "9000"))
    {
      this.activity.runOnUiThread(new AlipaySuccessTask(this, this.callback));
      return;
    }
    this.activity.runOnUiThread(new AlipayFailTask(this, this.callback, memo));
  }
}
