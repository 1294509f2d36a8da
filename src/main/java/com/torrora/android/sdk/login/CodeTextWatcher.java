/*
 * Keeps the code field's clear button in step with its content: hidden while the field is empty,
 * visible once it holds a character. The before and after callbacks do nothing.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CodeTextWatcher implements TextWatcher {
    private PhoneLoginFragment fragment;

    CodeTextWatcher(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            fragment.clearCodeButton.setVisibility(View.GONE);
        } else {
            fragment.clearCodeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
