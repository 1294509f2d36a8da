/*
 * Hides the code field's clear button when the field loses focus. On regaining focus it shows the
 * button only if the field holds text.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class CodeFocusListener implements View.OnFocusChangeListener {
    private PhoneLoginFragment fragment;
    
    CodeFocusListener(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.clearCodeButton.setVisibility(View.GONE);
        } else if (fragment.codeInput.getText().length() > 0){
            fragment.clearCodeButton.setVisibility(View.VISIBLE);
        }
    }
}
