/*
 * Finishes the confirm fragment's host activity when clicked; ConfirmFragment uses it for the
 * title bar close button.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  private ConfirmFragment fragment;

  FinishClickListener(ConfirmFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
