/*
 * Lets the keyboard's Done action submit the nickname through NicknameFragment.submit.
 */
package com.torrora.android.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class NicknameEditorActionListener implements TextView.OnEditorActionListener {

	private NicknameFragment owner;

	NicknameEditorActionListener(NicknameFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// 按下完成键
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			owner.submit();
			return true;
		}

		// Other actions are left unconsumed, so the editor applies its default handling.
		return false;

	}
}
