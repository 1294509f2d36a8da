/*
 * Click listener on one remembered-account tag in the login dropdown that removes that account. It
 * clears the username field if it holds the same name and takes the tag out of its container. It
 * then drops the name from the saved search history and from the panel's account list. Finally it
 * either closes the dropdown when no tags remain or resizes it.
 */
package com.torrora.android.sdk.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.model.SearchHistory;

final class TagRemoveListener implements View.OnClickListener {
    private AccountLoginFragment panel;
    private final TextView tagText;
    private final View tagView;
    private final LinearLayout tagContainer;

    TagRemoveListener(AccountLoginFragment panel, TextView tagText, View tagView, LinearLayout tagContainer) {
        this.panel = panel;
        this.tagText = tagText;
        this.tagView = tagView;
        this.tagContainer = tagContainer;
    }

    @Override
    public final void onClick(View v) {
        SearchHistory sh = SearchHistory.getInstance(panel.getActivity());
        String text = tagText.getText().toString();
        // Only an exact match is cleared, so any other text the user typed stays.
        if (panel.usernameInput.getText().toString().equals(text)) {
            panel.usernameInput.setText("");
        }
        tagView.setVisibility(View.GONE);
        tagContainer.removeView(this.tagView);
        // The remembered login is dropped as a whole: name, password, login type and token together.
        if (text.equals(sh.state.username)) {
            sh.state.username = null;
            sh.state.password = null;
            sh.state.loginType = 0;
            sh.state.token = null;
        }
        // Removing shifts later entries up; for recent1 a, recent2 b, recent3 c, removing a leaves
        // b, c and null.
        if (text.equals(sh.state.recent1)) {
            sh.state.recent1 = sh.state.recent2;
            sh.state.recent2 = sh.state.recent3;
            sh.state.recent3 = null;
        }
        if (text.equals(sh.state.recent2)) {
            sh.state.recent2 = sh.state.recent3;
            sh.state.recent3 = null;
        }
        if (text.equals(sh.state.recent3)) {
            sh.state.recent3 = null;
        }
        // Persists the history after every field above has been adjusted.
        sh.save();
        panel.accountHistory.remove(text);
        // With the last tag gone, the dropdown arrow is hidden, the popup is closed and the list
        // is emptied, and the resize below is skipped.
        if (tagContainer.getChildCount() == 0) {
            panel.accountDropdownIcon.setVisibility(View.GONE);
            panel.accountPopup.dismiss();
            panel.accountHistory.clear();
            return;
        }
        // The popup height is one input-row height per remaining account; with rows 48 px tall and
        // two accounts left it becomes 96 px.
        tagContainer.invalidate();

        // The updated tag list is one tag shorter
        panel.accountPopup.update(
                panel.inputContainer.getWidth(),
                panel.inputContainer.getHeight() * panel.accountHistory.size());
    }
}
