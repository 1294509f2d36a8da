/*
 * Handler that dismisses its tip dialog on any message, allowing state loss so it can still run
 * after the host saves its state.
 */
package com.torrora.android.sdk.login;

import android.os.Handler;
import android.os.Message;

final class TipDismissHandler extends Handler {
    private TipDialogFragment tipFragment;

    TipDismissHandler(TipDialogFragment f) {
        this.tipFragment = f;
    }

    @Override
    public final void handleMessage(Message message) {
        this.tipFragment.dismissAllowingStateLoss();
    }
}
