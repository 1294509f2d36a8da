/*
 * Shows PhoneBindFragment's phone clear button while the phone field holds text and hides it when
 * the field is empty.
 */
package com.torrora.android.sdk.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneTextWatcher implements TextWatcher {
   private PhoneBindFragment fragment;
   PhoneTextWatcher(PhoneBindFragment fragment) {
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
      // Fires on every change, regardless of focus, including the prefill in setupViews and the
      // clear button's setText("").
      if(text.length() == 0) {
         this.fragment.clearPhoneButton.setVisibility(View.GONE);
      } else {
         this.fragment.clearPhoneButton.setVisibility(View.VISIBLE);
      }
   }
}
