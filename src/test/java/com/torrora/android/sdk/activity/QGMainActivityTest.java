/*
 * Robolectric tests for the login screen and its pages: account login, registration and the
 * agreement, guest login and its upgrade, the welcome-back dialog with token login, phone codes
 * and password reset, real-name verification, the history dropdown, closing and back, and QQ and
 * WeChat sign-in. Each test starts BackendStub, clears the session and the saved login history,
 * and binds a QuickGameSdkService binder for the screen. Every screen opened goes into opened, so
 * close can destroy them all and reset the static switches the tests change. Outcomes are read
 * from the result code, the UserBinder's user data and the title bar's error text.
 */
package com.torrora.android.sdk.activity;

import static com.torrora.android.sdk.activity.QGCustomerServiceActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.login.AccountLoginFragment;
import com.torrora.android.sdk.login.AccountWarningDialog;
import com.torrora.android.sdk.login.IdentityVerifyFragment;
import com.torrora.android.sdk.login.RealNameFragment;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.SearchHistory;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.ResetPasswordTask;
import com.torrora.android.sdk.service.tasks.UserBinder;
import com.torrora.android.sdk.stub.BackendStub;
import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;
import com.torrora.android.sdk.utils.DeviceInfoUtils;
import com.torrora.android.sdk.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QGMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<QGMainActivity>> opened = new ArrayList<>();

    @Before
    public void serveTheSdk() {
        BackendStub.start();
        SessionHolder.getInstance().setSession(null);
        SearchHistory history = SearchHistory.getInstance(app);
        // SearchHistory is one instance per process; wiping its names, token and login type keeps
        // a login remembered by one test from starting the welcome dialog or a token login in the
        // next.
        history.state.token = history.state.username = history.state.recent1 = history.state.recent2 = history.state.recent3 = null;
        history.state.loginType = 0;
        history.save();
        Intent bind = new Intent(app, QuickGameSdkService.class);
        // Any bindService call with an equal intent gets this binder, without the service being
        // started by the system.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class),
                Robolectric.setupService(QuickGameSdkService.class).onBind(bind));
    }

    @After
    public void close() {
        for (ActivityController<QGMainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The failure switches and the real-name status are static and would outlive the test, so
        // they return to their defaults here.
        Tencent.failing = WXAPIFactory.failing = false;
        BackendStub.realNameStatus = "";
    }

    private QGMainActivity open() {
        // Every screen is tracked so close can destroy each of them, in the order they were
        // opened.
        opened.add(Robolectric.buildActivity(QGMainActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    /**
     * Creates an account through the API, sending the MD5 of the password, so a later login on the
     * page can succeed with the plain password.
     */
    private void registered(String name, String password) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", DeviceInfoUtils.md5(password));
        assertTrue(ApiClient.getInstance().request("/v1/user/registerUser", RequestSigner.buildParams(app, params)).getBoolean("result"));
    }

    /**
     * Fills the two fields and taps the button without running the looper; callers idle or wait
     * themselves.
     */
    private static void fill(Activity activity, String name, String password, int nameId, int passwordId, int buttonId) {
        ((TextView) activity.findViewById(nameId)).setText(name);
        ((TextView) activity.findViewById(passwordId)).setText(password);
        activity.findViewById(buttonId).performClick();
    }

    private static void login(Activity activity, String name, String password) {
        fill(activity, name, password, IdRes.edLoginAccount, IdRes.edLoginPwd, IdRes.btnLogin);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a switch to another page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Activity activity) {
        TextView message = activity.findViewById(IdRes.titleErrorTxt);
        // Gives null when there is no error view or it is hidden, so an empty message and no
        // message can be told apart.
        return message != null && message.isShown() ? message.getText().toString() : null;
    }

    /** Personal data stays out of the device log. */
    static void assertNotLogged(String value) {
        // Each log entry is checked, and the message of the one that contains the value becomes
        // the failure text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg != null && item.msg.contains(value));
        }
    }

    private static void assertLoggedIn(QGMainActivity activity, String name) throws Exception {
        // A login ends with the screen finishing with RESULT_OK, and the service's user data must
        // carry the uid BackendStub holds for that name.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(BackendStub.user(name).get("uid"), UserBinder.getUserData().getUid());
    }

    @Test
    public void anAccountLogsInOnceThePageAndTheStandInAccept() throws Exception {
        registered("walker1", "secret1");
        QGMainActivity activity = open();
        // A two-letter name is refused by the page itself.
        login(activity, "ab", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        // The page's own pattern refuses the name: no request, so no progress dialog.
        assertEquals(activity.getString(QGMainActivity.StringIds.hintAccountReg), message(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(activity.getString(QGMainActivity.StringIds.msgLogining)));
        login(activity, "walker1", "wrong-password");
        // The wrong password does reach the server, and its refusal appears on the title bar.
        await(() -> "wrong username or password".equals(message(activity)));
        login(activity, "walker1", "secret1");
        assertLoggedIn(activity, "walker1");
    }

    @Test
    public void aNewNameRegistersOnlyWithTheAgreementTicked() throws Exception {
        QGMainActivity activity = open();
        click(activity, IdRes.btnFastRegist);
        fill(activity, "newcomer5", "secret5", IdRes.edRegistAccount, IdRes.edRegistPwd, IdRes.btnRegistReg);
        // Without the agreement ticked, the page shows its agreement reminder and sends nothing.
        assertEquals("请阅读并同意用户协议！", message(activity));
        ((CheckBox) activity.findViewById(IdRes.checkboxAgreement)).setChecked(true);
        activity.findViewById(IdRes.btnRegistReg).performClick();
        assertLoggedIn(activity, "newcomer5");
    }

    /**
     * A visitor logs in with one tap and comes back, first by the saved token as many times as given; then the
     * welcome greets the guest and its button leads to the login page, as the visitor.
     */
    private QGMainActivity visitorBack(int byToken) throws Exception {
        // The guest login saves a token. Each reopened screen shows the welcome dialog and, left
        // alone, logs in with that token and finishes, while the last one is stopped with the
        // dialog's button.
        QGMainActivity visitor = open();
        visitor.findViewById(IdRes.btnGuestMode).performClick();
        await(visitor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(visitor).getResultCode());
        for (int i = 0; i < byToken; i++) {
            QGMainActivity returning = open();
            await(returning::isFinishing);
        }
        QGMainActivity again = open();
        // The welcome dialog is the fragment tagged account_warning; for a guest its message is
        // the guest text rather than a name.
        AccountWarningDialog welcome = (AccountWarningDialog) again.getSupportFragmentManager().findFragmentByTag("account_warning");
        assertEquals(again.getString(QGMainActivity.StringIds.strGuestTxt), welcome.messageView.getText().toString());
        // The button cancels the pending token login and leads on to the login page.
        welcome.getDialog().findViewById(IdRes.btnLoginCalcelAuto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return again;
    }

    @Test
    public void aVisitorLoggedInAgainByItsTokenKeepsTheAccountByRegistering() throws Exception {
        // Back as a guest, the welcome's button leads to registering: the name is bound to the visitor.
        QGMainActivity again = visitorBack(1);
        // The guest's uid before registering, which registering must keep.
        String uid = UserBinder.getUserData().getUid();
        click(again, IdRes.btnFastRegist);
        ((CheckBox) again.findViewById(IdRes.checkboxAgreement)).setChecked(true);
        fill(again, "visitor9", "secret9", IdRes.edRegistAccount, IdRes.edRegistPwd, IdRes.btnRegistReg);
        assertLoggedIn(again, "visitor9");
        // The new name is bound to the guest's existing user rather than creating another.
        assertEquals(uid, BackendStub.user("visitor9").get("uid"));
    }

    @Test
    public void theNextStartWelcomesTheUserBackAndLogsInByTokenUnlessTheButtonIsTapped() throws Exception {
        registered("returner7", "secret7");
        QGMainActivity first = open();
        login(first, "returner7", "secret7");
        assertLoggedIn(first, "returner7");
        // Only the session is cleared; the saved token stays in SearchHistory for the next screen.
        SessionHolder.getInstance().setSession(null);

        QGMainActivity second = open();
        AccountWarningDialog welcome = (AccountWarningDialog) second.getSupportFragmentManager().findFragmentByTag("account_warning");
        assertEquals("Welcome back, returner7", welcome.messageView.getText().toString());
        // The button counts down in seconds, starting at 3, before the token login goes ahead by
        // itself.
        assertEquals("Switch account 3", ((Button) welcome.getDialog().findViewById(IdRes.btnLoginCalcelAuto)).getText().toString());
        // Left untouched, the countdown ends in a login with the saved token.
        assertLoggedIn(second, "returner7");

        QGMainActivity third = open();
        ((AccountWarningDialog) third.getSupportFragmentManager().findFragmentByTag("account_warning")).getDialog()
                .findViewById(IdRes.btnLoginCalcelAuto).performClick();
        // Tapping stops the token login: the login page opens with the remembered name filled in,
        // and the screen stays open.
        await(() -> third.currentFragment instanceof AccountLoginFragment);
        assertEquals("returner7", ((TextView) third.findViewById(IdRes.edLoginAccount)).getText().toString());
        assertFalse(third.isFinishing());
    }

    @Test
    public void aTokenTheStandInNoLongerKnowsEndsOnTheLoginPageWithItsMessage() throws Exception {
        SearchHistory history = SearchHistory.getInstance(app);
        // BackendStub never issued this token, so the token login is refused; the screen stays on
        // the login page with the expiry message.
        history.state.username = "forgotten";
        history.state.token = "stale-token";
        history.save();
        QGMainActivity activity = open();
        await(() -> "login expired, please log in again".equals(message(activity)));
        assertFalse(activity.isFinishing());
    }

    /** Asks for a code: after the "sent" notice the button counts down from 60 and takes no taps meanwhile. */
    private static void requestCode(QGMainActivity activity, String phone) throws Exception {
        ((TextView) activity.findViewById(IdRes.edPhoneLoginMn)).setText(phone);
        Button getCode = activity.findViewById(IdRes.btnPhoneLoginGainVerifiNum);
        getCode.performClick();
        // The button text turns into a countdown such as "60 s": digits, a space, then s.
        await(() -> getCode.getText().toString().matches("\\d+ s"));
        assertFalse(getCode.isClickable());
    }

    private static void phoneLogin(QGMainActivity activity, String phone, String code) {
        ((CheckBox) activity.findViewById(IdRes.checkboxAgreement)).setChecked(true);
        fill(activity, phone, code, IdRes.edPhoneLoginMn, IdRes.edPhoneLoginVeriNm, IdRes.btnPhoneLoginVerifyAndRegist);
    }

    private static void assertPhoneLoggedIn(QGMainActivity activity, String phone) throws Exception {
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(phone, SessionHolder.getInstance().session.userInfo.getMobileNumber());
    }

    @Test
    public void aPhoneLogsInOnOnePageWithTheCodeTheStandInSent() throws Exception {
        QGMainActivity activity = open();
        click(activity, IdRes.txtLoginOtherLogin);
        ((TextView) activity.findViewById(IdRes.edPhoneLoginMn)).setText("1380000006");
        click(activity, IdRes.btnPhoneLoginGainVerifiNum);
        assertEquals(activity.getString(QGMainActivity.StringIds.errPhoneNo), message(activity));
        requestCode(activity, "13800000061");
        // Left during the countdown and back, the button asks for a code again.
        opened.get(0).pause().stop().start().resume();
        Button getCode = activity.findViewById(IdRes.btnPhoneLoginGainVerifiNum);
        assertEquals("获取\n验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // Appending a 0 makes the input differ from the sent code, so the server refuses it.
        phoneLogin(activity, "13800000061", BackendStub.lastCode("13800000061") + "0");
        await(() -> "wrong verification code".equals(message(activity)));
        phoneLogin(activity, "13800000061", BackendStub.lastCode("13800000061"));
        assertPhoneLoggedIn(activity, "13800000061");
    }

    @Test
    public void aPhoneRegistersOnTwoPagesThenResetsThePasswordByCodeAndLogsInByName() throws Exception {
        QGMainActivity activity = open();
        click(activity, IdRes.btnFastRegist);
        click(activity, IdRes.btnPhoneLoginGainVerifiNum);
        ((TextView) activity.findViewById(IdRes.edFindPwdPhoneNm)).setText("13900000062");
        click(activity, IdRes.btnFindPwdPhoneValidation);
        ((TextView) activity.findViewById(IdRes.txtValidationNo)).setText("13900000062");
        // The clear icon empties the number field before it is typed again.
        click(activity, IdRes.imgPhoneNmClear);
        assertEquals("", ((TextView) activity.findViewById(IdRes.txtValidationNo)).getText().toString());
        ((TextView) activity.findViewById(IdRes.txtValidationNo)).setText("13900000062");
        click(activity, IdRes.btnPhoneValidationGetVerifyNm);
        await(() -> BackendStub.lastCode("13900000062") != null);
        // Submitting the number and the code it received registers the phone and logs in.
        fill(activity, "13900000062", BackendStub.lastCode("13900000062"), IdRes.txtValidationNo, IdRes.edPhoneValidationVerifyNm,
                IdRes.btnPhoneValidationResetPassword);
        assertPhoneLoggedIn(activity, "13900000062");

        // No page asks for a new password: the service resets it by a new code, and the name logs in with it.
        String name = UserBinder.getUserData().getUserName();
        String used = BackendStub.lastCode("13900000062");
        // A binder from a new service instance, used directly with no screen.
        UserBinder binder = (UserBinder) Robolectric.setupService(QuickGameSdkService.class).onBind(new Intent());
        binder.sendVerificationCode("13900000062", "1");
        // A new code has been sent once the latest code differs from the one used to register.
        await(() -> !used.equals(BackendStub.lastCode("13900000062")));
        new ResetPasswordTask(binder, "13900000062", BackendStub.lastCode("13900000062"), "renewed8").run();
        // The server stores the MD5 of the new password.
        assertEquals(DeviceInfoUtils.md5("renewed8"), BackendStub.user(name).get("password"));
        // Clears the session and saved login as before a test, so the next screen starts with no
        // session or token and must log in by name.
        serveTheSdk();
        QGMainActivity again = open();
        login(again, name, "renewed8");
        assertLoggedIn(again, name);
    }

    @Test
    public void aVisitorBindsAPhoneOnThePhonePageAndTheSessionCarriesIt() throws Exception {
        // With no token logins in between, the very next screen's welcome is cancelled.
        QGMainActivity again = visitorBack(0);
        String uid = UserBinder.getUserData().getUid();
        click(again, IdRes.txtLoginOtherLogin);
        requestCode(again, "13700000063");
        phoneLogin(again, "13700000063", BackendStub.lastCode("13700000063"));
        assertPhoneLoggedIn(again, "13700000063");
        // Binding the phone keeps the guest's uid.
        assertEquals(uid, UserBinder.getUserData().getUid());
    }

    @Test
    public void aLoginTheStandInAsksTheRealNameOfEndsAfterTheSubmittedNoticeAndTheNextGoesStraightThrough() throws Exception {
        registered("honest3", "secret3");
        // Makes BackendStub ask for this login's real name; close resets it.
        BackendStub.realNameStatus = "1";
        QGMainActivity activity = open();
        login(activity, "honest3", "secret3");
        await(() -> activity.currentFragment instanceof IdentityVerifyFragment);
        // The page takes only an 18-character id.
        fill(activity, "Li Lei", "11010119900307001", IdRes.edRealName, IdRes.edIdentityNumber, IdRes.btnSubmitIdentityVerification);
        shadowOf(Looper.getMainLooper()).idle();
        // A 17-character id leaves the verification page in place.
        assertTrue(activity.currentFragment instanceof IdentityVerifyFragment);
        fill(activity, "Li Lei", "110101199003070012", IdRes.edRealName, IdRes.edIdentityNumber, IdRes.btnSubmitIdentityVerification);
        shadowOf(Looper.getMainLooper()).idle();
        // The valid id moves on to a confirmation that shows the entered number.
        assertEquals("110101199003070012", ((TextView) activity.findViewById(IdRes.txtUserIdentityNumber)).getText().toString());
        click(activity, IdRes.btnConfirmIdentityVerification);
        await(() -> activity.currentFragment instanceof RealNameFragment);
        // The full id number must not appear in any log message.
        assertNotLogged("110101199003070012");
        // The notice names the account whose real-name details were submitted.
        assertEquals("您的账号honest3实名信息已提交！", ((TextView) activity.findViewById(IdRes.txtAccountTips)).getText().toString());
        // The real name was stored on the server for this user.
        assertEquals("Li Lei", BackendStub.user("honest3").get("realName"));
        click(activity, IdRes.btnEnterGame);
        assertLoggedIn(activity, "honest3");

        // realNameStatus is still "1", yet this user now has a real name on record, and the login
        // finishes without the verification page.
        serveTheSdk();
        QGMainActivity again = open();
        login(again, "honest3", "secret3");
        assertLoggedIn(again, "honest3");
    }

    @Test
    public void theAgreementPageShowsTheStandInsText() throws Exception {
        QGMainActivity activity = open();
        click(activity, IdRes.btnFastRegist);
        activity.findViewById(IdRes.txtRegistAgreement).performClick();
        // The agreement text loads asynchronously, so its view exists only once the page has been
        // shown.
        await(() -> activity.findViewById(IdRes.txtOrderLearnContent) != null);
        assertTrue(((TextView) activity.findViewById(IdRes.txtOrderLearnContent)).getText().toString()
                .startsWith("User agreement\n\n1. The account is yours; keep your password safe.\n2."));
    }

    @Test
    public void theHistoryDropdownShowsTheSavedNamesAndDeletesOne() {
        SearchHistory history = SearchHistory.getInstance(app);
        history.state.recent1 = "alice11";
        history.state.recent2 = "bobby22";
        history.save();
        QGMainActivity activity = open();
        // The first saved name fills the account field when the page opens.
        assertEquals("alice11", ((TextView) activity.findViewById(IdRes.edLoginAccount)).getText().toString());
        // Left and back, the page keeps its view and its saved names.
        opened.get(0).pause().stop().start().resume();
        // The dropdown lists the saved names in order, one row each in a popup.
        click(activity, IdRes.imgLoginMore);
        LinearLayout rows = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("bobby22", ((TextView) rows.getChildAt(1).findViewById(IdRes.txtLoginItem)).getText().toString());
        // The remembered login goes with its name, token and all.
        history.state.username = "bobby22";
        history.state.token = "bobby22-token";
        // Deleting row 1 removes it from the popup and clears recent2; as it matches the
        // remembered username, the token is cleared too.
        rows.getChildAt(1).findViewById(IdRes.imgLoginInfoDelete).performClick();
        assertEquals(1, rows.getChildCount());
        assertNull(history.state.recent2);
        assertNull(history.state.token);
    }

    @Test
    public void theCloseButtonAndTheBackKeyEndTheLoginCancelled() {
        // The page opens before the SDK's settings are loaded as well.
        SdkConfig config = SessionHolder.getInstance().config;
        // The page must open while config is null; the finally restores config even if opening
        // throws.
        SessionHolder.getInstance().config = null;
        QGMainActivity closed;
        try {
            closed = open();
        } finally {
            SessionHolder.getInstance().config = config;
        }
        // The title bar's right button ends the login with RESULT_CANCELED.
        closed.findViewById(IdRes.titleImgRight).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());

        QGMainActivity backed = open();
        click(backed, IdRes.btnFastRegist);
        // From the register page the back key returns to the login page, and from there it ends the login.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backed.currentFragment instanceof AccountLoginFragment);
        assertFalse(backed.isFinishing());
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(backed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
    }

    /** Signs in on a fresh login page with the QQ or WeChat button; the game gets RESULT_OK. Returns the user's uid. */
    private String signedIn(int button) throws Exception {
        // No session and no token, so the new page neither skips the login nor starts a token
        // login.
        SessionHolder.getInstance().setSession(null);
        SearchHistory.getInstance(app).state.token = null;
        // The page makes the WeChat handle once a process, on the application of the test running then.
        ThirdPartyLogin.getInstance().weChatApi = null;
        QGMainActivity activity = open();
        // The click idles the looper, so the sign-in request has been made before any answer is
        // looked for.
        click(activity, button);
        weChatAnswers();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return UserBinder.getUserData().getUid();
    }

    /** WeChat answers a sign-in by starting the app's WXEntryActivity. */
    private void weChatAnswers() {
        // null when nothing was started, in which case there is no answer to deliver.
        Intent answer = shadowOf(app).getNextStartedActivity();
        if (answer != null) {
            // Building WXEntryActivity with the answer runs its onCreate, which hands the intent
            // to the WeChat API and on to onResp.
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        }
    }

    @Test
    public void aSignInAnsweringAfterThePageHasGoneIsDropped() throws Exception {
        ThirdPartyLogin.getInstance().weChatApi = null;
        QGMainActivity activity = open();
        click(activity, IdRes.ivWeichatLogin);
        // The callback the page registered for this sign-in.
        ThirdPartyLogin.AuthCallback page = ThirdPartyLogin.getInstance().callback;
        // The answer comes off the main thread and waits there while the page goes; later ones find no page.
        Thread answer = new Thread(() -> page.onAuthSuccess("4", "late-openid", "late-token"));
        answer.start();
        answer.join();
        // Removing the current fragment makes the page go before the posted answer runs on the
        // looper.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.currentFragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        page.onAuthSuccess("4", "late-openid", "late-token");
        page.onAuthFailure("late");
        // No session and no toast: every one of the answers was dropped.
        assertNull(SessionHolder.getInstance().session);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void qqAndWeChatSignInsLogInTheirOwnUserEachTime() throws Exception {
        // Signing in twice with the same button gives the same uid, and the two services give
        // different users.
        String qq = signedIn(IdRes.ivQqLogin);
        assertEquals(qq, signedIn(IdRes.ivQqLogin));
        String weChat = signedIn(IdRes.ivWeichatLogin);
        assertEquals(weChat, signedIn(IdRes.ivWeichatLogin));
        assertNotEquals(qq, weChat);
    }

    @Test
    public void aRefusedSignInShowsTheFailureToastAndWeiboOnlyItsOwn() throws Exception {
        ThirdPartyLogin.getInstance().weChatApi = null;
        QGMainActivity activity = open();
        // Both QQ and WeChat now fail their sign-ins.
        Tencent.failing = WXAPIFactory.failing = true;
        // QQ's error and WeChat's refusal are each the page's failure toast.
        click(activity, IdRes.ivQqLogin);
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        click(activity, IdRes.ivWeichatLogin);
        weChatAnswers();
        // WeChat's refusal arrives through WXEntryActivity as a second toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        click(activity, IdRes.ivWeiboLogin);
        // The Weibo button shows only its own toast and starts no sign-in.
        assertEquals("第三方微博登陆", ShadowToast.getTextOfLatestToast());
        // A code WeChat's server no longer takes (here one already used) fails too.
        Tencent.failing = WXAPIFactory.failing = false;
        click(activity, IdRes.ivWeichatLogin);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Redeeming the code here first leaves the sign-in with an already used code to trade.
        WXAPIFactory.redeem(answer.getStringExtra("code"));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // The code is traded on a background thread, so the fourth toast has to be awaited.
        await(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        // The failed trade makes no session and leaves the page open.
        assertNull(SessionHolder.getInstance().session);
        assertFalse(activity.isFinishing());
    }
}
