/*
 * Runs VerifyCodeFragment.verifyCode when the keyboard's Done action fires on the code field.
 */
package com.torrora.android.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class VerifyEditorListener implements TextView.OnEditorActionListener {
   private VerifyCodeFragment fragment;
   VerifyEditorListener(VerifyCodeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      // Returns true only for Done, consuming it; every other action goes to default handling.
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         this.fragment.verifyCode();
         handled = true;
      }
      return handled;
   }
}
