/*
 * Handles the keyboard's Done action on PhoneBindFragment's code field by calling the fragment's
 * submit(), which checks the phone number and requests a code.
 */
package com.torrora.android.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CodeEditorListener implements TextView.OnEditorActionListener {
   private PhoneBindFragment fragment;
   CodeEditorListener(PhoneBindFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      // Returns true only for Done, which consumes that action; any other action falls through to
      // default handling.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         this.fragment.submit();
         handled = true;
      }
      return handled;
   }
}
