/*
 * Starts the UnionPay JAR payment activity on the model's stored activity, with its order info and
 * the fixed code 00.
 */
package com.torrora.android.sdk.model.pay;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

final class UnionPayTask
  implements Runnable
{
  private UnionPayModel owner;

  UnionPayTask(UnionPayModel model)
  {
    this.owner = model;
  }

  public final void run()
  {
    UPPayAssistEx.startPayByJAR(this.owner.activity, PayActivity.class, null, null, this.owner.orderInfo, "00");
  }
}
