/*
 * Stand-in for the Alipay SDK's PayTask, which cannot be had here. Like the real one it answers payV2 with the
 * map resultStatus / result / memo; it answers unpaid, as the real one does when the user leaves the payment
 * (resultStatus 6001), unless a test sets paid, when it answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Only tests set this. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once; the real payV2 waits for the payer.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
