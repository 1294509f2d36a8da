/*
 * Click listener that hands any click straight to the login panel's close method.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private AccountLoginFragment panel;

    CloseClickListener(AccountLoginFragment p) {
        this.panel = p;
    }

    @Override
    public final void onClick(View v) {
        this.panel.close();
    }
}
