/*
 * Submit handler for the confirm screen: it shows the activity's loading indicator, then runs
 * VerifyTask on a new thread so the network check stays off the UI thread.
 */
package com.torrora.android.sdk.login2;

final class ConfirmSubmitListener implements android.view.View.OnClickListener {
    RealNameConfirmFragment owner;

    ConfirmSubmitListener(RealNameConfirmFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(android.view.View view) {
        owner.activity.showLoading("");
        new Thread(new VerifyTask(this)).start();
    }
}
