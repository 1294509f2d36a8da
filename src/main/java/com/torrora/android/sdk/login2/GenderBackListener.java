/*
 * Forwards a tap on the gender screen's title-bar back button to the host activity's back
 * handling.
 */
package com.torrora.android.sdk.login2;

import android.view.View;

final class GenderBackListener implements View.OnClickListener {

	private GenderFragment owner;

	GenderBackListener(GenderFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().onBackPressed();
	}

}
