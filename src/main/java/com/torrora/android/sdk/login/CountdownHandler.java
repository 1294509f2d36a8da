/*
 * Handler that advances the countdown dialog by one step per message, dismissing the dialog when
 * the counter is at -1 and decrementing it otherwise.
 */
package com.torrora.android.sdk.login;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    private CountdownDialogFragment dialog;

    CountdownHandler(CountdownDialogFragment f) {
        this.dialog = f;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.dialog.remainingSeconds == -1) {
            dialog.dismiss();
        } else {
            dialog.remainingSeconds--;
        }
    }
}
