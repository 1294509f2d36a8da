package com.torrora.android.sdk.service.session;

import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.UserSession;

import org.json.JSONObject;

/**
 * The one session and settings singleton: the logged-in session, the product's settings and the
 * real-name status. Tasks write the session on worker threads and the screens read it.
 */
public final class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    /**
     * volatile, so a session set on a worker thread is seen by the screens without a lock.
     */
    public volatile UserSession session;
    public volatile SdkConfig config;
    // The real-name check's status; "" once the check is passed, never null.
    public volatile String realNameStatus = "";

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    /** The game hands in no role info: there is none to give. */
    public static QGRoleInfo getRoleInfo() {
        return null;
    }

    /** Sets the logged-in session and the real-name status its login answer gave; null logs out. */
    public synchronized void setSession(UserSession session) {
        // Synchronized so that session and realNameStatus change together, and never in the middle
        // of updateUserInfo.
        this.session = session;
        // A logout resets the status to "", which keeps it non-null.
        this.realNameStatus = session == null ? "" : session.realNameStatus;
    }

    /** Refreshes the profile from getUserInfo's {"nickName","sex","mobile"}; false without a session. */
    public synchronized boolean updateUserInfo(JSONObject data) {
        if (session == null) {
            return false;
        }
        // The lock keeps a logout from landing between the null check and this write.
        UserSession.readUserInfo(session.userInfo, data);
        return true;
    }
}
