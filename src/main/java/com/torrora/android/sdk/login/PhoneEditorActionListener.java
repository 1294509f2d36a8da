/*
 * Requests a verification code when the keyboard's Next action fires in the phone field. Returning
 * false lets the default Next handling, such as moving focus, still run.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    private PhoneLoginFragment fragment;

    PhoneEditorActionListener(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.requestCode();
        }
        return false;
    }
}
