package com.torrora.android.sdk.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the role-name clear button only while the role field holds text.
 */
final class RoleNameWatcher implements TextWatcher {
    private FeedbackFragment fragment;

    RoleNameWatcher(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This method is called to notify you that, within <code>s</code>,
     * the count characters beginning at start have just replaced old text that had length before.
     * It is an error to attempt to make changes to s from this callback.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field itself is read instead of s; both hold the same text here.
        if (this.fragment.roleInput.getText().length() == 0) {
            // The button is visible only while the field is
            // non-empty, so clearing an empty field is never offered.
            this.fragment.clearRoleView.setVisibility(View.GONE);
        } else {
            this.fragment.clearRoleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is called to notify you that, somewhere within s,
     * the text has been changed. It is legitimate to make further changes to s from this callback,
     * but be careful not to get yourself into an infinite loop,
     * because any changes you make will cause this method to be called again recursively.
     * (You are not told where the change took place because other afterTextChanged() methods may already have made other changes
     * and invalidated the offsets. But if you need to know here, you can use setSpan(Object, int, int, int = SPAN_MARK_MARK on s in onTextChanged() to mark your place and then look up from here where the span ended up.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
