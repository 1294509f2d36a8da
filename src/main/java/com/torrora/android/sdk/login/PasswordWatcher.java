/*
 * Text watcher for the password field of CardOrderFragment; only onTextChanged acts. The
 * fragment's passwordClear is set in setupViews before this watcher is attached, so it exists by
 * the first edit. onClick and onFocusChange also hide the same icon.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher
  implements TextWatcher
{
  private CardOrderFragment fragmentRef;
  
  PasswordWatcher(CardOrderFragment fragment)
  {
    this.fragmentRef = fragment;
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Shows the clear icon only while the password field has text, mirroring the account field.
    if (paramCharSequence.length() != 0) {
      fragmentRef.passwordClear.setVisibility(View.VISIBLE);
    } else {
      fragmentRef.passwordClear.setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
}
