/*
 * Title-bar back handler for the confirm screen; it hands the click to the host activity's
 * onBackPressed instead of finishing the activity the way the user-info screen does.
 */
package com.torrora.android.sdk.login2;

final class ConfirmBackListener implements android.view.View.OnClickListener {
    private RealNameConfirmFragment owner;

    ConfirmBackListener(RealNameConfirmFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        owner.getActivity().onBackPressed();
    }
}
