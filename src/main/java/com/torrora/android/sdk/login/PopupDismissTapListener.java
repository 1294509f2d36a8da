/*
 * Click listener that dismisses the account popup when it has been created and is on screen;
 * otherwise it does nothing.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class PopupDismissTapListener implements View.OnClickListener {
    private AccountLoginFragment panel;

    PopupDismissTapListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final void onClick(View v) {
        if (panel.accountPopup != null && panel.accountPopup.isShowing()) {
            panel.accountPopup.dismiss();
        }
    }
}
