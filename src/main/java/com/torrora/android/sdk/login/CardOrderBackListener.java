/*
 * Back button of the card order title bar. Open choice dialogs are dismissed first so none stays
 * up, then the host activity gets a back press.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class CardOrderBackListener
  implements View.OnClickListener
{
  private CardOrderFragment fragmentRef;
  
  CardOrderBackListener(CardOrderFragment fragment)
  {
    this.fragmentRef = fragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragmentRef.dismissDialogs();
    fragmentRef.getActivity().onBackPressed();
  }
}
