/*
 * Shows the code field's clear button only when the field gains focus while holding text. Losing
 * focus always hides it, and focusing an empty field leaves it unchanged.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class PhoneVerifyCodeFocusListener implements View.OnFocusChangeListener {
  private PhoneVerifyFragment owner;

  PhoneVerifyCodeFocusListener(final PhoneVerifyFragment phoneVerifyFragment) {
    owner = phoneVerifyFragment;
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {
    if (!hasFocus) {
      owner.clearCodeButton.setVisibility(View.GONE);
    } else {
      if (owner.codeInput.getText().length() > 0) {
        owner.clearCodeButton.setVisibility(View.VISIBLE);
      }
    }
  }
}
