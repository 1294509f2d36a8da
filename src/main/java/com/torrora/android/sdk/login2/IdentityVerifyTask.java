/*
 * Reads the name and ID inputs of the object reached through owner.owner, stores them there and
 * posts one Message to its handler. arg1 is 1 when the name is non-empty and the ID has exactly 18
 * characters; otherwise it is -1. Any exception is only logged, and no message is sent.
 */
package com.torrora.android.sdk.login2;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

final class IdentityVerifyTask implements Runnable {

	private InputSubmitListener owner;

	IdentityVerifyTask(InputSubmitListener l) {
		owner = l;
	}

	@Override
	public final void run() {
		try {

			owner.owner.realName = owner.owner.nameInput.getText().toString();
			owner.owner.idNumber = owner.owner.idInput.getText().toString();

			if (!TextUtils.isEmpty(owner.owner.realName)
					&& owner.owner.idNumber.length() == 18) {
				Message errorMsg = owner.owner.handler.obtainMessage();
				errorMsg.arg1 = 1;
				owner.owner.handler.sendMessage(errorMsg);

			} else {
				Message errorMsg = owner.owner.handler.obtainMessage();
				errorMsg.arg1 = -1;
				if (TextUtils.isEmpty(owner.owner.realName)) {
					// arg2 is set to -1 only when the name is empty; a named entry with a
					// wrong-length ID leaves arg2 as obtained.
					errorMsg.arg2 = -1;
				}
				owner.owner.handler.sendMessage(errorMsg);
			}

		} catch (Exception e) {
			Log.e("qkgame.verify:", "IdentityVerification exception"
					+ e.toString());
		}
	}
}
