/*
 * Passes a tap on the agreement page's title-bar button to the activity's back handling, as a back
 * key press would.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class AgreementBackClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreementBackClickListener(AgreementFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
