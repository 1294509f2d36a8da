package com.torrora.android.sdk.login;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  private ConfirmDialogClickListener confirmListener;
  
  DismissClickListener(ConfirmDialogClickListener confirmListener)
  {
    this.confirmListener = confirmListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Reaches through the wrapped confirm listener to close the fragment's confirm dialog,
    // whichever dialog button was clicked.
    confirmListener.fragment.confirmDialog.dismiss();
  }
}
