/*
 * Click listener for the title bar back button that reports a back action through the content
 * fragment's callback.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class ContentBackListener implements View.OnClickListener {
    private ContentFragment fragment;

    ContentBackListener(ContentFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.callback.onBack();
    }
}
