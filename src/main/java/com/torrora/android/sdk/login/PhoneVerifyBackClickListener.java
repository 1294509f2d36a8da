/*
 * Handles the title bar's back button on the phone verification page. It hides the soft keyboard
 * through the title bar's window token while the input method is active, then hands the press to
 * the activity.
 */
package com.torrora.android.sdk.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PhoneVerifyBackClickListener implements View.OnClickListener {
  private PhoneVerifyFragment owner;

  PhoneVerifyBackClickListener(final PhoneVerifyFragment phoneVerifyFragment) {
    owner = phoneVerifyFragment;
  }

  @Override
  public void onClick(final View v) {
    final InputMethodManager manager =
        (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager.isActive()) {
      manager.hideSoftInputFromWindow(owner.titleBar.getApplicationWindowToken(), 0);
    }
    owner.getActivity().onBackPressed();
  }
}
