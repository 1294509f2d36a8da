/*
 * Checks payment through QGOrderActivity under Robolectric against BackendStub, after a real
 * login, by recording every payment callback as text. Setup registers a fresh account through a
 * RegisterUserTask on QuickGameSdkService and binds the payment action to that same service. It
 * then installs a callback that appends one line per outcome. Each test opens the order screen
 * with a fixed order and may pick a channel by its grid position. It then either reads the
 * callback text, starts the channel's screen itself with next() and feeds its result back with
 * answer(), or inspects the orders BackendStub recorded for the uid. The helpers keep one open
 * controller and expect the order open or pay, then next, then answer, then told or
 * toldAfterTheDialog.
 */
package com.torrora.android.sdk.activity;

import static com.torrora.android.sdk.activity.QGCustomerServiceActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.RegisterUserTask;
import com.torrora.android.sdk.service.tasks.UserBinder;
import com.torrora.android.sdk.stub.BackendStub;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Payment as a game starts it, logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QGOrderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback lines in arrival order. told() and toldAfterTheDialog() wait for exactly one entry
     * and remove it, so each check consumes one outcome.
     */
    private final List<String> told = new ArrayList<>();
    private String uid;
    /**
     * The result request of the last screen the order screen started; next() sets it and answer()
     * reads it, so answer() must follow next().
     */
    private ShadowActivity.IntentForResult started;
    private ActivityController<QGOrderActivity> controller;
    /**
     * Order amount that open() puts both into QGOrderInfo and the totalFee extra; a test may
     * change it before opening, as the card test does with 1000.0.
     */
    private double fee = 6.0;

    @Before
    public void logInAndListen() throws Exception {
        BackendStub.start();
        QuickGameSdkService service = Robolectric.setupService(QuickGameSdkService.class);
        // Cleared so the await below can only be satisfied by the session this registration
        // creates, not by one left from an earlier test.
        SessionHolder.getInstance().setSession(null);
        // Logs in as the login screen does: a UserBinder task on the service.
        service.execute(new RegisterUserTask((UserBinder) service.onBind(new Intent()), "payer" + System.nanoTime(), "secret1"));
        // The uid prefixes order numbers, so this user's first order is uid-1 and the second
        // uid-2, as the assertions expect.
        await(() -> SessionHolder.getInstance().session != null);
        uid = SessionHolder.getInstance().session.userData.getUid();
        Intent bind = new Intent(app, QuickGameSdkService.class).setAction("com.torrora.android.sdk.ACTION_PAYMENT");
        // Robolectric binds only services registered this way; the order screen's bind with
        // ACTION_PAYMENT receives the service's binder for that intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class), service.onBind(bind));
        // Each method records "kind orderId message", so an assertion compares one string, e.g.
        // "failed game-1 " followed by the message.
        QuickGameSDKImpl.getInstance().paymentCallback = new QuickGameManager.QGPaymentCallback() {
            public void onPaySuccess(String orderId, String orderNo) {
                told.add("success " + orderId + " " + orderNo);
            }

            public void onPayFailed(String orderId, String message) {
                told.add("failed " + orderId + " " + message);
            }

            public void onPayCancel(String orderId, String message) {
                told.add("cancel " + orderId + " " + message);
            }
        };
    }

    @After
    public void close() {
        // Null when no screen was opened yet; open() also calls this so the previous screen is
        // paused, stopped and destroyed before a new one starts.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the order screen as a game does; the one before ends, as only one takes the service's answers. */
    private QGOrderActivity open() {
        close();
        // "game-1" is the order id that comes back in every callback; the last test shows that
        // leaving these extras out fails at once.
        Intent order = new Intent(app, QGOrderActivity.class).putExtra("orderInfo", new QGOrderInfo("game-1", "60 gems", 1, fee, "x"))
                .putExtra("roleInfo", new QGRoleInfo("s1", "hero", "10")).putExtra("totalFee", fee);
        // setup() runs create, start and resume, so the screen is visible and has started binding
        // the payment service.
        controller = Robolectric.buildActivity(QGOrderActivity.class, order).setup();
        return controller.get();
    }

    /** Opens the order screen, picks the channel at this place of the settings and pays. */
    private QGOrderActivity pay(int channel) throws Exception {
        QGOrderActivity order = open();
        GridView grid = order.findViewById(QGMainActivity.IdRes.gridPayWay);
        // Waits until all seven channels from the settings are laid out, matching the seven titles
        // checked in the first test.
        await(() -> grid.getChildCount() == 7);
        // A negative position only opens the screen, as the first test does to read the titles.
        if (channel >= 0) {
            grid.performItemClick(grid.getChildAt(channel), channel, channel);
            order.findViewById(QGMainActivity.IdRes.btnPaySubmit).performClick();
        }
        return order;
    }

    /** Starts, as Android would, the screen the order screen started; answer() hands its result back. */
    private Activity next(QGOrderActivity order) throws Exception {
        // The channel screen is started only after the order is created, so the request is polled
        // with peek before being taken with get.
        await(() -> shadowOf(order).peekNextStartedActivityForResult() != null);
        started = shadowOf(order).getNextStartedActivityForResult();
        // Robolectric records but does not launch the activity, so its class is read from the
        // intent's component and built with that same intent to keep its extras.
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private void answer(QGOrderActivity order, Activity screen) {
        // Passes the child's result code and data to the order screen as if the child had just
        // finished.
        shadowOf(order).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The screen shows the state it can't be sure of; closing that dialog tells the game. */
    private String toldAfterTheDialog(QGOrderActivity order) throws Exception {
        stateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> told.size() == 1 && order.isFinishing());
        return told.remove(0);
    }

    /** The showing dialog once it is no longer the progress dialog shown while the order is created. */
    private AlertDialog stateDialog() throws Exception {
        // ProgressDialog is itself an AlertDialog, so the latest dialog may be the progress one;
        // the instanceof check waits past it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String told() throws Exception {
        await(() -> told.size() == 1);
        return told.remove(0);
    }

    @Test
    public void theSettingsChannelsShowAndAlipayPaysTheStandInsOrderOnlyWhenItAnswersPaid() throws Exception {
        // pay(-1) opens the screen without paying, so the grid is only read.
        GridView grid = pay(-1).findViewById(QGMainActivity.IdRes.gridPayWay);
        // This order gives the positions used by pay(): 0 Alipay, 1 WeChat, 2 UnionPay, 3 web pay,
        // 5 PayEco and 6 card pay.
        String[] titles = {"Alipay", "WeChat", "UnionPay", "Web pay", "Web pay (legacy)", "PayEco", "Card pay"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(QGMainActivity.IdRes.txtPaywayTitle)).getText());
        }

        // With PayTask.paid false, Alipay's answer arrives as a failure, not as a cancel.
        pay(0);
        assertEquals("failed game-1 用户中途取消", told());
        // Alipay at position 0 is recorded with payType 1 on the user's first order.
        assertEquals(1, BackendStub.orders(uid).get(0).getInt("payType"));
        // A static flag shared by the whole run, reset in finally so a failing assertion cannot
        // carry it into later tests.
        PayTask.paid = true;
        try {
            pay(0);
            // This is the user's second order, so the success names uid-2.
            assertEquals("success game-1 " + uid + "-2", told());
        } finally {
            PayTask.paid = false;
        }
    }

    @Test
    public void webPayShowsTheStandInsPageWhoseSuccessAddressReportsSuccessAndTheBackKeysDialogCancels() throws Exception {
        QGOrderActivity order = pay(3);
        QGPayActivity web = (QGPayActivity) next(order);
        String page = shadowOf(web.webView).getLastLoadedUrl();
        // start() is used here only for its base address; the page carries the first order's
        // number.
        assertTrue(page, page.startsWith(BackendStub.start() + "/pay/web?orderId=" + uid + "-1"));
        // The "\\A" delimiter makes Scanner return the whole response as one token, from which the
        // href of the Pay link is taken.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">Pay<").matcher(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // The client intercepts the success address rather than loading it, returning true and
        // setting the pay screen's result.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link.group(1)));
        answer(order, web);
        assertEquals("success game-1 " + uid + "-1", told());

        order = pay(3);
        web = (QGPayActivity) next(order);
        // Back on the pay page asks for confirmation, and its positive button accepts leaving.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer(order, web);
        // The cancel carries an empty message after the order id.
        assertEquals("cancel game-1 ", toldAfterTheDialog(order));
    }

    @Test
    public void unionPayWechatAndPayecoReportTheirStandInsUnpaidAnswer() throws Exception {
        QGOrderActivity order = pay(2);
        // UnionPay's screen is built and answered at once; its unpaid result is reported as a
        // cancel of order uid-1.
        answer(order, next(order));
        assertEquals("cancel game-1 " + uid + "-1", toldAfterTheDialog(order));

        order = pay(1);
        // The same path for WeChat names the second order, uid-2.
        answer(order, next(order));
        assertEquals("cancel game-1 " + uid + "-2", toldAfterTheDialog(order));
        // Leaving WeChat's pay screen with Back brings no answer; the order screen stays for another choice.
        order = pay(1);
        next(order);
        // RESULT_CANCELED with no data, as leaving with Back produces.
        shadowOf(order).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(told.isEmpty());
        assertFalse(order.isFinishing());

        // No answer() follows: the state dialog appears once the PayEco screen is started, and its
        // cancel carries an empty message.
        order = pay(5);
        next(order);
        assertEquals("cancel game-1 ", toldAfterTheDialog(order));
    }

    @Test
    public void cardPaySendsTheCardToTheStandInAndTellsTheOrderAndTheTypesRuleRefusesANumber() throws Exception {
        QGOrderActivity order = pay(6);
        // Card pay swaps a fragment into the order screen instead of starting another activity, so
        // this waits for its view.
        await(() -> order.currentFragment == order.cardFragment && order.cardFragment.getView() != null);
        ListView types = order.findViewById(QGMainActivity.IdRes.listLandCardOperators);
        // The three card types; the one at position 1 is checked by title.
        await(() -> types.getChildCount() == 3);
        assertEquals("Unicom card", ((TextView) types.getChildAt(1).findViewById(QGMainActivity.IdRes.txtPaywayTitle)).getText());

        EditText number = order.findViewById(QGMainActivity.IdRes.edOperatorNo);
        // A 17-digit number, which BackendStub records below as cardType 1 with cardAmount 10,
        // enough to cover the fee of 6.
        number.setText("12345678901234567");
        ((EditText) order.findViewById(QGMainActivity.IdRes.edOperatorPw)).setText("9876");
        order.findViewById(QGMainActivity.IdRes.cardPayCommit).performClick();
        await(() -> BackendStub.orders(uid).size() == 1);
        // payParam is stored as a JSON string inside the recorded order.
        JSONObject card = new JSONObject(BackendStub.orders(uid).get(0).getString("payParam"));
        // Compared as text, so both the key order and the integer amount have to match.
        assertEquals("{\"cardNo\":\"12345678901234567\",\"cardPass\":\"9876\",\"cardType\":1,\"cardAmount\":10}", card.toString());
        // The order is submitted: the dialog shows its number.
        assertTrue(shadowOf(stateDialog()).getMessage().toString().contains(uid + "-1"));

        // An 18-digit mobile card comes only in 5 yuan, which does not cover the 6 of the order.
        number.setText("123456789012345678");
        order.findViewById(QGMainActivity.IdRes.cardPayCommit).performClick();
        // Refused on the device: the error shows in the fragment, and the order count below stays
        // at 1.
        assertEquals(order.getString(QGMainActivity.StringIds.errCardDenominUnknown),
                ((TextView) order.cardFragment.getView().findViewById(QGMainActivity.IdRes.titleErrorTxt)).getText().toString());
        assertEquals(1, BackendStub.orders(uid).size());
        // Closing the dialog still reports the first, submitted order as cancelled.
        assertEquals("cancel game-1 " + uid + "-1", toldAfterTheDialog(order));
    }

    @Test
    public void noCardTypeTakesAFeeAboveEveryCardsAmountSoTheCardIsRefused() throws Exception {
        // Set before pay(), because open() reads the fee when it builds the intent.
        fee = 1000.0;
        QGOrderActivity order = pay(6);
        await(() -> order.currentFragment == order.cardFragment && order.cardFragment.getView() != null);
        EditText number = order.findViewById(QGMainActivity.IdRes.edOperatorNo);
        number.setText("12345678901234567");
        // Focus moves from the number field to the password field, as it would while typing.
        number.requestFocus();
        order.findViewById(QGMainActivity.IdRes.edOperatorPw).requestFocus();
        ((EditText) order.findViewById(QGMainActivity.IdRes.edOperatorPw)).setText("9876");
        order.findViewById(QGMainActivity.IdRes.cardPayCommit).performClick();
        assertEquals(order.getString(QGMainActivity.StringIds.errCardDenominUnknown),
                ((TextView) order.cardFragment.getView().findViewById(QGMainActivity.IdRes.titleErrorTxt)).getText().toString());
        // No order is recorded at all.
        assertTrue(BackendStub.orders(uid).isEmpty());
    }

    @Test
    public void withoutTheSettingsTheOrderScreenShowsNoChannelAndPayDoesNothing() throws Exception {
        // SessionHolder is a singleton shared by every test, so the settings are restored in
        // finally.
        SdkConfig config = SessionHolder.getInstance().config;
        SessionHolder.getInstance().config = null;
        try {
            QGOrderActivity order = open();
            order.findViewById(QGMainActivity.IdRes.btnPaySubmit).performClick();
            // With no channel listed, pay neither finishes the screen nor reports anything.
            assertFalse(order.isFinishing());
            order.findViewById(QGMainActivity.IdRes.titleImgLeft).performClick();
            // The close button still reports a cancel with its fixed message.
            assertEquals("cancel game-1 order page close", told());
        } finally {
            SessionHolder.getInstance().config = config;
        }
    }

    @Test
    public void theCloseButtonAndTheBackKeyCancelAndMissingExtrasFail() throws Exception {
        QGOrderActivity order = open();
        order.findViewById(QGMainActivity.IdRes.titleImgLeft).performClick();
        assertEquals("cancel game-1 order page close", told());
        await(order::isFinishing);

        order = open();
        // Back is delivered as both its down and its up event.
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("cancel game-1 cancel order", told());
        await(order::isFinishing);
        // Only the one cancel is reported, even after the screen finishes.
        assertTrue(told.isEmpty());

        // Android starts no activity that finishes in onCreate, so only create runs.
        close();
        // An intent without extras; create() alone is run.
        controller = Robolectric.buildActivity(QGOrderActivity.class, new Intent(app, QGOrderActivity.class)).create();
        // The order id is empty here, which leaves two spaces after "failed" in the line.
        assertEquals("failed  orderinfo or roleinfo is null", told());
        assertTrue(controller.get().isFinishing());
    }
}
