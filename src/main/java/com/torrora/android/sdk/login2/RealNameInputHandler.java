/*
 * Main-thread receiver for the input screen's background check, keyed on arg1: 1 calls the
 * listener's onRealNameEntered, while 0, -1 (split further on arg2) and any other value only set
 * the title text. It hides no loading indicator, since InputSubmitListener shows none.
 */
package com.torrora.android.sdk.login2;

final class RealNameInputHandler extends android.os.Handler {
    private RealNameInputFragment owner;

    RealNameInputHandler(RealNameInputFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void handleMessage(android.os.Message msg) {
        int what = msg.arg1;

        if (what == 1) {
            owner.listener.onRealNameEntered();
        } else if (what == 0) {
            owner.setTitleText("");
        } else if (what == -1) {
            int subCode = msg.arg2;
            if (subCode == -1) {
                owner.setTitleText("");
            } else {
                owner.setTitleText("");
            }
        } else {
            owner.setTitleText("");
        }
    }
}
