/*
 * Applies one tick of the phone fragment's resend countdown on the UI thread, using the label text
 * formatted by PhoneCountdownTask.
 */
package com.torrora.android.sdk.login;

import android.text.SpannableStringBuilder;

import com.torrora.android.sdk.activity.QGMainActivity;

final class CountdownUpdateTask implements Runnable {
    private PhoneCountdownTask task;
    private final String message;

    CountdownUpdateTask(PhoneCountdownTask t, String m) {
        task = t;
        message = m;
    }

    @Override
    public final void run() {
        // -1 marks the end: from 60, ticks show 59 down to 0, and the sixty-first tick reaches -1,
        // which restores the button and cancels the timer.
        if (task.fragment.countdownSeconds == -1) {
            // 倒计时结束，恢复“获取验证码”按钮
            task.fragment.sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
            task.fragment.sendCodeButton.setText("获取\n验证码");
            task.fragment.sendCodeButton.setTextColor(task.fragment.getResources().getColor(QGMainActivity.ColorIds.textWhite));
            task.fragment.sendCodeButton.setClickable(true);
            task.fragment.countdownTimer.cancel();
        } else {
            // 显示剩余秒数，数字着色
            SpannableStringBuilder spans = task.fragment.highlightLink(message, String.valueOf(task.fragment.countdownSeconds));
            task.fragment.sendCodeButton.setText(spans);
        }
    }
}
