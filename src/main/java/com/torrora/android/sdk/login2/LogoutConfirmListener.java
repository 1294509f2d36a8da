/*
 * Positive-button handler of the logout dialog built in UserInfoFragment.onClick; it ignores which
 * button index arrived and calls the listener's onLogout.
 */
package com.torrora.android.sdk.login2;

final class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    private UserInfoFragment owner;

    LogoutConfirmListener(UserInfoFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.content.DialogInterface dialog, int which) {
        owner.listener.onLogout();
    }
}
