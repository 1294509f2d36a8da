/*
 * Closes the fragment's picture-source popup when its cancel button is tapped; the popup exists by
 * then because the button is shown only inside it.
 */
package com.torrora.android.sdk.feedback;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    private FeedbackFragment fragment;

    PopupDismissListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.uploadPopup.dismiss();
    }
}
