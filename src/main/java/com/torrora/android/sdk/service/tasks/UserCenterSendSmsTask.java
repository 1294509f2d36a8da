/*
 * Asks for an SMS verification code for a phone number and always answers under PHONE_VERIFY
 * through sendResult with a JSON string, never through notifyError. Every reply carries "result",
 * "sms_type" (sendType parsed as an integer) and "phoneNumber", and failure replies also carry an
 * "error" text. The request goes through ChannelUtil.sendCode rather than ApiClient.
 */
package com.torrora.android.sdk.service.tasks;

import android.text.TextUtils;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.net.RequestSigner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UserCenterSendSmsTask implements Runnable {
    private UserCenterBinder binder;
    private final String phone;
    private final String sendType;

    UserCenterSendSmsTask(UserCenterBinder binder, String phone, String sendType) {
        this.binder = binder;
        this.phone = phone;
        this.sendType = sendType;
    }

    public final void run() {
        try {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", this.phone);
                params.put("sendType", this.sendType);
                Map<String, String> signedParams = RequestSigner.buildParams(this.binder.service, params);

                // The signed parameters are sent through the channel helper instead of ApiClient.
                JSONObject result = QGCustomerServiceActivity.ChannelUtil.sendCode(signedParams);
                if (result.getBoolean("result")) {
                    // A true result with an empty "data" still counts as a failure and gets a
                    // reply with result false and the generic error. A missing "data" makes
                    // getString throw, which goes to the generic handler below.
                    if (TextUtils.isEmpty(result.getString("data"))) {
                        result = new JSONObject();
                        result.put("result", false);
                        result.put("error", this.binder.service.getString(QGMainActivity.StringIds.requestError));
                        // sendType must parse as an integer. For a value such as "abc", the
                        // handler below also fails on the same call, and the outer catch only
                        // prints the stack trace, so no PHONE_VERIFY reply is sent.
                        result.put("sms_type", Integer.valueOf(this.sendType));
                        result.put("phoneNumber", this.phone);
                        this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", result.toString());
                        return;
                    }
                    result = new JSONObject();
                    result.put("result", true);
                    result.put("sms_type", Integer.valueOf(this.sendType));
                    result.put("phoneNumber", this.phone);
                    this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", result.toString());
                    return;
                }
                JSONObject json = new JSONObject();
                json.put("result", false);

                try {
                    // The server's nested error.message is copied as a plain string under "error".
                    // If it is missing or malformed, the generic request-error text is used.
                    json.put("error", result.getJSONObject("error").getString("message"));
                } catch (Exception e) {
                    json.put("error", this.binder.service.getString(QGMainActivity.StringIds.requestError));
                }

                json.put("sms_type", Integer.valueOf(this.sendType));
                json.put("phoneNumber", this.phone);
                this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", json.toString());
            } catch (Exception e2) {
                JSONObject json = new JSONObject();
                json.put("result", false);
                json.put("error", this.binder.service.getString(QGMainActivity.StringIds.requestError));
                json.put("sms_type", Integer.valueOf(this.sendType));
                json.put("phoneNumber", this.phone);
                this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", json.toString());
            }
        } catch (Exception e) {
            // This is reached only if building the fallback reply itself throws.
            e.printStackTrace();
        }
    }
}
