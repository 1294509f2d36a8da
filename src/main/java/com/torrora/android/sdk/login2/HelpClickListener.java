/*
 * Forwards a tap on the user-info help text to the fragment's listener as onHelpClick, with no
 * checks of its own.
 */
package com.torrora.android.sdk.login2;

final class HelpClickListener implements android.view.View.OnClickListener {
    private UserInfoFragment owner;

    HelpClickListener(UserInfoFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        owner.listener.onHelpClick();
    }
}
