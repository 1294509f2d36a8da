/*
 * Stand-in for the UnionPay plug-in's pay screen, which cannot be had here. Like the real one it ends with the
 * extra pay_result: "cancel", as when the user leaves without paying, unless a test sets paid ("success").
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** Only tests set this. */
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends at once without showing a screen, and never answers "fail" as the real plug-in can.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
