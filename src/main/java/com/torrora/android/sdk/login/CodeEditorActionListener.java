/*
 * Submits the phone login when the keyboard's Done action fires in the code field. Returning true
 * marks Done as handled; other actions return false and keep their default behavior.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CodeEditorActionListener implements TextView.OnEditorActionListener {
    private PhoneLoginFragment fragment;

    CodeEditorActionListener(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitLogin();
            return true;
        }
        return false;
    }
}
