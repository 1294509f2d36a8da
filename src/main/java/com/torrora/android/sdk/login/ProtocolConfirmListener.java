/*
 * Positive button listener for the agreement alert: it reports confirmation to the fragment's
 * callback first, then closes the alert.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;

final class ProtocolConfirmListener implements DialogInterface.OnClickListener {
    private ProtocolFragment fragment;

    ProtocolConfirmListener(ProtocolFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.callback.onConfirm();
        dialog.dismiss();
    }
}
