package com.torrora.android.sdk.model;

import android.text.TextUtils;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.bean.QGUserInfo;

import org.json.JSONObject;

/**
 * A logged-in session: the user, the profile and the token that signs every request.
 */
public class UserSession {
    public QGUserData userData;
    public QGUserInfo userInfo;
    public String authToken;
    // The real-name status that came with the login answer (see SessionHolder.realNameStatus).
    public String realNameStatus = "";

    /**
     * Parses the data the login endpoints return:
     * {"authToken","realNameStatus","userData":{"uid","username"},"userInfo":{"nickName","sex","mobile"}}.
     * Returns null when the text is no such object or carries no uid.
     */
    public static UserSession fromJson(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // getJSONObject throws when userData is missing, and the catch turns that into null.
            JSONObject user = json.getJSONObject("userData");
            // optString gives "" for a missing uid, so an absent uid and an empty one both end the
            // parse.
            if (TextUtils.isEmpty(user.optString("uid"))) {
                return null;
            }
            UserSession session = new UserSession();
            // Missing keys become "" rather than null, which keeps SessionHolder.realNameStatus
            // non-null.
            session.authToken = json.optString("authToken");
            session.realNameStatus = json.optString("realNameStatus");
            session.userData = new QGUserData(user.getString("uid"), user.optString("username"));
            // The profile always exists, so callers can write to it without a null check. It stays
            // empty when userInfo is absent.
            session.userInfo = new QGUserInfo();
            JSONObject info = json.optJSONObject("userInfo");
            if (info != null) {
                readUserInfo(session.userInfo, info);
            }
            return session;
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies the profile fields of {"nickName","sex","mobile"} into the profile. */
    public static void readUserInfo(QGUserInfo userInfo, JSONObject info) {
        userInfo.setNikeName(info.optString("nickName"));
        // A missing sex reads as 0.
        userInfo.setGender(info.optInt("sex"));
        userInfo.setMobileNumber(info.optString("mobile"));
    }
}
