/*
 * Forwards a title bar back click to the order callback's onClose, and does nothing once the
 * fragment has detached and its callback is null.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class OrderCloseListener implements View.OnClickListener {
  private OrderFragment fragment;

  OrderCloseListener(OrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    if (fragment.callback != null) {
      fragment.callback.onClose();
    }
  }
}
