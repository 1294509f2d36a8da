/*
 * Submits the phone verification form when the Done action fires on the code field. It returns
 * false in every case, so the action is not consumed and default editor handling still applies.
 */
package com.torrora.android.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitEditorListener implements TextView.OnEditorActionListener {
  private PhoneVerifyFragment owner;

  SubmitEditorListener(final PhoneVerifyFragment phoneVerifyFragment) {
    owner = phoneVerifyFragment;
  }

  @Override
  public boolean onEditorAction(final TextView v, final int actionId, final
  KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      owner.submit();
    }
    return false;
  }
}
