/*
 * Submit handler for the input screen; it starts IdentityVerifyTask on a new thread and, unlike
 * the confirm screen's submit, shows no loading indicator first.
 */
package com.torrora.android.sdk.login2;

final class InputSubmitListener implements android.view.View.OnClickListener {
    RealNameInputFragment owner;

    InputSubmitListener(RealNameInputFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        new Thread(new IdentityVerifyTask(this)).start();
    }
}
