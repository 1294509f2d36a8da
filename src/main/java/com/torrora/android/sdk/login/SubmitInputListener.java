/*
 * Checks the identity screen's inputs on a submit tap and reports the outcome to the fragment's
 * VerifyInputHandler as a message; it makes no request itself.
 */
package com.torrora.android.sdk.login;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

final class SubmitInputListener implements View.OnClickListener
{

    SubmitInputListener(IdentityVerifyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // The inputs are copied into the fragment before validation, so VerifyConfirmFragment
            // sees them even when the check fails.
            fragment.realName = fragment.nameInput.getText().toString();
            fragment.peopleId = fragment.idInput.getText().toString();
            // Fails when either field is empty or the ID is not exactly 18 characters. arg1 -1
            // marks failure, and arg2 -1 narrows it to an empty name. For example, a filled name
            // with a 15-character ID gives arg1 -1 and arg2 0.
            if ((TextUtils.isEmpty(fragment.realName))
                    || (TextUtils.isEmpty(fragment.peopleId))
                    || (fragment.peopleId.length() != 18)) {
                Message msg = fragment.handler.obtainMessage();
                msg.arg1 = -1;
                if (TextUtils.isEmpty(fragment.realName)) {
                    msg.arg2 = -1;
                }
                fragment.handler.sendMessage(msg);
            }
            else {
                Log.d("", "realName and peopleId entered");
                Message msg = fragment.handler.obtainMessage();
                // arg1 1 makes VerifyInputHandler signal the activity's mainHandler.
                msg.arg1 = 1;
                fragment.handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged, so no message is sent and the screen stays as it is.
            Log.e("", "IdentityVerification exception" + e.toString());
        }
    }

    private IdentityVerifyFragment fragment;

}
