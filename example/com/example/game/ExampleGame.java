/*
 * Drives one end-to-end run of the game screen against the SDK under Robolectric, from a single
 * test method that steps through customer service, a channel login check, the SDK login, the user
 * centre and a payment. Robolectric does not bind services by itself, so before each SDK screen is
 * built the test registers the binder of a freshly set-up QuickGameSdkService for the exact bind
 * intent that screen will send. Asynchronous work is awaited by bounded loops that sleep and then
 * idle the main looper until a view fills, the activity finishes or a callback records a result.
 * The steps share one GameActivity, and the user-centre and payment steps read the user from
 * SessionHolder's session, so login has to run before them.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldelia.helper.YouAiSDKHelperBase;
import com.meldelia.stub.LoginServerStub;
import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.activity.QGOrderActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.stub.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the example game under Robolectric with the backend stand-in: the game opens the SDK's
 * customer-service screen as a guest; this prints the FAQ titles the screen shows and writes a
 * screenshot to target/example/customer_service.png; it checks one channel login with the game-side
 * helper. Then the game opens the SDK's login for a result (screenshot target/example/login.png),
 * logs in as a visitor and prints what it got; opens the user centre (target/example/user_center.png)
 * and pays one order, printing the payment callback. Start it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleGame {

    @Test
    public void run() throws Exception {
        // The backend is started before any service or activity exists; its return value is only
        // printed.
        System.out.println("Backend stand-in at " + BackendStub.start());
        // Robolectric runs no bound service by itself: hand the SDK service's binder to the screen's bind.
        Application app = RuntimeEnvironment.getApplication();
        // The binder is registered for this exact intent, so the screen has to bind with the same
        // component and action; the user-centre and payment steps register their own actions the
        // same way.
        Intent bind = new Intent(app, QuickGameSdkService.class).setAction("com.torrora.android.sdk.CUSTOMER_SERVICE");
        // Robolectric.setupService creates the service, and the IBinder from its onBind is what
        // the screen's ServiceConnection will receive.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class),
                Robolectric.setupService(QuickGameSdkService.class).onBind(bind));

        // setup() takes the activity through create, start and resume, so its buttons exist before
        // they are clicked.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.customerServiceButton.performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds the next screen from that intent itself.
        Intent started = shadowOf(game).getNextStartedActivity();
        System.out.println("The game opened " + started.getComponent().getShortClassName());
        QGCustomerServiceActivity screen = Robolectric.buildActivity(QGCustomerServiceActivity.class, started).setup().get();

        ListView faq = screen.findViewById(android.R.id.list);
        // Each of up to 100 rounds sleeps 50 ms of real time, which lets background threads run,
        // and then advances the main looper by 50 ms. The loop stops once the list has a child, so
        // it waits at most about 5 seconds; if it times out, the count printed is 0.
        for (int i = 0; i < 100 && faq.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("FAQ shown (" + faq.getChildCount() + "):");
        // Only the rows the ListView has laid out as child views are printed, not every item of
        // its adapter.
        for (int i = 0; i < faq.getChildCount(); i++) {
            System.out.println("  " + ((TextView) faq.getChildAt(i).findViewById(QGMainActivity.IdRes.txtNormalQuestion)).getText());
        }

        screenshot(screen, "customer_service");

        // The game-side helper: one channel login checked with the game's login server stand-in.
        LoginServerStub loginServer = new LoginServerStub();
        // A one-element array lets the anonymous listener hand its result back. If neither
        // callback runs before the wait ends, it stays null and "null" is printed.
        String[] outcome = new String[1];
        YouAiSDKHelperBase.logincheck(game, loginServer.loginUrl(), "player1", "channel-sign", "", "ch9", 0, "1.0",
                new YouAiSDKHelperBase.LoginCheckListner() {
                    public void onFinish(String openId, String sign, int userType, String timestamp) {
                        outcome[0] = "logincheck ok: openId=" + openId + " sign=" + sign + " userType=" + userType + " timestamp=" + timestamp;
                    }

                    public void onFailed(String err) {
                        outcome[0] = "logincheck failed: " + err;
                    }
                });
        // Up to 200 rounds of 10 ms. idle() runs the tasks already queued on the main looper
        // without moving its clock, unlike the idleFor waits around it.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(outcome[0]);
        // The login server is stopped as soon as the check has answered or timed out.
        loginServer.stop();
        // The order is required: userCenter and pay both dereference SessionHolder's session,
        // which only the login step sets.
        login(app, game);
        userCenter(game);
        pay(game);
    }

    /** Writes the screen as target/example/NAME.png. */
    static void screenshot(Activity screen, String name) throws Exception {
        // The config qualifiers give a 360x640 dp screen at xhdpi, i.e. 2 px per dp, so the decor
        // view is at most 720x1280 pixels.
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the whole view tree into the bitmap; the class's NATIVE graphics mode is
        // what makes the pixels real.
        root.draw(new Canvas(shot));
        File png = new File("target/example/" + name + ".png");
        // The directory is relative to the working directory. The result of mkdirs is not checked,
        // so a failure shows up as the FileOutputStream throwing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * The user centre: after the login the game opens it; this prints the profile it shows and writes a
     * screenshot.
     */
    private static void userCenter(GameActivity game) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuickGameSdkService service = Robolectric.setupService(QuickGameSdkService.class);
        // The user centre binds with its own action, so a separate service instance is registered
        // for it.
        Intent bind = new Intent(app, QuickGameSdkService.class).setAction("com.torrora.android.sdk.USER_SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class), service.onBind(bind));
        game.startActivity(new Intent(game, QGUserCenterActivity.class));
        QGUserCenterActivity centre = Robolectric.buildActivity(QGUserCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        TextView account = centre.findViewById(QGMainActivity.IdRes.userAccount);
        // The wait ends once the account field has any text, after at most 100 rounds of 50 ms.
        for (int i = 0; i < 100 && account.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("The game opened the user centre of " + SessionHolder.getInstance().session.userData.getUserName() + ":");
        // getResourceEntryName turns each id into its resource name, so the printed labels follow
        // the layout's id names.
        for (int id : new int[] {QGMainActivity.IdRes.userAccount, QGMainActivity.IdRes.userNickname, QGMainActivity.IdRes.userGender, QGMainActivity.IdRes.userPhoneNumber}) {
            System.out.println("  " + centre.getResources().getResourceEntryName(id) + ": " + ((TextView) centre.findViewById(id)).getText());
        }
        screenshot(centre, "user_center");
    }

    /** The login: the game opens QGMainActivity for a result; a screenshot of the login page, then a visitor login. */
    private void login(Application app, GameActivity game) throws Exception {
        // No action is set, which matches the plain bind intent that QGMainActivity.onCreate
        // sends.
        Intent bind = new Intent(app, QuickGameSdkService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class),
                Robolectric.setupService(QuickGameSdkService.class).onBind(bind));
        game.loginButton.performClick();
        // The recorded request keeps the intent, which receiveResult below needs to match the
        // reply to this request.
        Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
        System.out.println("The game opened " + started.getComponent().getShortClassName() + " for a result");
        QGMainActivity login = Robolectric.buildActivity(QGMainActivity.class, started).setup().get();
        screenshot(login, "login");
        login.findViewById(QGMainActivity.IdRes.btnGuestMode).performClick();
        // QGMainActivity calls finish() once a login succeeds. The wait gives it up to 200 rounds
        // of 50 ms, about 10 seconds.
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Robolectric does not send results back by itself. receiveResult finds the request by its
        // intent and calls the game's onActivityResult with the login's result code and data.
        shadowOf(game).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        System.out.println("The game got: " + game.loginOutcome);
    }

    /** Payment: after the login the game pays one order with the first channel, Alipay, whose stand-in answers
     *  unpaid, and prints the callback it gets. */
    private void pay(GameActivity game) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuickGameSdkService service = Robolectric.setupService(QuickGameSdkService.class);
        Intent bind = new Intent(app, QuickGameSdkService.class).setAction("com.torrora.android.sdk.ACTION_PAYMENT");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class), service.onBind(bind));
        String[] told = new String[1];
        // The callback is set on the singleton before the order screen exists, so the screen can
        // find it when the payment answers.
        QuickGameSDKImpl.getInstance().paymentCallback = new QuickGameManager.QGPaymentCallback() {
            public void onPaySuccess(String orderId, String orderNo) {
                told[0] = "onPaySuccess " + orderId + " " + orderNo;
            }

            public void onPayFailed(String orderId, String message) {
                told[0] = "onPayFailed " + orderId + " " + message;
            }

            public void onPayCancel(String orderId, String message) {
                told[0] = "onPayCancel " + orderId + " " + message;
            }
        };
        game.startActivity(new Intent(game, QGOrderActivity.class).putExtra("orderInfo", new QGOrderInfo("game-order-1", "60 gems", 1, 6.0, ""))
                .putExtra("roleInfo", new QGRoleInfo("server 1", "hero", "10")).putExtra("totalFee", 6.0));
        QGOrderActivity order = Robolectric.buildActivity(QGOrderActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        System.out.println("The game opened the order screen as " + SessionHolder.getInstance().session.userData.getUserName());
        order.findViewById(QGMainActivity.IdRes.btnPaySubmit).performClick();
        // Any of the three callbacks ends the wait; if none has run after about 10 seconds, "null"
        // is printed.
        for (int i = 0; i < 200 && told[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("Payment callback: " + told[0]);
    }
}
