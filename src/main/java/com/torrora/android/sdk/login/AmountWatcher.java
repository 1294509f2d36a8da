package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountWatcher
  implements TextWatcher
{
  private CardOrderFragment fragmentRef;
  
  AmountWatcher(CardOrderFragment fragment)
  {
    this.fragmentRef = fragment;
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Shows the clear icon only while the amount field has text, mirroring the account field.
    if (paramCharSequence.length() != 0) {
      fragmentRef.amountClear.setVisibility(0);
    } else {
      fragmentRef.amountClear.setVisibility(8);
    }
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
}
