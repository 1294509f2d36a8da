/*
 * Builds the fragment's picture-source popup on first use and then toggles it: it is dismissed if
 * showing, otherwise shown at the bottom of the activity window.
 */
package com.torrora.android.sdk.feedback;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.torrora.android.sdk.activity.QGMainActivity;

final class PopupShowRunnable implements Runnable {
    private FeedbackFragment fragment;

    PopupShowRunnable(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void run() {
        // The popup is created once and kept in the fragment's uploadPopup field. It is full
        // screen width and 240dp high, for example 480px at density 2.
        if (this.fragment.uploadPopup == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.fragment.uploadPopup = new PopupWindow(this.fragment.popupView, metrics.widthPixels, (int) (metrics.density * 240.0f));
            this.fragment.uploadPopup.setContentView(this.fragment.popupView);
            // Outside-touchable and focusable, with a background drawable set, so a touch outside
            // the popup closes it.
            this.fragment.uploadPopup.setOutsideTouchable(true);
            this.fragment.uploadPopup.setFocusable(true);
            this.fragment.uploadPopup.setBackgroundDrawable(new ColorDrawable(-285212672));
            this.fragment.uploadPopup.setAnimationStyle(QGMainActivity.StyleIds.PopupAnimation);
        }
        if (this.fragment.uploadPopup.isShowing()) {
            this.fragment.uploadPopup.dismiss();
        } else {
            // The popup is anchored to the bottom edge of the window.
            this.fragment.uploadPopup.showAtLocation(this.fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
