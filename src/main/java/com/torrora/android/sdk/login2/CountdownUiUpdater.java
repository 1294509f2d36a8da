/*
 * Applies one countdown tick on the UI thread. While countdownSeconds is zero or more, it shows
 * the label with the seconds number in orange. Once the count goes negative, it resets the
 * send-code button to its clickable default look and cancels the fragment's countdownTimer.
 */
package com.torrora.android.sdk.login2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.torrora.android.sdk.activity.QGMainActivity;

final class CountdownUiUpdater implements Runnable {
   private CountdownTask task;
   private final String text;
   CountdownUiUpdater(CountdownTask task, String text) {
      this.task = task;
      this.text = text;
   }

   @Override
   public final void run() {
      // Reads the live field, not the number already in text. Starting at 60, the ticks show 59
      // down to 0, and the tick that yields -1 ends the countdown.
      if(this.task.fragment.countdownSeconds < 0) {
         this.task.fragment.sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
         this.task.fragment.sendCodeButton.setText("获取\n验证码");
         this.task.fragment.sendCodeButton.setTextColor(this.task.fragment.getResources().getColor(QGMainActivity.ColorIds.textWhite));
         this.task.fragment.sendCodeButton.setClickable(true);
         // Cancelling stops further ticks, but the countdownTimer field itself stays set.
         this.task.fragment.countdownTimer.cancel();
      } else {
         String label = this.text;
         SpannableStringBuilder builder = new SpannableStringBuilder(label);
         int color = this.task.fragment.getResources().getColor(QGMainActivity.ColorIds.txtOrange);
         ForegroundColorSpan span = new ForegroundColorSpan(color);
         PhoneBindFragment owner = this.task.fragment;
         StringBuilder secondsText = new StringBuilder(String.valueOf(owner.countdownSeconds));
         // The span covers the first match of the seconds digits. With "59 <suffix>", start is 0
         // and end is 2, so only "59" is coloured.
         int start = label.indexOf(secondsText.toString());
         PhoneBindFragment sameOwner = this.task.fragment;
         StringBuilder secondsTextAgain = new StringBuilder(String.valueOf(sameOwner.countdownSeconds));
         int length = secondsTextAgain.toString().length();
         int end = start + length;
         builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         Button button = this.task.fragment.sendCodeButton;
         button.setText(builder);
      }
   }
}
