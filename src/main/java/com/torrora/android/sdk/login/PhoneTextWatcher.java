/*
 * Shows the phone field's clear button while the field has text and hides it when the field
 * empties, including when the button itself clears it. The before and after callbacks do nothing.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneTextWatcher implements TextWatcher {
    private PhoneLoginFragment fragment;

    PhoneTextWatcher(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            fragment.clearPhoneButton.setVisibility(View.GONE);
        } else {
            fragment.clearPhoneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
