/*
 * Passes a tap on the confirm button to the listener that IdentityVerifyFragment received from its
 * host activity in onAttach.
 */
package com.torrora.android.sdk.login2;

import android.view.View;

final class IdentityVerifyClickListener implements View.OnClickListener {

    private IdentityVerifyFragment owner;

    IdentityVerifyClickListener(IdentityVerifyFragment identityFragment) {
        owner = identityFragment;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onIdentityVerifyConfirmed();
    }
}
