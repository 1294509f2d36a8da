/*
 * Runnable that AlipayPayTask posts to the UI thread once Alipay returns status 9000; it calls the
 * callback's onSuccess.
 */
package com.torrora.android.sdk.model.pay;

import com.torrora.android.sdk.callback.PayCallback;

final class AlipaySuccessTask
  implements Runnable
{
  private final PayCallback callback;
  private AlipayPayTask owner;

  AlipaySuccessTask(AlipayPayTask task, PayCallback callback)
  {
    this.callback = callback;
    this.owner = task;
  }

  public final void run()
  {
    this.callback.onSuccess();
  }
}
