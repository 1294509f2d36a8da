/*
 * Text watcher that shows the username clear icon only while the username field holds text, and
 * hides it once the field is empty.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher implements TextWatcher {
    private AccountLoginFragment panel;

    ClearButtonWatcher(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s; onTextChanged runs after the edit is applied, so
        // the length is already current.
        if (panel.usernameInput.getText().length() == 0) {
            panel.clearUsernameIcon.setVisibility(View.GONE);
        } else {
            panel.clearUsernameIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
