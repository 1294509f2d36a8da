package com.torrora.android.sdk.login;

import android.widget.TextView;

/**
 * What SetTextRunnable writes to: the owner's target dialog and its text view. Nothing in the tree
 * creates one.
 */
final class TextDialogOwner {
    /**
     * This stays null until it is assigned, and readers go through it to reach the text view.
     */
    Target target;

    static final class Target {
        TextView textView;
    }
}
