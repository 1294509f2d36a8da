package com.torrora.android.sdk.login2;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.torrora.android.sdk.activity.QGMainActivity;

/**
 * One countdown tick: restores the countdown view once time has run out,
 * otherwise shows the remaining seconds.
 */
final class CountdownTask2 implements Runnable {
    private final String text;

    CountdownTask2(VerifyCountdownTask parent, String text) {
        super();
        this.task = parent;
        this.text = text;
    }

    public final void run() {
        if (task.fragment.secondsLeft < 0) {
            task.fragment.countdownView.setBackgroundResource(QGMainActivity.DrawableIds.countdownEndBackground);
            task.fragment.countdownView.setText("");
            task.fragment.countdownView.setTextColor(task.fragment.getResources().getColor(QGMainActivity.ColorIds.countdownEndTextColor));
            task.fragment.countdownView.setClickable(true);
            task.fragment.countdownTimer.cancel();
        } else {
            String spannableText = this.text;
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(spannableText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(task.fragment.getResources().getColor(QGMainActivity.ColorIds.countdownHighlight));
            int startIndex = spannableText.indexOf((new StringBuilder(String.valueOf(task.fragment.secondsLeft))).toString());
            spanBuilder.setSpan(colorSpan, startIndex, spannableText.length(), 33);
            String button = (new StringBuilder(String.valueOf(task.fragment.secondsLeft))).toString();
            CharSequence text2 = task.fragment.buildCountdownText(this.text, button);
            task.fragment.countdownView.setText(text2);
        }
    }

    private VerifyCountdownTask task;
}
