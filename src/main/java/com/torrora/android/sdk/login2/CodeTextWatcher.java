/*
 * Keeps PhoneBindFragment's code clear button in step with the code field: hidden while the field
 * is empty, shown once it holds any text.
 */
package com.torrora.android.sdk.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CodeTextWatcher implements TextWatcher {
   private PhoneBindFragment fragment;
   CodeTextWatcher(PhoneBindFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Runs on every edit, whatever the focus, so typing shows the button even after
      // onFocusChange hid it; emptying the field, for example with the clear button, hides it
      // again.
      if(text.length() == 0) {
         this.fragment.clearCodeButton.setVisibility(View.GONE);
      } else {
         this.fragment.clearCodeButton.setVisibility(View.VISIBLE);
      }
   }
}
