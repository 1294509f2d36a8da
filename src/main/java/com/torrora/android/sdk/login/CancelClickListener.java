/*
 * Closes the host activity when the confirm screen's cancel button is clicked, through the
 * fragment's current activity.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private ConfirmFragment fragment;

  CancelClickListener(ConfirmFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
