package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class QGOrderStateActivity extends Activity {

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // android.app.Activity
    protected void onStart() {
        new Dialog(this, QGMainActivity.style.order_state_dialog);
        super.onStart();
    }

    public QGOrderStateActivity() {
        new OrderStateHelper(this);
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
    }
}
