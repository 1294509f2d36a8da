/*
 * Initialises the resource ids before the base onCreate; its other lifecycle methods defer to the
 * base class.
 */
package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.torrora.android.sdk.utils.ResourceIds;

public class QGOrderStateActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Ids are set up before super.onCreate, so they are ready for anything the base setup
        // reads.
        ResourceIds.initResourceIds(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onStart() {
        new Dialog(this, QGMainActivity.StyleIds.selectorDialog);
        super.onStart();
    }

    public QGOrderStateActivity() {
        new OrderStateHelper(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** Made as the activity is constructed, before it has a context, so it touches none. */
    static final class OrderStateHelper {
        OrderStateHelper(QGOrderStateActivity activity) {
        }
    }
}
