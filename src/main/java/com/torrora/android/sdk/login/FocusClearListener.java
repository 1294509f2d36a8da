/*
 * Focus listener for the phone field: losing focus always hides the clear button, while gaining
 * focus shows it only if the field already has text.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class FocusClearListener implements View.OnFocusChangeListener
{

    FocusClearListener(PhoneNumberFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus) {
            fragment.clearButton.setVisibility(View.GONE);
        } else if (fragment.accountInput.getText().length() > 0) {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
    }

    private PhoneNumberFragment fragment;

}
