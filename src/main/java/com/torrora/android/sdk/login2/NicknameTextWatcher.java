/*
 * Shows the nickname clear button while the field holds any text and hides it when the field
 * becomes empty, including after the clear button calls setText("").
 */
package com.torrora.android.sdk.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NicknameTextWatcher implements TextWatcher {

	private NicknameFragment owner;

	NicknameTextWatcher(NicknameFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			owner.clearButton.setVisibility(View.GONE);
		} else {
			owner.clearButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
