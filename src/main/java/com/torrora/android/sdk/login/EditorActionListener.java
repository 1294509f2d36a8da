package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits when the keyboard sends action 6, then reports the action handled.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    private AccountLoginFragment panel;

    EditorActionListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == 6) {
            this.panel.submit();
            handled = true;
        }
        return handled;
    }
}
