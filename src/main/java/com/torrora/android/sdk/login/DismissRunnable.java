/*
 * Notifies the dialog's listener when one is set, then dismisses the dialog allowing state loss,
 * ignoring any exception from the dismissal.
 */
package com.torrora.android.sdk.login;

public final class DismissRunnable implements Runnable {
  private AccountWarningDialog owner;

  public DismissRunnable(final AccountWarningDialog accountWarningDialog) {
    owner = accountWarningDialog;
  }

  @Override
  public void run() {
    if (null != owner.listener) {
      owner.listener.onDismiss();
    }

    try {
      owner.dismissAllowingStateLoss();
    } catch (Exception e) {
    }
  }
}
