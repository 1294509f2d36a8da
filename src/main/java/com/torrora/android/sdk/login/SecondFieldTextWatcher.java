/*
 * Shows the password clear button while the password field holds any text and hides it once the
 * field is empty, checking after each change.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// listen to text change of second input

final class SecondFieldTextWatcher implements TextWatcher {
  private RegisterFragment fragment;

  SecondFieldTextWatcher(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The length comes from the field itself rather than from s, so the check reflects the field's
    // current content.
    int contentLength = fragment.passwordInput.getText().length();
    if (contentLength == 0) {
      fragment.clearPasswordButton.setVisibility(View.GONE);
    } else {
      fragment.clearPasswordButton.setVisibility(View.VISIBLE);
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }
}
