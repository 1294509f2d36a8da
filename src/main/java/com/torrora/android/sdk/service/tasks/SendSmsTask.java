/*
 * Asks the server to send an SMS code for a phone number and a send type. Unlike the other user
 * tasks, it reports through sendResult on PHONE_VERIFY rather than broadcastError. The result is a
 * JSON string holding result, error when it failed, sms_type and phoneNumber, and the request goes
 * through ChannelUtil.sendCode instead of ApiClient.
 */
package com.torrora.android.sdk.service.tasks;

import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.net.RequestSigner;

import java.util.HashMap;

import org.json.JSONObject;

final class SendSmsTask implements Runnable {
    private UserBinder binder;
    private final String phone;
    private final String sendType;

    /**
     * smsType must be a decimal integer string; otherwise Integer.valueOf throws both in the try
     * and in its catch, the outer catch only prints the trace, and no PHONE_VERIFY result is sent.
     */
    SendSmsTask(UserBinder binder, String phoneNumber, String smsType) {
        this.binder = binder;
        this.phone = phoneNumber;
        this.sendType = smsType;
    }

    @Override
    public final void run() {
        try {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", this.phone);
                map.put("sendType", this.sendType);
                Log.e("dev", "sendType=" + this.sendType);
                JSONObject response = QGCustomerServiceActivity.ChannelUtil.sendCode(RequestSigner.buildParams(this.binder.service, map));
                boolean result = response.getBoolean("result");
                JSONObject resultJson = new JSONObject();
                if (result) {
                    // A true result still counts as failure when data is empty; a missing data key
                    // makes getString throw, which leads to the generic reply in the catch below.
                    if (!TextUtils.isEmpty(response.getString("data"))) {
                        resultJson.put("result", true);
                        // The type is echoed back as a number, so "2" becomes 2, next to the phone
                        // number it was sent to.
                        resultJson.put("sms_type", Integer.valueOf(this.sendType));
                        resultJson.put("phoneNumber", this.phone);
                        this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", resultJson.toString());
                    } else {
                        resultJson.put("result", false);
                        resultJson.put("error", this.binder.service.getString(QGMainActivity.StringIds.ERROR_UNKNOWN));
                        resultJson.put("sms_type", Integer.valueOf(this.sendType));
                        resultJson.put("phoneNumber", this.phone);
                        this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", resultJson.toString());
                    }
                } else {
                    resultJson.put("result", false);
                    // This nested try covers responses with no error object or message, which get
                    // the generic text instead.
                    try {
                        resultJson.put("error", response.getJSONObject("error").getString("message"));
                    } catch (Exception e1) {
                        resultJson.put("error", this.binder.service.getString(QGMainActivity.StringIds.ERROR_UNKNOWN));
                    }
                    resultJson.put("sms_type", Integer.valueOf(this.sendType));
                    resultJson.put("phoneNumber", this.phone);
                    this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", resultJson.toString());
                }
            } catch (Exception e) {
                // Any earlier failure still produces a PHONE_VERIFY reply with result false, so
                // the caller gets an answer either way.
                JSONObject errorJson = new JSONObject();
                errorJson.put("result", false);
                errorJson.put("error", this.binder.service.getString(QGMainActivity.StringIds.ERROR_UNKNOWN));
                errorJson.put("sms_type", Integer.valueOf(this.sendType));
                errorJson.put("phoneNumber", this.phone);
                this.binder.service.sendResult("com.torrora.android.sdk.PHONE_VERIFY", errorJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
