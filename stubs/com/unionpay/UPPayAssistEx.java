/*
 * Stand-in for the UnionPay payment plug-in's entry, which cannot be had here: like the real one it starts the
 * plug-in's pay screen (here the stand-in com.unionpay.uppay.PayActivity) for a result on the calling activity.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), 10);
        // Always 0 here; the real entry can also report a missing plug-in.
        return 0;
    }
}
