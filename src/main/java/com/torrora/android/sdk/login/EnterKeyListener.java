/*
 * Key listener that submits the login panel when Enter is pressed.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    private AccountLoginFragment panel;

    EnterKeyListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            // Only the down event submits, so one press with its up event submits once.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                panel.submit();
            }
        }
        return false;
    }
}
