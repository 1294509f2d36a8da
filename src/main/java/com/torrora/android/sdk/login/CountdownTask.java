/*
 * Timer task that, on each run, posts an empty message to the dialog's countdown handler from the
 * timer thread.
 */
package com.torrora.android.sdk.login;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    private CountdownDialogFragment dialog;

    CountdownTask(CountdownDialogFragment f) {
        this.dialog = f;
    }

    @Override
    public final void run() {
        this.dialog.countdownHandler.sendEmptyMessage(1);
    }
}
