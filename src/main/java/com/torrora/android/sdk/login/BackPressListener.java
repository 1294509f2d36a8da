/*
 * Click listener for the identity-confirm screen's title-bar back button; it sends the tap to the
 * host activity's onBackPressed, just as a system back press would.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class BackPressListener implements View.OnClickListener
{

    BackPressListener(VerifyConfirmFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.getActivity().onBackPressed();
    }

    private VerifyConfirmFragment fragment;

}
