package com.torrora.android.sdk.login;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  private OrderFragment2 fragmentRef;
  
  CloseClickListener2(OrderFragment2 paramOrderFragment2)
  {
    this.fragmentRef = paramOrderFragment2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Open pickers are closed before leaving so they do not outlive the screen.
    fragmentRef.dismissDialogs();
    fragmentRef.getActivity().onBackPressed();
  }
}
