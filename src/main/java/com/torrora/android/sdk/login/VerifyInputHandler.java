/*
 * Handles the identity screen's input-check results: it hides the progress indicator, then either
 * sends code 21 to the activity's mainHandler on success or writes a message into the title bar.
 */
package com.torrora.android.sdk.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class VerifyInputHandler extends Handler
{

    VerifyInputHandler(IdentityVerifyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        this.fragment.mainActivity.hideProgress();
        // arg1 1 means success, 0 shows text built from message.obj, -1 is a failed check that
        // arg2 splits further, and any other value gets a fallback message. SubmitInputListener
        // only sends 1 or -1.
        int result = message.arg1;
        if (result == 1) {
            Log.d("", "");
            this.fragment.mainActivity.mainHandler.sendEmptyMessage(21);
        }else if (result == 0)
        {
            // A sender using 0 must set obj, because toString is called on it.
            this.fragment.setTitleText("" + message.obj.toString());
        }else if (result == -1)
        {
            if (message.arg2 == -1) {
                this.fragment.setTitleText("");
            } else {
                this.fragment.setTitleText("");
            }
        }
        else {
            this.fragment.setTitleText("");
        }
    }

    private IdentityVerifyFragment fragment;

}
