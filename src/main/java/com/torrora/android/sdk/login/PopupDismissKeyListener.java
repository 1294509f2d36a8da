/*
 * Key listener that closes the account popup on any key event, then returns false so the key still
 * goes to the view's normal handling.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.View;

final class PopupDismissKeyListener implements View.OnKeyListener {
    private AccountLoginFragment panel;

    PopupDismissKeyListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (panel.accountPopup != null && panel.accountPopup.isShowing()) {
            panel.accountPopup.dismiss();
        }
        return false;
    }
}
