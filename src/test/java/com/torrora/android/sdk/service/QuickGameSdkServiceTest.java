/*
 * Runs the SDK's account tasks through a bound QuickGameSdkService and checks two things: what
 * each task broadcasts, and what it leaves in the SessionHolder singleton. Each test hands a task
 * to run, which queues the task on the service and blocks until that action's broadcast arrives. A
 * success is recognised by a result extra and a failure by the message in error_data.
 */
package com.torrora.android.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.AutoLoginTask;
import com.torrora.android.sdk.service.tasks.LoginByNameTask;
import com.torrora.android.sdk.service.tasks.RegisterUserTask;
import com.torrora.android.sdk.service.tasks.UserBinder;
import com.torrora.android.sdk.stub.BackendStub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickGameSdkServiceTest {

    private UserBinder binder;

    @Before
    public void bind() {
        // start launches the server only on its first call, and later calls just return its URL.
        // Users the server already holds stay as they are.
        BackendStub.start();
        // setupService creates the service, and every task below is built with the binder that its
        // onBind returns.
        binder = (UserBinder) Robolectric.setupService(QuickGameSdkService.class).onBind(new Intent());
    }

    /** Queues the task as the login screen does and waits for the broadcast of that action. */
    static Intent run(Runnable task, QuickGameSdkService service, String action) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // onReceive fills this list on the main looper, and the polling loop below is what drives
        // that looper.
        List<Intent> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        };
        // The receiver is registered before execute, so a broadcast sent early is not lost. The
        // action is the SDK prefix plus the given suffix, so LOGIN listens for
        // com.torrora.android.sdk.LOGIN.
        app.registerReceiver(receiver, new IntentFilter("com.torrora.android.sdk." + action));
        service.execute(task);
        // The loop runs up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main
        // looper so that a pending broadcast gets delivered, and the loop ends as soon as one
        // intent is in.
        for (int i = 0; i < 1000 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.unregisterReceiver(receiver);
        // If nothing came in time, got is empty and get(0) throws, which fails the test. Any later
        // intents of the same action are ignored.
        return got.get(0);
    }

    private Intent login(String name, String password) throws InterruptedException {
        return run(new LoginByNameTask(binder, name, password), binder.service, "LOGIN");
    }

    @Test
    public void accountLoginGivesTheStandInsUserOrItsMessage() throws Exception {
        assertTrue(run(new RegisterUserTask(binder, "alice01", "secret1"), binder.service, "ACCOUNT_REGIST").hasExtra("result"));

        assertTrue(login("alice01", "secret1").hasExtra("result"));
        // The uid in the session must match the one BackendStub stored when alice01 registered.
        assertEquals(BackendStub.user("alice01").get("uid"), SessionHolder.getInstance().session.userData.getUid());

        Intent wrong = login("alice01", "nope");
        assertEquals("wrong username or password", wrong.getStringExtra("error_data"));
        // The failed login must leave no session, even though the successful login just before it
        // had set one.
        assertNull(SessionHolder.getInstance().session);
    }

    @Test
    public void registeredNameLogsInAndCannotBeTakenTwice() throws Exception {
        assertTrue(run(new RegisterUserTask(binder, "bob0001", "pass01"), binder.service, "ACCOUNT_REGIST").hasExtra("result"));
        assertTrue(login("bob0001", "pass01").hasExtra("result"));
        assertEquals("bob0001", SessionHolder.getInstance().session.userData.getUserName());

        // A second registration of bob0001 is refused, with the server's message carried in
        // error_data.
        Intent taken = run(new RegisterUserTask(binder, "bob0001", "other1"), binder.service, "ACCOUNT_REGIST");
        assertEquals("username already exists", taken.getStringExtra("error_data"));
    }

    @Test
    public void visitorSessionComesBackFromItsTokenAlone() throws Exception {
        // registerVisitor takes no arguments, so the method reference itself serves as the task.
        // Its answer is broadcast as LOGIN_RAND.
        assertTrue(run(binder::registerVisitor, binder.service, "LOGIN_RAND").hasExtra("result"));
        UserSession visitor = SessionHolder.getInstance().session;
        assertNotNull(visitor);

        // Clearing the session first shows that AutoLoginTask rebuilds it from the saved authToken
        // alone, with the same uid.
        SessionHolder.getInstance().setSession(null);
        assertTrue(run(new AutoLoginTask(binder, visitor.authToken), binder.service, "AUTO_LOGIN").hasExtra("result"));
        assertEquals(visitor.userData.getUid(), SessionHolder.getInstance().session.userData.getUid());
    }

    @Test
    public void aFailureWithoutAMessageFallsBackToTheUnknownError() throws Exception {
        JSONObject failure = new JSONObject("{\"result\":false}");
        // broadcastError gets a failure JSON that has no error message, so the broadcast must
        // carry the fallback text instead.
        Intent error = run(() -> binder.broadcastError("com.torrora.android.sdk.LOGIN", failure), binder.service, "LOGIN");
        assertEquals("Unknown error, please try again", error.getStringExtra("error_data"));
    }
}
