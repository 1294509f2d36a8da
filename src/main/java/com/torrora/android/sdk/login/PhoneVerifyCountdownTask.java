/*
 * Runs on the Timer's thread, lowering the fragment's secondsLeft on every run and formatting it
 * with the countdown suffix. The text is posted to the UI thread only while the fragment is not
 * paused.
 */
package com.torrora.android.sdk.login;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.TimerTask;

final class PhoneVerifyCountdownTask extends TimerTask {
  PhoneVerifyFragment owner;

  PhoneVerifyCountdownTask(final PhoneVerifyFragment phoneVerifyFragment) {
    owner = phoneVerifyFragment;
  }

  @Override
  public void run() {
    owner.secondsLeft--;
    String real = String.format("%d %s", owner.secondsLeft, owner
        .getString(QGMainActivity.StringIds.countdownSuffix));
    if (!owner.paused) {
      owner.getActivity().runOnUiThread(new CountdownUiUpdater(this, real));
    }
  }
}
