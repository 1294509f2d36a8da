/*
 * Hides the phone field's clear button when the field loses focus. On regaining focus it shows the
 * button only if the field holds text.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    private PhoneLoginFragment fragment;

    PhoneFocusListener(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.clearPhoneButton.setVisibility(View.GONE);
        } else if (fragment.phoneInput.getText().length() > 0){
            fragment.clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }
}
