/*
 * Acts as the register screen's back button: hides the soft keyboard using the title bar's window
 * token, then sends a back press to the host activity.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardBackListener implements View.OnClickListener {
  private RegisterFragment fragment;

  KeyboardBackListener(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) fragment.getActivity()
            .getSystemService(Activity.INPUT_METHOD_SERVICE);
    // The keyboard is hidden only while the input method is active, and always before the back
    // press is sent.
    if (inputMethodManager.isActive()) {
      inputMethodManager.hideSoftInputFromWindow(fragment.titleBar.getApplicationWindowToken(), 0);
    }
    fragment.getActivity().onBackPressed();
  }
}
