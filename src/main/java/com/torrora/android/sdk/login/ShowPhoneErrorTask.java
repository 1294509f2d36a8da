/*
 * Shows the invalid-number message in the phone fragment's title bar; requestCode posts it for
 * numbers shorter than 11 characters.
 */
package com.torrora.android.sdk.login;

import com.torrora.android.sdk.activity.QGMainActivity;

final class ShowPhoneErrorTask implements Runnable {
    private PhoneLoginFragment fragment;

    ShowPhoneErrorTask(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        fragment.setTitleText(fragment.getString(QGMainActivity.StringIds.errPhoneNo));
    }
}
