/*
 * Runs each second on the Timer's background thread. It lowers the shared countdownSeconds by one,
 * formats it with the suffix, e.g. "59 " plus suffix, and posts the update to the UI thread.
 */
package com.torrora.android.sdk.login;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.TimerTask;

final class PhoneCountdownTask extends TimerTask {
    PhoneLoginFragment fragment;

    PhoneCountdownTask(PhoneLoginFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        fragment.countdownSeconds--;
        final String buttonText = String.format("%d %s",
                fragment.countdownSeconds, fragment.getString(QGMainActivity.StringIds.countdownSuffix));
        fragment.getActivity().runOnUiThread(new CountdownUpdateTask(this, buttonText));
    }
}
