/*
 * Dialog key listener used by the countdown dialog that consumes the back key, so back cannot
 * close the dialog early.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CountdownBackKeyListener implements DialogInterface.OnKeyListener {
    CountdownBackKeyListener(CountdownDialogFragment f) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
