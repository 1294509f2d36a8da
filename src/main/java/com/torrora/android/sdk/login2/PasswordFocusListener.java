package com.torrora.android.sdk.login2;

import android.view.View;

/**
 * Hides the old-password clear button on focus loss and restores it on focus only when text remains.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {

	private PasswordFragment owner;

	PasswordFocusListener(PasswordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.clearOldPasswordButton.setVisibility(View.GONE);
		} else {
			String oldPassword = owner.oldPasswordEdit.getText().toString();
			if (oldPassword.length() > 0) {
				owner.clearOldPasswordButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
