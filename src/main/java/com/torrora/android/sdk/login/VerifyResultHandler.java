/*
 * Receives the result code from verifyIdentity or VerifyRunnable on the fragment's handler thread,
 * hides the progress indicator and acts on the code.
 */
package com.torrora.android.sdk.login;

import android.os.Handler;
import android.os.Message;

import com.torrora.android.sdk.service.session.SessionHolder;

final class VerifyResultHandler extends Handler
{

    VerifyResultHandler(VerifyConfirmFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        fragment.mainActivity.hideProgress();
        int result = message.arg1;
        if (result == 1) {
            // The session's realNameStatus is updated before mainHandler receives code 22.
            SessionHolder.getInstance().realNameStatus = "";
            fragment.mainActivity.mainHandler.sendEmptyMessage(22);
        }
        else if (result == 0) {
            fragment.setTitleText("您的认证信息有误，请修改！");
        }
        else if (result == -1)
        {
            if (message.arg2 == -1) {
                fragment.setTitleText("");
            } else {
                fragment.setTitleText("");
            }
        }
        else {
            fragment.setTitleText("请检查您的网络！");
        }
    }

    private VerifyConfirmFragment fragment;

}
