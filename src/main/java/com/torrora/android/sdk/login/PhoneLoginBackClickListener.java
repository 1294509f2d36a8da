/*
 * Handles the phone login back button by hiding the soft keyboard first, then running the
 * activity's back handling.
 */
package com.torrora.android.sdk.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PhoneLoginBackClickListener implements View.OnClickListener {
    private PhoneLoginFragment fragment;

    PhoneLoginBackClickListener(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // 先收起软键盘
        InputMethodManager imm =
                (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title bar supplies the window token, and hiding is skipped when no input method is
        // active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(fragment.titleBar.getApplicationWindowToken(), 0);
        }

        fragment.getActivity().onBackPressed();
    }
}
