/*
 * Updates the fragment's send-code button for one countdown tick, reading countdownSeconds through
 * the owning VerifyCountdownTask. Once the count drops below zero it restores the button's
 * background, text, color and clickability and cancels the fragment's countdownTimer. Otherwise it
 * sets the button text from this tick's text and the remaining seconds. Because it changes views,
 * it has to run on the UI thread.
 */
package com.torrora.android.sdk.login2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torrora.android.sdk.activity.QGMainActivity;

/**
 * One countdown tick: restores the send-code button once time has run out,
 * otherwise shows the remaining seconds.
 */
final class VerifyCountdownUiUpdater implements Runnable {
    private final String text;

    VerifyCountdownUiUpdater(VerifyCountdownTask parent, String text) {
        super();
        this.task = parent;
        this.text = text;
    }

    public final void run() {
        // Zero still takes the countdown branch, so the last count shown is 0 and only a negative
        // value ends it.
        if (task.fragment.countdownSeconds < 0) {
            task.fragment.sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
            task.fragment.sendCodeButton.setText("");
            task.fragment.sendCodeButton.setTextColor(task.fragment.getResources().getColor(QGMainActivity.ColorIds.textWhite));
            task.fragment.sendCodeButton.setClickable(true);
            task.fragment.countdownTimer.cancel();
        } else {
            String spannableText = this.text;
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spannableText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(task.fragment.getResources().getColor(QGMainActivity.ColorIds.txtOrange));
            int startIndex = spannableText.indexOf(String.valueOf(task.fragment.countdownSeconds));
            spanBuilder.setSpan(colorSpan, startIndex, spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String seconds = String.valueOf(task.fragment.countdownSeconds);
            // The visible label comes from buildContactText with this tick's text and the current
            // seconds as a string.
            task.fragment.sendCodeButton.setText(task.fragment.buildContactText(this.text, seconds));
        }
    }

    private VerifyCountdownTask task;
}
