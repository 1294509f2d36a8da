/*
 * Hides the nickname clear button when the field loses focus, and shows it on focus only when the
 * field already has text.
 */
package com.torrora.android.sdk.login2;

import android.view.View;

final class NicknameFocusListener implements View.OnFocusChangeListener {

	private NicknameFragment owner;

	NicknameFocusListener(NicknameFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.clearButton.setVisibility(View.GONE);
		} else {
			String nickname = owner.nicknameEdit.getText().toString();
			if (nickname.length() > 0) {
				owner.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
