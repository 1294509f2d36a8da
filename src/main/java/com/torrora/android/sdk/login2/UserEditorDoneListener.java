/*
 * Runs the owning PasswordFragment's submit when the keyboard's Done action fires. It returns true
 * only then, consuming Done and leaving every other action to default handling.
 */
package com.torrora.android.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class UserEditorDoneListener implements TextView.OnEditorActionListener {
   private PasswordFragment owner;
   UserEditorDoneListener(PasswordFragment owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      if(actionId == EditorInfo.IME_ACTION_DONE) {
         this.owner.submit();
         handled = true;
      }
      return handled;
   }
}
