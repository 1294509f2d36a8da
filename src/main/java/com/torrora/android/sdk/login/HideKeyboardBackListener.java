/*
 * Back-button listener for the phone screen that first closes the soft keyboard, if the input
 * method is active, and then runs the activity's back handling.
 */
package com.torrora.android.sdk.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardBackListener implements View.OnClickListener
{

    HideKeyboardBackListener(PhoneNumberFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Uses the title bar's window token; any view in the same window would serve to
            // identify it.
            imm.hideSoftInputFromWindow(fragment.titleBar.getApplicationWindowToken(), 0);
        }
        this.fragment.getActivity().onBackPressed();
    }

    private PhoneNumberFragment fragment;

}
