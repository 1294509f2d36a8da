package com.torrora.android.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.torrora.android.sdk.model.SearchHistory;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.PaymentBinder;
import com.torrora.android.sdk.service.tasks.TaskBinder;
import com.torrora.android.sdk.service.tasks.UserBinder;
import com.torrora.android.sdk.service.tasks.UserCenterBinder;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.utils.ResourceIds;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The SDK's bound service: it hands each screen its binder, runs their tasks off the main thread
 * and reports the outcomes as broadcasts with the extras "result", "data" or "error_data".
 */
public class QuickGameSdkService extends Service {
    /**
     * One worker thread, so tasks run one at a time, in the order they are given.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    // Message 3 carries a page (a notice) that the online check asks to open.
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj));
                // A service has no activity task of its own, so the page must open in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Resource ids are looked up before any screen can bind.
        ResourceIds.initResourceIds(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // An action that matches none of the three, or a null action, gets the user binder.
        String action = intent.getAction();
        if ("com.torrora.android.sdk.USER_SERVICE".equals(action)) {
            return new UserCenterBinder(this);
        }
        if ("com.torrora.android.sdk.ACTION_PAYMENT".equals(action)) {
            return new PaymentBinder(this);
        }
        if ("com.torrora.android.sdk.CUSTOMER_SERVICE".equals(action)) {
            return new TaskBinder(this);
        }
        return new UserBinder(this);
    }

    @Override
    public void onDestroy() {
        // shutdown lets the queued tasks finish but accepts no new ones. An execute after this
        // throws RejectedExecutionException.
        executor.shutdown();
        super.onDestroy();
    }

    /** Runs a task on the service's worker thread; a task that throws does not end the process. */
    public void execute(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Catches Throwable, so an Error is logged as well instead of reaching the worker
                // thread's uncaught-exception handler.
                try {
                    task.run();
                } catch (Throwable t) {
                    QGLog.LogException(t);
                }
            }
        });
    }

    public void sendResult(String action, boolean result) {
        send(new Intent(action).putExtra("result", result));
    }

    public void sendResult(String action, String data) {
        send(new Intent(action).putExtra("data", data));
    }

    public void sendError(String action, String message) {
        send(new Intent(action).putExtra("error_data", message));
    }

    private void send(Intent intent) {
        // Only this app's own receivers get the broadcast.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Records a login (11 token, 12 phone, 13 account, 14 guest) in the saved accounts: the user
     * comes first in the recent names, and the token is kept for the next start's auto-login. A
     * token login restores the saved account, so the kind it was saved as (a guest's 14) stays.
     */
    public void setLoginState(int state) {
        UserSession session = SessionHolder.getInstance().session;
        SearchHistory history = SearchHistory.getInstance(this);
        // Needs a logged-in session whose user name is not null.
        String name = session.userData.getUserName();
        if (state != 11) {
            history.state.loginType = state;
        }
        history.state.username = name;
        history.state.token = session.authToken;
        // With recent names [A, B, C], a login as B gives [B, A, C], a login as D gives [D, A, B],
        // and a login as A leaves them as they are.
        if (!name.equals(history.state.recent1)) {
            // When the name was second, the third stays; otherwise the old second moves down and
            // the old third drops off.
            history.state.recent3 = name.equals(history.state.recent2) ? history.state.recent3 : history.state.recent2;
            history.state.recent2 = history.state.recent1;
            history.state.recent1 = name;
        }
        history.save();
    }

    /** Logs in by a saved token; on failure returns null with the server's error in response.obj. */
    public UserSession getSessionByToken(String token, Message response) {
        HashMap<String, String> params = new HashMap<>();
        params.put("authToken", token);
        JSONObject result = ApiClient.getInstance().request("/v1/user/loginByToken", RequestSigner.buildParams(this, params));
        try {
            // A missing result key or data that cannot be read is logged, and then handled as a
            // refusal. If the server accepts but the data has no uid, null comes back and
            // response.obj is left untouched.
            if (result.getBoolean("result")) {
                return UserSession.fromJson(result.getString("data"));
            }
        } catch (Exception e) {
            QGLog.LogException(e);
        }
        response.obj = result;
        return null;
    }

    /** Ends the session; with forget, the saved token goes too, so the next start asks to log in. */
    public void logout(boolean forget) {
        // setSession(null) also resets realNameStatus to "".
        SessionHolder.getInstance().setSession(null);
        if (forget) {
            SearchHistory history = SearchHistory.getInstance(this);
            // The username and the recent names stay, so the login page still offers them.
            history.state.token = null;
            history.save();
        }
    }

    /** Applies a profile change the server accepted; a null value is left as it is. */
    public static void updateLocalUserInfo(Integer sexType, String nickName) {
        // Needs a logged-in session.
        UserSession session = SessionHolder.getInstance().session;
        if (sexType != null) {
            session.userInfo.setGender(sexType);
        }
        if (nickName != null) {
            session.userInfo.setNikeName(nickName);
        }
    }
}
