/*
 * Runnable that AlipayPayTask posts to the UI thread to hand the Alipay memo text to the
 * callback's onFailure.
 */
package com.torrora.android.sdk.model.pay;

import com.torrora.android.sdk.callback.PayCallback;

final class AlipayFailTask
  implements Runnable
{
  private final PayCallback callback;
  private final String message;
  private AlipayPayTask owner;

  AlipayFailTask(AlipayPayTask task, PayCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
    this.owner = task;
  }

  public final void run()
  {
    this.callback.onFailure(this.message);
  }
}
