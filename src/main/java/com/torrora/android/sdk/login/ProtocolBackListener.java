/*
 * Click listener for the agreement screen's title bar arrow, reporting a back action through the
 * fragment's callback.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class ProtocolBackListener implements View.OnClickListener {
    private ProtocolFragment fragment;

    ProtocolBackListener(ProtocolFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.callback.onBack();
    }
}
