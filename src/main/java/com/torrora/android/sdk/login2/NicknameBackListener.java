/*
 * Handles the nickname screen's title-bar back button: it hides the soft keyboard, using the title
 * bar's window token, when the input method is active, then forwards the back press to the host
 * activity.
 */
package com.torrora.android.sdk.login2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class NicknameBackListener implements View.OnClickListener {

	private NicknameFragment owner;

	NicknameBackListener(NicknameFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {

		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(owner.titleBar
					.getApplicationWindowToken(), 0);
		}

		owner.getActivity().onBackPressed();
	}

}
