package com.torrora.android.sdk.feedback;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the camera; its thumbnail comes back to the fragment's onActivityResult as request 21.
 */
final class CameraClickListener implements View.OnClickListener {
    private FeedbackFragment fragment;

    CameraClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        // Request code 21 tells this camera result apart from the gallery's 20 in the same
        // onActivityResult.
        this.fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 21);
    }
}
