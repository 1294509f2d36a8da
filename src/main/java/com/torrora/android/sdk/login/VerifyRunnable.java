package com.torrora.android.sdk.login;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

final class VerifyRunnable implements Runnable
{

    VerifyRunnable(SubmitClickListener listener)
    {
        this.fragment = listener;
    }

    @Override
    public final void run()
    {
        try
        {
            if ((TextUtils.isEmpty(fragment.fragment.realName))
                    || (TextUtils.isEmpty(fragment.fragment.peopleId))
                    || (fragment.fragment.peopleId.length() != 18)) {
                Message msg = fragment.fragment.handler.obtainMessage();
                msg.arg1 = -1;
                if (TextUtils.isEmpty(fragment.fragment.realName)) {
                    msg.arg2 = -1;
                }
                fragment.fragment.handler.sendMessage(msg);
                return;
            }
            Log.d("", "realName and peopleId entered");
            VerifyConfirmFragment.verifyIdentity(fragment.fragment, fragment.fragment.realName, fragment.fragment.peopleId);
        }
        catch (Exception ex)
        {
            Log.e("", "IdentityVerification exception" + ex.toString());
        }
    }

    private SubmitClickListener fragment;

}
