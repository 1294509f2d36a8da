/*
 * Dialog whose countdown end, reported through the CountdownDialogFragment hook, disables
 * sendCodeButton and starts the phone fragment's resend countdown.
 */
package com.torrora.android.sdk.login;

import java.util.Timer;

public final class VerifyCodeDialog extends CountdownDialogFragment {
    private PhoneLoginFragment phoneFragment;

    VerifyCodeDialog(PhoneLoginFragment f) {
        phoneFragment = f;
    }

    @Override
    public final void onCountdownEnd() {
        phoneFragment.setSendCodeEnabled(true);

        // 重新开始 60 秒倒计时
        if (phoneFragment.countdownTimer != null) {
            phoneFragment.countdownTimer.cancel();
            phoneFragment.countdownTimer = null;
        }

        phoneFragment.countdownSeconds = 60;
        phoneFragment.countdownTimer = new Timer(true);
        PhoneCountdownTask task = new PhoneCountdownTask(phoneFragment);
        phoneFragment.countdownTimer.scheduleAtFixedRate(task, 1000, 1000);
    }
}
