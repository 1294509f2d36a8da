/*
 * Back button handler for PhoneBindFragment's title bar. It hides the soft keyboard when an input
 * method is active, using the title bar's window token, then passes the press to the host
 * activity's onBackPressed.
 */
package com.torrora.android.sdk.login2;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PhoneBackClickListener implements View.OnClickListener {
   private PhoneBindFragment fragment;
   PhoneBackClickListener(PhoneBindFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      InputMethodManager inputManager = (InputMethodManager)this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      // The keyboard is hidden first, while this fragment's window token is still current, and
      // only then does onBackPressed change the screen.
      if(inputManager.isActive()) {
         IBinder windowToken = this.fragment.titleBar.getApplicationWindowToken();
         inputManager.hideSoftInputFromWindow(windowToken, 0);
      }
      this.fragment.getActivity().onBackPressed();
   }
}
