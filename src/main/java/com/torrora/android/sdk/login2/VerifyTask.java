/*
 * Runs on the worker thread that ConfirmSubmitListener starts and ends each path by sending a
 * message to the confirm fragment's handler. arg1 carries the result: -1 for bad input, 0 when
 * there is no uid or the check is rejected, 1 when it passes, and -2 after any exception.
 */
package com.torrora.android.sdk.login2;

import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;

import java.util.HashMap;

/**
 * Checks the entered real name and ID number and submits them off the main thread;
 * the outcome is reported to the fragment's handler through arg1.
 */
final class VerifyTask implements Runnable {
    private ConfirmSubmitListener listener;

    VerifyTask(ConfirmSubmitListener listener) {
        super();
        this.listener = listener;
    }

    public final void run() {
        RealNameConfirmFragment fragment = listener.owner;

        // The ID number must be exactly 18 characters: a 15-character number with a name gives
        // arg1 -1 and leaves arg2 at 0, while an empty name sets arg2 to -1, which
        // RealNameConfirmHandler checks.
        if (TextUtils.isEmpty(fragment.realName)
                || TextUtils.isEmpty(fragment.idNumber)
                || fragment.idNumber.length() != 18) {
            // Invalid input
            android.os.Message msg = fragment.handler.obtainMessage();
            msg.arg1 = -1;
            if (TextUtils.isEmpty(fragment.realName)) {
                msg.arg2 = -1;
            }
            fragment.handler.sendMessage(msg);
            return;
        }

        Log.d("", "realName and peopleId entered");
        // Obtained before the try so the catch can still send it.
        android.os.Message message = fragment.handler.obtainMessage();

        try {
            String uid = null;
            UserSession session = SessionHolder.getInstance().session;
            if (session != null && session.userData != null) {
                uid = session.userData.getUid();
            }

            // A session without a uid is reported the same way as a rejected check.
            if (TextUtils.isEmpty(uid)) {
                message.arg1 = 0;
                fragment.handler.sendMessage(message);
                return;
            }

            HashMap params = new HashMap();
            params.put("realName", fragment.realName);
            params.put("peopleId", fragment.idNumber);
            params.put("uid", uid);

            // Blocking network call on this worker thread; the parameters are signed with the
            // activity as context, and the response's "result" boolean picks 1 or 0.
            boolean verified = QGCustomerServiceActivity.ChannelUtil.checkRealName(
                    RequestSigner.buildParams(fragment.activity, params)).getBoolean("result");

            message.arg1 = verified ? 1 : 0;
            fragment.handler.sendMessage(message);
        } catch (Exception e) {
            // Any exception from signing, the request or reading the result ends here as -2, which
            // the handler shows as a network problem.
            message.arg1 = -2;
            fragment.handler.sendMessage(message);
            Log.d("", "Exception Exception :" + e.toString());
        }
    }
}
