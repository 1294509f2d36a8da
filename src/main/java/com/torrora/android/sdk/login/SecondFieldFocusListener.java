/*
 * Hides the password clear button when the password field loses focus; on focus it shows the
 * button only if the field has text, otherwise leaving it unchanged.
 */
package com.torrora.android.sdk.login;

import android.view.View;

// listen to focus change of second input

final class SecondFieldFocusListener implements View.OnFocusChangeListener {
  private RegisterFragment fragment;

  SecondFieldFocusListener(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      fragment.clearPasswordButton.setVisibility(View.GONE);
    } else if (fragment.passwordInput.getText().length() > 0) {
      fragment.clearPasswordButton.setVisibility(View.VISIBLE);
    }
  }
}
