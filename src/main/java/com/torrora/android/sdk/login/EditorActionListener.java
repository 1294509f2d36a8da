/*
 * Editor action listener that lets the keyboard's Done action trigger the login panel's submit.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Submits when the keyboard sends Done, then reports the action handled.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    private AccountLoginFragment panel;

    EditorActionListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other action, such as Next, returns false so the text view falls back to its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.panel.submit();
            handled = true;
        }
        return handled;
    }
}
