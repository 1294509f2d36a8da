/*
 * Shows the phone field's clear button only when the field gains focus while holding text. Losing
 * focus always hides it, and focusing an empty field leaves it unchanged.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class PhoneVerifyPhoneFocusListener implements View.OnFocusChangeListener {
  private PhoneVerifyFragment owner;

  PhoneVerifyPhoneFocusListener(final PhoneVerifyFragment phoneVerifyFragment) {
    owner = phoneVerifyFragment;
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {
    if (!hasFocus) {
      owner.clearPhoneButton.setVisibility(View.GONE);
    } else {
      if (owner.phoneText.getText().length() > 0) {
        owner.clearPhoneButton.setVisibility(View.VISIBLE);
      }
    }
  }
}
