package com.torrora.android.sdk.login2;

import android.view.View;

/**
 * Hides the account clear button on focus loss and restores it on focus only when text remains.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {

	private PasswordFragment owner;

	PasswordFocusListener(PasswordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.clearAccountButton.setVisibility(View.GONE);
		} else {
			String account = owner.accountEdit.getText().toString();
			if (account.length() > 0) {
				owner.clearAccountButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
