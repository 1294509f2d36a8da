/*
 * Hides the account clear button when the account field loses focus; on focus it shows the button
 * only if the field holds text, otherwise leaving it as it is.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class FirstFieldFocusListener implements View.OnFocusChangeListener {
  private RegisterFragment fragment;

  FirstFieldFocusListener(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      fragment.clearAccountButton.setVisibility(View.GONE);
    } else if (fragment.accountInput.getText().length() > 0) {
      fragment.clearAccountButton.setVisibility(View.VISIBLE);
    }
  }
}
