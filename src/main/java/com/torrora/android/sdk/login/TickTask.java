/*
 * Turns each timer run into an empty message on the dialog's handler, which then processes the
 * tick.
 */
package com.torrora.android.sdk.login;

import java.util.TimerTask;

final class TickTask extends TimerTask {
  private AccountWarningDialog owner;

  TickTask(final AccountWarningDialog accountWarningDialog) {
    owner = accountWarningDialog;
  }

  @Override
  public void run() {
    owner.handler.sendEmptyMessage(1);
  }
}
