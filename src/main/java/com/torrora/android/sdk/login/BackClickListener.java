/*
 * Title bar back button for WebFragment; each click is passed to the host activity as a back
 * press.
 */
package com.torrora.android.sdk.login;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private WebFragment fragmentRef;
  
  BackClickListener(WebFragment paramWebFragment)
  {
    this.fragmentRef = paramWebFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragmentRef.getActivity().onBackPressed();
  }
}
