/*
 * Timer tick for VerifyCodeFragment. Each run decrements the fragment's countdownSeconds on the
 * timer thread, formats "<seconds> <suffix>" with the new value and posts it to the UI thread
 * through VerifyCountdownUiUpdater.
 */
package com.torrora.android.sdk.login2;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.TimerTask;

public final class VerifyCountdownTask extends TimerTask {
   VerifyCodeFragment fragment;
   public VerifyCountdownTask(VerifyCodeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      VerifyCodeFragment owner = this.fragment;
      // The decrement comes before formatting, so a count of 10 produces the label for 9, and the
      // updater sees the same lowered field.
      int remaining = owner.countdownSeconds - 1;
      owner.countdownSeconds = remaining;
      String suffix = this.fragment.getString(QGMainActivity.StringIds.countdownSuffix);
      Object[] args = new Object[]{Integer.valueOf(this.fragment.countdownSeconds), suffix};
      String text = String.format("%d %s", args);
      this.fragment.getActivity().runOnUiThread(new VerifyCountdownUiUpdater(this, text));
   }
}
