/*
 * Forwards the confirm-button tap to the host activity stored by RealNameFragment.onAttach.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{

    private RealNameFragment owner;

    ConfirmClickListener(RealNameFragment owner){
        this.owner=owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.onRealNameConfirmed();
    }
}
