/*
 * Asks for confirmation before the countdown is cancelled. The dialog is built on the first click
 * and cached in the fragment's confirmDialog, so later clicks show the same dialog again.
 */
package com.torrora.android.sdk.login;

import android.app.AlertDialog;
import android.view.View;

import com.torrora.android.sdk.activity.QGMainActivity.StringIds;

// click listener of the cancel button, asks for confirmation first
final class ConfirmDialogClickListener implements View.OnClickListener {
  CountdownFragment fragment;

  ConfirmDialogClickListener(CountdownFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    // On first use the positive button hands off to a dismiss listener, while the negative button
    // has no listener and only closes the dialog.
    if (fragment.confirmDialog == null) {
      AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
      b.setTitle(StringIds.updateCancelDiaTitle);
      b.setPositiveButton(StringIds.determine,
          new DismissClickListener(this));
      b.setNegativeButton(StringIds.cancel, null);
      fragment.confirmDialog = b.create();
    }
    fragment.confirmDialog.show();
  }
}
