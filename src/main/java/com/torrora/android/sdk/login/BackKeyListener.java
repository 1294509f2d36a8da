/*
 * Dialog key listener that swallows the back key, so a dialog using it is not closed by pressing
 * back.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener(NonCancelableDialogFragment f) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
