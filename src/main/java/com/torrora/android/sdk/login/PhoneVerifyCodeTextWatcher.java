/*
 * Hides the code field's clear button as soon as the field's text becomes empty. It never shows
 * the button; that is left to the focus listener, so a field emptied and retyped keeps the button
 * hidden until it regains focus.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneVerifyCodeTextWatcher implements TextWatcher {
  private PhoneVerifyFragment owner;

  PhoneVerifyCodeTextWatcher(final PhoneVerifyFragment phoneVerifyFragment) {
    owner = phoneVerifyFragment;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int
      count, final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int
      count) {
    if (s.length() == 0) {
      owner.clearCodeButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void afterTextChanged(final Editable s) {
  }
}
