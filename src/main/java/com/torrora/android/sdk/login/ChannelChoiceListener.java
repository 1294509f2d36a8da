/*
 * Handles a pick in the card type dialog. The names array is in channels order, so the position
 * becomes channelIndex. refreshAmounts rebuilds amounts for the new type before dismissDialogs
 * drops the cached dialog.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;

final class ChannelChoiceListener
  implements DialogInterface.OnClickListener
{
  private CardOrderFragment fragmentRef;
  private final String[] channelNames;
  
  ChannelChoiceListener(CardOrderFragment fragment, String[] paramArrayOfString)
  {
    this.fragmentRef = fragment;
    this.channelNames = paramArrayOfString;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = channelNames[paramInt];
    // channelView may be missing from the layout, hence the check.
    if (fragmentRef.channelView != null) {
      fragmentRef.channelView.setText(str);
    }
    fragmentRef.channelIndex = paramInt;
    fragmentRef.refreshAmounts();
    fragmentRef.dismissDialogs();
  }
}
