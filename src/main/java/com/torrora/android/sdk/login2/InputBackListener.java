/*
 * Title-bar back handler for the input screen: it first dismisses the soft keyboard if the input
 * method is active, then hands the click to the host activity's onBackPressed.
 */
package com.torrora.android.sdk.login2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class InputBackListener implements android.view.View.OnClickListener {
    private RealNameInputFragment owner;

    InputBackListener(RealNameInputFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        InputMethodManager imm =
                (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before going back so it does not stay open over whatever the back
        // press shows next.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(owner.titleBar.getApplicationWindowToken(), 0);
        }
        owner.getActivity().onBackPressed();
    }
}
