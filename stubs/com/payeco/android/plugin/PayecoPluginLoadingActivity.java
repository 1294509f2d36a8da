/*
 * Stand-in for the PayEco payment plug-in's screen, which cannot be had here. It reports by a broadcast of the
 * action named in the extra "Broadcast", with the extra the order screen reads (named "") holding a JSON answer
 * whose Status is "01" (not paid), as when the user leaves without paying, unless a test sets paid ("02").
 */
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayecoPluginLoadingActivity extends Activity {
    /** Only tests set this. */
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent(getIntent().getStringExtra("Broadcast"));
        sendBroadcast(answer.putExtra("", "{\"Status\":\"" + (paid ? "02" : "01") + "\"}"));
        finish();
    }
}
