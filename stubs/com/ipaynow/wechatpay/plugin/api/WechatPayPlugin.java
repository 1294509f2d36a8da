/*
 * Stand-in for the IPayNow plug-in that pays through WeChat, which cannot be had here. Like the real one it
 * answers through onActivityResult of the activity set with setCallResultActivity, with the extras respCode and
 * respMsg: "02" (the user cancelled), unless a test sets paid ("00").
 */
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatPayPlugin {
    private static final WechatPayPlugin INSTANCE = new WechatPayPlugin();
    /** Only tests set this. */
    public static boolean paid;
    private Activity callResultActivity;

    public static WechatPayPlugin getInstance() {
        return INSTANCE;
    }

    public WechatPayPlugin init(Activity activity) {
        return this;
    }

    public WechatPayPlugin setCallResultActivity(Activity activity) {
        callResultActivity = activity;
        return this;
    }

    public void pay(String orderInfo) {
        callResultActivity.startActivityForResult(new Intent(callResultActivity, PayScreen.class).putExtra("orderInfo", orderInfo), 1);
    }

    /** The plug-in's own screen: it ends at once with the answer. */
    public static class PayScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK, new Intent().putExtra("respCode", paid ? "00" : "02").putExtra("respMsg", paid ? "" : "用户取消"));
            finish();
        }
    }
}
