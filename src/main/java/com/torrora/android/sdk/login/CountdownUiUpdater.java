/*
 * Applies one countdown tick to the send-code button of the phone verification page on the UI
 * thread; PhoneVerifyCountdownTask posts it. A negative secondsLeft restores the button's
 * clickable default label and cancels the timer. Otherwise the number inside text is colored with
 * LinkSpan.
 */
package com.torrora.android.sdk.login;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.torrora.android.sdk.activity.QGMainActivity;

final class CountdownUiUpdater implements Runnable {
  private PhoneVerifyCountdownTask owner;
  private final String text;

  CountdownUiUpdater(final PhoneVerifyCountdownTask countdownTask, final String text) {
    owner = countdownTask;
    this.text = text;
  }

  @Override
  public void run() {
    // Starting from 60, the 61st tick reaches -1 and resets the button. submit sets secondsLeft to
    // -1, so the next tick, at -2, resets it as well.
    if (owner.owner.secondsLeft < 0) {
      owner.owner.sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
      owner.owner.sendCodeButton.setText("获取\n验证码");
      owner.owner.sendCodeButton.setTextColor(owner.owner
          .getResources().getColor(QGMainActivity.ColorIds.textWhite));
      owner.owner.sendCodeButton.setClickable(true);
      owner.owner.countdownTimer.cancel();
    } else {
      String full = text;
      String parted = new StringBuilder().append(owner.owner.secondsLeft).toString();
      // secondsLeft is read again here rather than taken from text. If another tick ran after text
      // was formatted, indexOf may return -1 and the text is shown uncolored.
      int start = full.indexOf(parted);
      SpannableStringBuilder builder;
      if (start < 0) {
        builder = new SpannableStringBuilder(full);
      } else {
        int end = start + parted.length();
        SpannableStringBuilder fresh = new SpannableStringBuilder(full);
        fresh.clearSpans();
        builder = fresh.replace(start, end, parted);
        ClickableSpan link = owner.owner.new LinkSpan();
        builder.setSpan(link, start, start + parted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      owner.owner.sendCodeButton.setText(builder);
    }
  }
}
