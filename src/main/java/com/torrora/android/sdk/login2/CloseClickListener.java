/*
 * Closes the user-info screen: a click on the title bar's back button finishes the whole hosting
 * activity rather than going back one step.
 */
package com.torrora.android.sdk.login2;

final class CloseClickListener implements android.view.View.OnClickListener {
    private UserInfoFragment owner;

    CloseClickListener(UserInfoFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        owner.getActivity().finish();
    }
}
