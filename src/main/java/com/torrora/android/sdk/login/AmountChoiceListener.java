/*
 * Handles a pick in the amount dialog. buildAmountDialog made the labels from amounts in order, so
 * the position indexes both the label array and the fragment's amounts list. The label is shown,
 * the index stored and the dialogs closed.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;

final class AmountChoiceListener
  implements DialogInterface.OnClickListener
{
  private CardOrderFragment fragmentRef;
  private final String[] amounts;
  
  AmountChoiceListener(CardOrderFragment fragment, String[] paramArrayOfString)
  {
    this.fragmentRef = fragment;
    this.amounts = paramArrayOfString;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = amounts[paramInt];
    fragmentRef.amountView.setText(str);
    fragmentRef.amountIndex = paramInt;
    fragmentRef.dismissDialogs();
  }
}
