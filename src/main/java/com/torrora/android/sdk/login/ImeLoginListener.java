/*
 * Editor-action listener that lets the keyboard's Done key submit the phone number through the
 * same path as the login button.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ImeLoginListener implements TextView.OnEditorActionListener
{

    ImeLoginListener(PhoneNumberFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
        // framework's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submit();
            return true;
        }
        return false;
    }

    private PhoneNumberFragment fragment;

}
