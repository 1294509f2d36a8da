/*
 * Builds the request envelope the way the SDK does: data is the params JSON encrypted by
 * DeviceInfoUtils, and sign is the DeviceInfoUtils signature. It posts both to BackendStub. The
 * test checks that the server accepts the computed sign and refuses a different one with "sign
 * error".
 */
package com.torrora.android.sdk.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrora.android.sdk.utils.DeviceInfoUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    /**
     * Sends one form post and parses the JSON reply; start also provides the URL. Both fields are
     * URL-encoded because the Base64 in data can contain +, / and =.
     */
    private static JSONObject post(String sign, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendStub.start() + "/v1/user/registerVisitor").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void theStandInAcceptsTheClientsSignAndRefusesATamperedOne() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdkVersion", 121);
        params.put("time", System.currentTimeMillis());
        params.put("authToken", DeviceInfoUtils.md5("1700000000000"));
        String data = DeviceInfoUtils.aesEncrypt(new JSONObject(params).toString(), "YOUR_16_BYTE_KEY");
        // The sign is computed over the same map that was encrypted, which is what BackendStub
        // recomputes from the decrypted JSON.
        String sign = DeviceInfoUtils.signParams(params);

        assertTrue(post(sign, data).getBoolean("result"));
        // The md5 of a valid sign is a well-formed but different hex string, so the server must
        // refuse it.
        JSONObject refused = post(DeviceInfoUtils.md5(sign), data);
        assertEquals(false, refused.getBoolean("result"));
        assertEquals("sign error", refused.getJSONObject("error").getString("message"));
    }
}
