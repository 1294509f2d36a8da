/*
 * Click listener that closes the account popup if it exists and is showing; otherwise the click
 * does nothing.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
    private AccountLoginFragment panel;

    PopupDismissClickListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final void onClick(View v) {
        if (panel.accountPopup != null && panel.accountPopup.isShowing()) {
            panel.accountPopup.dismiss();
        }
    }
}
