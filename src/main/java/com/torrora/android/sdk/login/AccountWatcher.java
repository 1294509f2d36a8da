/*
 * Text watcher for the account field of CardOrderFragment. After every edit it shows the account
 * clear icon while the field holds text and hides it once the field is empty. The before and after
 * callbacks do nothing.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AccountWatcher
  implements TextWatcher
{
  private CardOrderFragment fragmentRef;
  
  AccountWatcher(CardOrderFragment fragment)
  {
    this.fragmentRef = fragment;
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() != 0) {
      fragmentRef.accountClear.setVisibility(View.VISIBLE);
    } else {
      fragmentRef.accountClear.setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
}
