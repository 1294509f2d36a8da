/*
 * Text watcher that shows the password clear icon while the password field has text and hides it
 * when the field is empty.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordClearWatcher implements TextWatcher {
    private AccountLoginFragment panel;

    PasswordClearWatcher(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the field's current length, not the change counts passed in, so pasting text and
        // deleting all of it both set the icon correctly.
        if (panel.passwordInput.getText().length() == 0) {
            panel.clearPasswordIcon.setVisibility(View.GONE);
        } else {
            panel.clearPasswordIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
