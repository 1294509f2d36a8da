/*
 * Holds the SDK's product settings in one eagerly created instance and fills them when
 * loadSettings(Context) is called. loadSettings reads the product code and the channel code, sets
 * the third-party login switches on the ThirdPartyLogin singleton, and builds an SdkConfig. That
 * config is published to SessionHolder only after every section has parsed. Until loadSettings has
 * run, getProductCode returns 0 and getChannelCode returns null.
 */
package com.torrora.android.sdk;

import android.content.Context;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.bean.PayChannel;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.UserInfo;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;
import com.torrora.android.sdk.utils.QGLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's product settings, loaded once from assets/quickgame_sdk/: sdk_config.json (product
 * code, account settings, pay channels) and channel_id.txt.
 */
public final class QuickGameSDKImpl {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final QuickGameSDKImpl INSTANCE = new QuickGameSDKImpl();
    private int productCode;
    private String channelCode;
    // Set by the game before it starts QGOrderActivity.
    public QuickGameManager.QGPaymentCallback paymentCallback;

    public static QuickGameSDKImpl getInstance() {
        return INSTANCE;
    }

    public int getProductCode() {
        return productCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** Reads the settings into this object and SessionHolder's config. */
    public synchronized void loadSettings(Context context) {
        try (InputStream in = context.getAssets().open("quickgame_sdk/sdk_config.json")) {
            // The \A delimiter makes the whole stream a single token. An empty file makes next()
            // throw, which lands in the catch below.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            productCode = json.getInt("productCode");
            channelCode = QGCustomerServiceActivity.ChannelUtil.readChannelFromAssets(context);
            SdkConfig config = new SdkConfig();
            JSONObject account = json.getJSONObject("accountInfo");
            AccountInfo info = new AccountInfo();
            // optString with a null fallback leaves the field null when the key is absent, rather
            // than "".
            info.logoUrl = account.optString("logoUrl", null);
            info.title = account.optString("title", null);
            info.showExtraLink = account.optBoolean("showExtraLink");
            info.showBack = account.optBoolean("showBack");
            info.enabled = account.optBoolean("enabled");
            info.content = account.optString("content", null);
            info.noticeEnabled = account.optBoolean("noticeEnabled");
            info.showSecondButton = account.optBoolean("showSecondButton");
            info.serviceSwitch = account.optString("serviceSwitch", "0");
            // Only the exact string "0" turns customer service off: "1", "" or any other value
            // turns it on, and a missing key counts as "0".
            info.customerServiceEnabled = !"0".equals(info.serviceSwitch);
            info.phoneEnabled = account.optBoolean("phoneEnabled");
            info.avatarEnabled = account.optBoolean("avatarEnabled");
            config.accountInfo = info;
            JSONObject third = json.getJSONObject("thirdParty");
            ThirdPartyLogin login = ThirdPartyLogin.getInstance();
            login.thirdPartyEnabled = third.optBoolean("enabled");
            login.qqEnabled = third.optBoolean("qqEnabled");
            login.weChatEnabled = third.optBoolean("weChatEnabled");
            login.weiboEnabled = third.optBoolean("weiboEnabled");
            login.qqAppId = third.optString("qqAppId", null);
            login.weChatAppId = third.optString("weChatAppId", null);
            login.weChatAppSecret = third.optString("weChatAppSecret", null);
            JSONObject user = json.getJSONObject("userInfo");
            config.userInfo = new UserInfo();
            config.userInfo.mandatory = user.optBoolean("mandatory");
            // Without a fallback, optString gives "" for a missing key, so these two are never
            // null.
            config.userInfo.displayName = user.optString("displayName");
            config.userInfo.uid = user.optString("uid");
            config.payChannels = new ArrayList<>();
            JSONArray channels = json.getJSONArray("payChannels");
            for (int i = 0; i < channels.length(); i++) {
                PayChannel channel = new PayChannel();
                // getInt and getString throw when a channel lacks payType or title, so one bad
                // entry means no config is published at all.
                channel.payType = channels.getJSONObject(i).getInt("payType");
                channel.title = channels.getJSONObject(i).getString("title");
                config.payChannels.add(channel);
            }
            // Assigned last, so a load that fails part-way never publishes a half-built config.
            SessionHolder.getInstance().config = config;
        } catch (Exception e) {
            QGLog.LogException(e);
        }
    }
}
