/*
 * Hides the new-password clear button when that field loses focus, and shows it again on focus
 * only if the field already holds text.
 */
package com.torrora.android.sdk.login2;

import android.view.View;

final class NewPasswordFocusListener implements View.OnFocusChangeListener {

	private PasswordFragment owner;

	NewPasswordFocusListener(PasswordFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.clearPasswordButton.setVisibility(View.GONE);
		} else {
			String password = owner.passwordEdit.getText().toString();
			if (password.length() > 0) {
				owner.clearPasswordButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
