/*
 * Unit checks for DeviceInfoUtils. They cover the MD5 hex digest, the sign built from sorted
 * params plus the sign key, and AES encryption, which is verified by decrypting with a plain JDK
 * cipher. They also cover the network-type code read from Robolectric's shadowed connectivity and
 * telephony services.
 */
package com.torrora.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {

    @Test
    public void md5OfAKnownText() {
        // This is the well-known MD5 digest of "abc", expected as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceInfoUtils.md5("abc"));
    }

    @Test
    public void signParamsSortsKeysAndAppendsTheSignKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // The params are inserted as b then a, yet the signed text must be a=1&b=2, followed by &
        // and the sign key.
        assertEquals(DeviceInfoUtils.md5("a=1&b=2&YOUR_SIGN_KEY"), DeviceInfoUtils.signParams(params));
        // Both an empty map and a null map must give null, not a digest of the key alone.
        assertNull(DeviceInfoUtils.signParams(new HashMap()));
        assertNull(DeviceInfoUtils.signParams(null));
    }

    @Test
    public void aesEncryptDecryptsBackWithTheSameKey() throws Exception {
        String key = "0123456789abcdef";
        String sealed = DeviceInfoUtils.aesEncrypt("{\"username\":\"tom\"}", key);
        // Decrypting with AES/ECB/PKCS5Padding and the same 16-character key must return the
        // original text. This pins the mode and padding aesEncrypt uses, and shows that its output
        // is Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        assertEquals("{\"username\":\"tom\"}",
                new String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT)), "UTF-8"));
    }

    @Test
    public void networkTypeIsWifiOnWifiAndTheOperatorOnMobileData() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The SIM operator is set once before both cases.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        shadowOf(connMgr).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An active, connected Wi-Fi network must give 1.
        assertEquals(1, DeviceInfoUtils.getNetworkType(context));
        shadowOf(connMgr).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true, NetworkInfo.State.CONNECTED));
        // A connected mobile network of type GPRS must give 3.
        assertEquals(3, DeviceInfoUtils.getNetworkType(context));
    }
}
