/*
 * Close-button listener for the identity screen that passes the tap to the host activity's
 * onTitleRightClick.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class ServiceClickListener implements View.OnClickListener
{

    ServiceClickListener(IdentityVerifyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.fragment.mainActivity.onTitleRightClick();
    }

    private IdentityVerifyFragment fragment;

}
