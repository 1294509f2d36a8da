package com.torrora.android.sdk.feedback;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery; the picked image's uri comes back to the fragment's onActivityResult as
 * request 20.
 */
final class GalleryClickListener implements View.OnClickListener {
    private FeedbackFragment fragment;

    GalleryClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        // Request code 20 must stay different from the camera's 21, because both results arrive at
        // one onActivityResult.
        this.fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
    }
}
