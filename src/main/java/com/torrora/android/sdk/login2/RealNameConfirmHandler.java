/*
 * Main-thread receiver for VerifyTask's arg1: it hides the loading indicator first; 1 clears
 * realNameStatus and calls onRealNameVerified, 0 shows an error title, -1 sets a title chosen by
 * arg2, and anything else, such as -2, shows a network-check title.
 */
package com.torrora.android.sdk.login2;

import com.torrora.android.sdk.service.session.SessionHolder;

final class RealNameConfirmHandler extends android.os.Handler {
    private RealNameConfirmFragment owner;

    RealNameConfirmHandler(RealNameConfirmFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void handleMessage(android.os.Message msg) {
        owner.activity.hideLoading();
        int what = msg.arg1;

        if (what == 1) {
            SessionHolder.getInstance().realNameStatus = "";
            owner.listener.onRealNameVerified();
        } else if (what == 0) {
            owner.setTitleText("您的认证信息有误，请修改！");
        } else if (what == -1) {
            // arg2 is -1 only when VerifyTask found an empty name; otherwise it keeps a fresh
            // message's 0.
            int subCode = msg.arg2;
            if (subCode == -1) {
                owner.setTitleText("");
            } else {
                owner.setTitleText("");
            }
        } else {
            owner.setTitleText("请检查您的网络！");
        }
    }
}
