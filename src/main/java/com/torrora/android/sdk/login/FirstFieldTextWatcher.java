/*
 * Keeps the account clear button in step with the account field: hidden while the field is empty,
 * visible otherwise, updated on every text change.
 */
package com.torrora.android.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torrora.android.sdk.utils.QGLog;

final class FirstFieldTextWatcher implements TextWatcher {
  private RegisterFragment fragment;

  FirstFieldTextWatcher(RegisterFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The length is read from the field itself rather than from s, and every change is also logged
    // at error level.
    int contentLength = fragment.accountInput.getText().length();
    QGLog.e("textchange", "textchange");
    if (contentLength == 0) {
      fragment.clearAccountButton.setVisibility(View.GONE);
      QGLog.e("textchange", "GONE");
    } else {
      fragment.clearAccountButton.setVisibility(View.VISIBLE);
      QGLog.e("textchange", "VISIBLE");
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }
}
