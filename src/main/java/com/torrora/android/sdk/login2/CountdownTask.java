/*
 * Timer tick for the PhoneBindFragment resend countdown. Each run lowers the fragment's shared
 * countdownSeconds by one on the timer thread, builds the label "<seconds> <suffix>" and posts it
 * to the UI thread through CountdownUiUpdater.
 */
package com.torrora.android.sdk.login2;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
   PhoneBindFragment fragment;
   public CountdownTask(PhoneBindFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      PhoneBindFragment owner = this.fragment;
      // The decrement comes before the label is built, so starting from 60 the first tick shows
      // 59. A value forced to -1 becomes -2 here, and the updater then restores the button.
      int remaining = owner.countdownSeconds - 1;
      owner.countdownSeconds = remaining;
      String suffix = this.fragment.getString(QGMainActivity.StringIds.countdownSuffix);
      Object[] args = new Object[]{Integer.valueOf(this.fragment.countdownSeconds), suffix};
      String text = String.format("%d %s", args);
      this.fragment.getActivity().runOnUiThread(new CountdownUiUpdater(this, text));
   }
}
