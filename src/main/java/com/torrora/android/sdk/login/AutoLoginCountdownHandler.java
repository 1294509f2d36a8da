/*
 * Handles the countdown ticks of an AccountWarningDialog, reading and changing its package fields
 * directly. Each message, whatever its what value, lowers countdown by one and then either
 * relabels the confirm button or ends the countdown.
 */
package com.torrora.android.sdk.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.activity.QGMainActivity;

final class AutoLoginCountdownHandler extends Handler {
  private AccountWarningDialog owner;

  AutoLoginCountdownHandler(final AccountWarningDialog accountWarningDialog) {
    owner = accountWarningDialog;
  }

  @Override
  public void handleMessage(final Message message) {
    owner.countdown--;
    // Reaching zero (for example from 1 on this message) stops and clears the timer, hides the
    // confirm button, makes the dialog non-cancelable and passes lastToken to the listener. An
    // exception from the cancelable step is only logged.
    if (owner.countdown <= 0) {
      if (null != owner.countdownTimer) {
        owner.countdownTimer.cancel();
      }
      owner.countdownTimer = null;
      owner.confirmButton.setVisibility(View.GONE);
      try {
        owner.getDialog().setCancelable(false);
      } catch (Exception e) {
        Log.d("qkgame.", "getDialog Exception " + e.toString());
      }
      owner.listener.onCountdownFinished(owner.lastToken);
    } else {
      if (null != owner.getDialog() && owner.getDialog().isShowing()) {
        String raw = new StringBuilder().append(owner.getString(QGMainActivity
                .StringIds.strSwitchAccount)).append(" ")
            .append(owner.countdown).toString();
        CharSequence text = owner.highlightLink(raw,
            new StringBuilder().append(owner.countdown).toString());
        owner.confirmButton.setText(text);
      }
    }
  }
}
