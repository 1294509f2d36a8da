/*
 * Shows the new-password clear button while that field holds text and hides it once the field is
 * emptied, including by the setText("") calls in PasswordFragment.
 */
package com.torrora.android.sdk.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NewPasswordTextWatcher implements TextWatcher {

	private PasswordFragment owner;

	NewPasswordTextWatcher(PasswordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			owner.clearPasswordButton.setVisibility(View.GONE);
		} else {
			owner.clearPasswordButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
