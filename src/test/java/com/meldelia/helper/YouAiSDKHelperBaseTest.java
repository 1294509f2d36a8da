/*
 * Robolectric tests for YouAiSDKHelperBase: the login check against a LoginServerStub, the stats
 * helpers that parse JSON and forward it to an SdkStatListener, and WeChat sharing that reports an
 * error code to Lua. The login check records each listener result in got as a string prefixed by
 * the thread it ran on. That way the tests also check that results reach the main thread.
 */
package com.meldelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;
import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;
import com.meldelia.stub.LoginServerStub;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouAiSDKHelperBaseTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Results in arrival order; each logincheck call removes the one it waited for.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Starts a check and waits for its single result. The listener runs after logincheck returns,
     * so the loop polls up to 1000 times at 10 ms (about ten seconds) and drains the main looper
     * each round so posted callbacks run. remove(0) throws if nothing arrived.
     */
    private String logincheck(String url, String openId) throws Exception {
        YouAiSDKHelperBase.logincheck(activity, url, openId, "chsign", "", "ch9", 0, "1.0",
                new YouAiSDKHelperBase.LoginCheckListner() {
                    public void onFinish(String openId, String sign, int userType, String timestamp) {
                        got.add(onUi() + openId + " " + sign + " " + userType + " " + timestamp);
                    }

                    public void onFailed(String err) {
                        got.add(onUi() + "failed " + err);
                    }
                });
        for (int i = 0; i < 1000 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.remove(0);
    }

    /**
     * Robolectric's main looper belongs to the test thread, so a callback on any other thread is
     * labelled worker.
     */
    private static String onUi() {
        return Looper.myLooper() == Looper.getMainLooper() ? "ui " : "worker ";
    }

    @Test
    public void logincheckGivesTheServersAnswer() throws Exception {
        LoginServerStub server = new LoginServerStub();
        String found = logincheck(server.loginUrl(), "u1");
        JSONObject a = new JSONObject(server.lastAnswer);
        assertEquals("ui " + a.getString("openId") + " " + a.getString("serverSign") + " " + a.getInt("userType")
                + " " + server.lastPayload.getString("timestamp"), found);
        // With a null open id the server's answer carries returnCode 0, yet the helper reports a
        // failure whose error is the raw answer text.
        found = logincheck(server.loginUrl(), null);
        assertEquals("ui failed " + server.lastAnswer, found);
        assertTrue(server.lastAnswer.contains("\"returnCode\":0"));
        server.stop();
        // Once the server is stopped the request cannot connect; the failure still reaches the
        // main thread, with an empty error.
        assertEquals("ui failed ", logincheck(server.loginUrl(), "u1"));
    }

    @Test
    public void statsHelpersForwardParsedValuesOnlyWithRoleInfo() {
        List<String> calls = new ArrayList<>();
        SdkStatRoleInfo role = new SdkStatRoleInfo();
        // A dynamic proxy records each listener call as its method name plus its arguments, with
        // the role and the activity replaced by labels. The ternary only discards add's boolean;
        // void methods return null either way.
        SdkStatListener listener = (SdkStatListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SdkStatListener.class}, (p, m, args) -> calls.add(m.getName() + Arrays.stream(args)
                        .map(x -> x == role ? "role" : x == activity ? "activity" : x).collect(Collectors.toList())) ? null : null);
        // Every helper runs once with a role and once with null. The expected list holds four
        // entries, so nothing is forwarded without role info, and itemList turns into one
        // gainItems call per item.
        for (SdkStatRoleInfo r : new SdkStatRoleInfo[] {role, null}) {
            YouAiSDKHelperBase.paySuccessHelper(activity, listener, r, "{\"orderId\":\"o1\",\"payAmount\":6}");
            YouAiSDKHelperBase.submitGainItemsHelper(listener, r, "{\"source\":\"shop\",\"itemList\":{\"sword\":2,\"gem\":5}}");
            YouAiSDKHelperBase.submitFinishActivityHelper(listener, r, "{\"mission\":\"m3\",\"passed\":true,\"duration\":90}");
        }
        // Sorting removes any dependence on the order in which the helpers, or the itemList map,
        // produced calls.
        Collections.sort(calls);
        assertEquals("[finishActivity[role, m3, true, 90], gainItems[role, shop, gem, 5], gainItems[role, shop, sword, 2], "
                + "paySuccess[activity, role, o1, 6]]", calls.toString());
    }

    @Test
    public void shareToWeChatWithoutWeChatTellsLuaErrCode2() {
        YouAiSDKHelperBase.setWeiXinApi(WXAPIFactory.createWXAPI(activity, "wx0123456789abcdef", false));
        YouAiSDKHelperBase.setShareSDKCallback(7);
        // Each share type must report errCode 2 to the Lua function id given to
        // setShareSDKCallback, with shareType echoing the requested type. The TreeMap sorts the
        // keys so the map prints the same way every time.
        for (String type : new String[] {"share_weixin", "share_weixin_pyq"}) {
            YouAiSDKHelperBase.callSDKFunc("{\"type\":\"" + type + "\",\"fileName\":\"shot.png\"}");
            assertEquals(7, Cocos2dxLuaJavaBridgeEx.lastFunctionId);
            assertEquals("{errCode=2, shareType=" + type + "}", new TreeMap<>(Cocos2dxLuaJavaBridgeEx.lastData).toString());
        }
    }
}
