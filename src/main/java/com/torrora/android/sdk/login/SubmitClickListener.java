/*
 * Confirm-button listener that shows the activity's progress indicator, then starts VerifyRunnable
 * on a new thread.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener
{

    SubmitClickListener(VerifyConfirmFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        this.fragment.mainActivity.showProgress("");
        new Thread(new VerifyRunnable(this)).start();
    }

    /**
     * Package-visible so VerifyRunnable can reach the fragment through this listener.
     */
    VerifyConfirmFragment fragment;

}
