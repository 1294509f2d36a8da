/*
 * Checks two UserBinder calls against BackendStub in one run: sending an SMS code and fetching the
 * user agreement. One receiver records the data extra of each PHONE_VERIFY and USER_AGREEMENT
 * broadcast, keyed by action. The test waits until both have arrived and then parses them.
 */
package com.torrora.android.sdk.service.tasks;

import static com.torrora.android.sdk.activity.QGCustomerServiceActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.stub.BackendStub;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsAndAgreementTasksTest {

    @Test
    public void theSmsCodeIsIssuedAndReportedAndTheAgreementComesAsData() throws Exception {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        IntentFilter filter = new IntentFilter("com.torrora.android.sdk.PHONE_VERIFY");
        filter.addAction("com.torrora.android.sdk.USER_AGREEMENT");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                data.put(intent.getAction(), intent.getStringExtra("data"));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        // Here the binder is built directly around the set-up service, not taken from onBind.
        UserBinder binder = new UserBinder(Robolectric.setupService(QuickGameSdkService.class));

        binder.sendVerificationCode("13800138000", "1");
        binder.service.execute(new UserAgreementTask(binder));
        // Because the map is keyed by action, a second broadcast of the same action replaces the
        // first and is not counted as a new entry.
        await(() -> data.size() == 2);

        JSONObject verify = new JSONObject(data.get("com.torrora.android.sdk.PHONE_VERIFY"));
        assertTrue(verify.getBoolean("result"));
        assertEquals("13800138000", verify.getString("phoneNumber"));
        // The stored code is always six digits, because BackendStub formats a random number below
        // 1,000,000 with %06d; for example, 42 becomes 000042.
        assertEquals(6, BackendStub.lastCode("13800138000").length());
        // The agreement text BackendStub sends begins with this heading, followed by HTML line
        // breaks.
        assertTrue(data.get("com.torrora.android.sdk.USER_AGREEMENT").startsWith("User agreement"));
    }
}
