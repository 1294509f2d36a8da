/*
 * Worker-thread body for the confirm tap. It repeats the identity screen's input checks on the
 * values copied into VerifyConfirmFragment, then calls verifyIdentity, which makes the request and
 * reports back. If the check fails, it posts arg1 -1 itself and makes no request.
 */
package com.torrora.android.sdk.login;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

final class VerifyRunnable implements Runnable
{

    VerifyRunnable(SubmitClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        try
        {
            // Same rule as SubmitInputListener: both values must be non-empty and the ID exactly
            // 18 characters. For example, a 17-character ID gives arg1 -1 with arg2 left at 0.
            if ((TextUtils.isEmpty(listener.fragment.realName))
                    || (TextUtils.isEmpty(listener.fragment.peopleId))
                    || (listener.fragment.peopleId.length() != 18)) {
                Message msg = listener.fragment.handler.obtainMessage();
                msg.arg1 = -1;
                if (TextUtils.isEmpty(listener.fragment.realName)) {
                    msg.arg2 = -1;
                }
                listener.fragment.handler.sendMessage(msg);
                // Returning here keeps a request from being made with input that failed the check.
                return;
            }
            Log.d("", "realName and peopleId entered");
            // verifyIdentity catches its own exceptions and sends its own message, so the catch
            // below only covers the check above.
            VerifyConfirmFragment.verifyIdentity(listener.fragment, listener.fragment.realName, listener.fragment.peopleId);
        }
        catch (Exception ex)
        {
            Log.e("", "IdentityVerification exception" + ex.toString());
        }
    }

    private SubmitClickListener listener;

}
