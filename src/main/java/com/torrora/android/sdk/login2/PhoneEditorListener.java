/*
 * Handles the Next action on PhoneBindFragment's phone field by running submit, which checks the
 * number and requests a code.
 */
package com.torrora.android.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PhoneEditorListener implements TextView.OnEditorActionListener {
   private PhoneBindFragment fragment;
   PhoneEditorListener(PhoneBindFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Always returns false, so after submit the system still applies its default Next behaviour,
      // such as moving focus.
      if(actionId == EditorInfo.IME_ACTION_NEXT) {
         this.fragment.submit();
      }
      return false;
   }
}
