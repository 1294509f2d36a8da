/*
 * Text watcher that keeps the phone screen's clear button in step with the phone field: the button
 * shows while the field holds text and hides once the field is empty.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearInputWatcher implements TextWatcher
{

    ClearInputWatcher(PhoneNumberFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // This reads the fragment's field rather than the text argument. The two are the same
        // field, because PhoneNumberFragment.setupViews registers this watcher on accountInput.
        if (this.fragment.accountInput.getText().length() == 0) {
            this.fragment.clearButton.setVisibility(View.GONE);
        } else {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        }
    }

    private PhoneNumberFragment fragment;

}
