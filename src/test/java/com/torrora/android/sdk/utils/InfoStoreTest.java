/*
 * Checks InfoStore, whose edits go in batches: beginEdit, then puts, then commit. A fresh store
 * with the same name must read back what was committed, and keys never written must give the
 * caller's default. A section in a JSON file on external storage must win over committed values
 * when its update_time is later.
 */
package com.torrora.android.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void committedValuesComeBackFromANewStore() {
        InfoStore store = new InfoStore(context, "user_info");
        store.beginEdit();
        store.putString("name", "tom");
        store.putInt("count", 3);
        store.commit();

        // A new store with the same name shows that the values outlast the object that wrote them.
        InfoStore again = new InfoStore(context, "user_info");
        assertEquals("tom", again.getString("name", null));
        assertEquals(3, again.getInt("count", 0));
    }

    @Test
    public void theFileCopyWinsWhenItIsNewer() throws Exception {
        // The file copy lives on external storage, so that storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InfoStore store = new InfoStore(context, "pay_config");
        store.beginEdit();
        store.putString("pay_type", "alipay");
        store.commit();

        JSONObject section = new JSONObject().put("pay_type", "wechat")
                .put("update_time", System.currentTimeMillis() + 60_000);
        // The file sits at quickgame/linfo/<package>/info.qg and holds one JSON object keyed by
        // store name. No mkdirs is called, so the test relies on the commit above having created
        // the directory.
        File dir = new File(Environment.getExternalStorageDirectory(), "quickgame/linfo/" + context.getPackageName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "info.qg"))) {
            out.write(new JSONObject().put("pay_config", section).toString().getBytes());
        }

        // A new store must read wechat from the file rather than the alipay it committed.
        assertEquals("wechat", new InfoStore(context, "pay_config").getString("pay_type", null));
    }

    @Test
    public void withStorageMountedCommittedValuesAreReadBackAndMissingKeysGiveTheDefault() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InfoStore store = new InfoStore(context, "account_history");
        store.beginEdit();
        store.putString("username", "tom");
        store.putInt("loginType", 2);
        store.commit();

        assertEquals("tom", store.getString("username", null));
        assertEquals(2, store.getInt("loginType", 0));
        // Keys never written return the default passed in, for strings and ints alike.
        assertEquals("none", store.getString("token", "none"));
        assertEquals(-1, store.getInt("last_pay_type", -1));
    }
}
