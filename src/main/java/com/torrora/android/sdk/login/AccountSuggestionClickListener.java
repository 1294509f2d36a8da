/*
 * Closes the account popup and fills the username field with the tapped row's text. Its rows only
 * appear while the popup exists.
 */
package com.torrora.android.sdk.login;

import android.view.View;
import android.widget.TextView;

final class AccountSuggestionClickListener implements View.OnClickListener {

    private AccountLoginFragment owner;
    private final TextView suggestion;

    AccountSuggestionClickListener(AccountLoginFragment owner, TextView suggestion) {
        this.owner = owner;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View v) {
        owner.accountPopup.dismiss();
        owner.usernameInput.setText(suggestion.getText().toString());
    }
}
