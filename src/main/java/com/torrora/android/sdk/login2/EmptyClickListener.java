/*
 * Click handler for the input screen's policy link; its onClick has no statements, so taps on the
 * link do nothing.
 */
package com.torrora.android.sdk.login2;

final class EmptyClickListener implements android.view.View.OnClickListener {
    private RealNameInputFragment owner;

    EmptyClickListener(RealNameInputFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        // Empty link click handler
    }
}
