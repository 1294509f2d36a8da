/*
 * Checks QGUserCenterActivity against BackendStub, each test using a newly registered, numbered
 * account. The checks cover both what the screen shows and what BackendStub stored. Setup binds
 * the user-service action to QuickGameSdkService and registers the account through the UserBinder,
 * waiting for its broadcast. Tests move between the centre's pages by clicking views by id and
 * waiting for each page through view(), shows() and click(). Some send requests straight through
 * ApiClient to prepare the profile. refreshed() is called before anything that clears the session
 * or depends on login, so the screen's background refresh has already been delivered.
 */
package com.torrora.android.sdk.activity;

import static com.torrora.android.sdk.activity.QGCustomerServiceActivityTest.await;
import static com.torrora.android.sdk.activity.QGMainActivityTest.assertNotLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.LoginByNameTask;
import com.torrora.android.sdk.service.tasks.RegisterUserTask;
import com.torrora.android.sdk.service.tasks.UserBinder;
import com.torrora.android.sdk.stub.BackendStub;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QGUserCenterActivityTest {
    /**
     * Static, so the account name and the phone numbers built from it differ for each test in one
     * run.
     */
    private static int count;
    private final Application app = RuntimeEnvironment.getApplication();
    private UserBinder users;
    private ActivityController<QGUserCenterActivity> controller;
    private QGUserCenterActivity screen;
    private String name;

    @Before
    public void serveTheSdk() throws Exception {
        BackendStub.start();
        QuickGameSdkService service = Robolectric.setupService(QuickGameSdkService.class);
        // The binder whose service runs account tasks, both for setup and for the login checks.
        users = (UserBinder) service.onBind(new Intent());
        Intent bind = new Intent(app, QuickGameSdkService.class).setAction("com.torrora.android.sdk.USER_SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class), service.onBind(bind));
        name = "centre" + ++count;
        // A registration broadcast carries the "result" extra when it succeeds.
        assertTrue(account(new RegisterUserTask(users, name, "secret1"), "ACCOUNT_REGIST").hasExtra("result"));
    }

    @After
    public void close() {
        // Every test opens the screen, so the controller is set here.
        controller.pause().stop().destroy();
    }

    /** Runs a task on the UserBinder as the login screen does and returns the broadcast it ends with. */
    private Intent account(Runnable task, String action) throws Exception {
        // An array so the anonymous receiver can store the broadcast it gets.
        Intent[] got = new Intent[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter("com.torrora.android.sdk." + action));
        users.service.execute(task);
        await(() -> got[0] != null);
        return got[0];
    }

    /** Starts the user centre as a game does. */
    private QGUserCenterActivity open() {
        // setup() runs the screen up to resume, so it binds the user service and loads its first
        // page.
        controller = Robolectric.buildActivity(QGUserCenterActivity.class, new Intent(app, QGUserCenterActivity.class)).setup();
        return screen = controller.get();
    }

    /** The view with this id once the page that holds it is shown. */
    private <T extends View> T view(int id) throws Exception {
        // Pages are swapped in after clicks, so an id can be absent until its page has been shown.
        await(() -> screen.findViewById(id) != null);
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the view with this id shows this text. */
    private void shows(int id, String value) throws Exception {
        // The null check comes first because text() casts and reads the view directly.
        await(() -> screen.findViewById(id) != null && text(id).equals(value));
    }

    private void type(int id, String text) throws Exception {
        this.<TextView>view(id).setText(text);
    }

    private void click(int id) throws Exception {
        view(id).performClick();
    }

    /** Waits until the profile's refresh is done and delivered, so it lands before the session is cleared. */
    private void refreshed() throws Exception {
        // Waits until the screen holds its sdkController before queuing anything behind the
        // refresh.
        await(() -> screen.sdkController != null);
        CountDownLatch done = new CountDownLatch(1);
        // Queues a countdown on users.service, the executor that runs the account tasks, and
        // blocks until it runs.
        users.service.execute(done::countDown);
        done.await();
        // Idling the main looper then delivers whatever result was posted back to the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String masked(String phone) {
        // Keeps the first three and the last four of an 11-digit number, e.g. 17708081001 becomes
        // 177****1001.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    @Test
    public void theProfileShowsWhatTheStandInHolds() throws Exception {
        // With count 1 this gives 17708081001; adding 1000 keeps the number at 11 digits.
        String phone = "1770808" + (1000 + count);
        HashMap<String, String> p = new HashMap<>();
        p.put("uid", BackendStub.user(name).get("uid"));
        p.put("sexType", "2");
        p.put("nickName", "Mira");
        // Sent outside the screen; buildParams prepares the map for the request, and the uid comes
        // from BackendStub's record of the account.
        ApiClient.getInstance().request("/v1/auth/modifyUserInfo", RequestSigner.buildParams(app, p));
        p.put("phone", phone);
        // The same map grows with each step; the code BackendStub sent to the phone is then read
        // back and used to bind it.
        ApiClient.getInstance().request("/v1/user/sendCode", RequestSigner.buildParams(app, p));
        p.put("code", BackendStub.lastCode(phone));
        ApiClient.getInstance().request("/v1/auth/bindPhone", RequestSigner.buildParams(app, p));

        open();
        shows(QGMainActivity.IdRes.userNickname, "Mira");
        assertEquals(name, text(QGMainActivity.IdRes.userAccount));
        // The sexType "2" set above shows as Female, the same value the gender test finds stored
        // as "sex".
        assertEquals("Female", text(QGMainActivity.IdRes.userGender));
        assertEquals(masked(phone), text(QGMainActivity.IdRes.userPhoneNumber));
    }

    @Test
    public void theProfileOpensBeforeTheSettingsAreLoadedAndOneRestoredWithoutASessionCloses() throws Exception {
        SdkConfig config = SessionHolder.getInstance().config;
        // With no settings loaded, the profile still opens and shows the account name.
        SessionHolder.getInstance().config = null;
        try {
            open();
            shows(QGMainActivity.IdRes.userAccount, name);
            // Runs before the settings return, so the refresh started with them missing has
            // finished first.
            refreshed();
        } finally {
            SessionHolder.getInstance().config = config;
        }
        Bundle saved = new Bundle();
        // The state is saved before destroy, then the session is cleared, so the restored screen
        // has a saved state but no session.
        controller.pause().stop().saveInstanceState(saved).destroy();
        SessionHolder.getInstance().setSession(null);
        controller = Robolectric.buildActivity(QGUserCenterActivity.class, new Intent(app, QGUserCenterActivity.class)).setup(saved);
        // A screen restored without a session finishes at once.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theNicknameThenTheGenderChangeOnTheProfileAndInTheStandIn() throws Exception {
        open();
        click(QGMainActivity.IdRes.userRlModifyNickname);
        type(QGMainActivity.IdRes.nicknameEdit, "Neo Two");
        click(QGMainActivity.IdRes.btnModifyNicknameConform);
        // A name with a space is refused on the screen before anything is sent.
        assertEquals("A nickname cannot contain spaces", text(QGMainActivity.IdRes.titleErrorTxt));
        type(QGMainActivity.IdRes.nicknameEdit, "Neo");
        click(QGMainActivity.IdRes.btnModifyNicknameConform);
        shows(QGMainActivity.IdRes.userNickname, "Neo");
        // BackendStub stores the nickname under "nickName".
        assertEquals("Neo", BackendStub.user(name).get("nickName"));

        click(QGMainActivity.IdRes.userRlModifyGender);
        click(QGMainActivity.IdRes.rlGenderFemale);
        shows(QGMainActivity.IdRes.userGender, "Female");
        // Female is stored as sex "2".
        assertEquals("2", BackendStub.user(name).get("sex"));
    }

    @Test
    public void aNewPasswordReplacesTheOldOneAndAWrongOldOneShowsTheStandInsMessage() throws Exception {
        open();
        click(QGMainActivity.IdRes.userRlModifyPwd);
        type(QGMainActivity.IdRes.edModifyLoginPwdOldPwd, "secret1");
        type(QGMainActivity.IdRes.edModifyLoginPwdNewPwd, "eighteen-character");
        click(QGMainActivity.IdRes.btnModifyLoginPwdConform);
        // "eighteen-character" has 18 characters, above the 16 allowed, so it is refused on the
        // screen.
        assertEquals("The password is 6 to 16 characters", text(QGMainActivity.IdRes.titleErrorTxt));
        type(QGMainActivity.IdRes.edModifyLoginPwdOldPwd, "nope12");
        type(QGMainActivity.IdRes.edModifyLoginPwdNewPwd, "secret2");
        click(QGMainActivity.IdRes.btnModifyLoginPwdConform);
        // A wrong old password is sent, and BackendStub's error message is shown in the error
        // title.
        shows(QGMainActivity.IdRes.titleErrorTxt, "the old password is wrong");
        type(QGMainActivity.IdRes.edModifyLoginPwdOldPwd, "secret1");
        type(QGMainActivity.IdRes.edModifyLoginPwdNewPwd, "secret2");
        click(QGMainActivity.IdRes.btnModifyLoginPwdConform);
        // A successful change returns to the profile page, where the account row is found again.
        view(QGMainActivity.IdRes.userAccount);
        // Lets the refresh finish before the logins below run on the same service.
        refreshed();

        // The old password is now refused, with the reason in "error_data".
        assertEquals("wrong username or password", account(new LoginByNameTask(users, name, "secret1"), "LOGIN").getStringExtra("error_data"));
        assertTrue(account(new LoginByNameTask(users, name, "secret2"), "LOGIN").hasExtra("result"));
    }

    @Test
    public void aPhoneIsBoundWithTheSentCodeThenUnbound() throws Exception {
        String phone = "1770909" + (1000 + count);
        open();
        click(QGMainActivity.IdRes.userRlModifyPhone);
        type(QGMainActivity.IdRes.edPhoneBindNm, phone);
        click(QGMainActivity.IdRes.btnPhoneBindGainVeriNm);
        // The code button counts down, e.g. "59 s", once a code has been sent.
        await(() -> text(QGMainActivity.IdRes.btnPhoneBindGainVeriNm).matches("\\d+ s"));
        // Left during the countdown and back, the button asks for a code again.
        controller.pause().stop().start().resume();
        // After resuming, the button shows its first text again and can be clicked.
        assertEquals("获取\n验证码", text(QGMainActivity.IdRes.btnPhoneBindGainVeriNm));
        assertTrue(view(QGMainActivity.IdRes.btnPhoneBindGainVeriNm).isClickable());
        // The code sent before the pause is still accepted.
        type(QGMainActivity.IdRes.edPhoneBindVeriNm, BackendStub.lastCode(phone));
        click(QGMainActivity.IdRes.btnPhoneBindConform);
        shows(QGMainActivity.IdRes.userPhoneNumber, masked(phone));
        assertEquals(phone, BackendStub.user(name).get("mobile"));

        click(QGMainActivity.IdRes.userRlModifyPhone);
        // The page's customer-service link opens the customer-service screen.
        TextView contact = view(QGMainActivity.IdRes.txtPhoneUnbindContactCostomerService);
        Spanned link = (Spanned) contact.getText();
        // Clicks the first ClickableSpan across the whole text.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(contact);
        assertEquals(QGCustomerServiceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Asks for a code to the bound phone, which lastCode(phone) then reads.
        click(QGMainActivity.IdRes.btnPhoneUnbindVeriNm);
        await(() -> text(QGMainActivity.IdRes.btnPhoneUnbindVeriNm).matches("\\d+ s"));
        type(QGMainActivity.IdRes.edPhoneUnbindVeriNm, BackendStub.lastCode(phone));
        click(QGMainActivity.IdRes.btnPhoneUnbindConform);
        shows(QGMainActivity.IdRes.userPhoneNumber, "Not bound");
        // Unbinding leaves an empty mobile in BackendStub's record.
        assertEquals("", BackendStub.user(name).get("mobile"));
    }

    @Test
    public void theRealNameCheckReachesItsSubmittedPageAndGoesBackToTheProfile() throws Exception {
        open();
        click(QGMainActivity.IdRes.userRlIdentityVerify);
        type(QGMainActivity.IdRes.edRealName, "Li Lei");
        type(QGMainActivity.IdRes.edIdentityNumber, "11010519491231002X");
        click(QGMainActivity.IdRes.btnSubmitIdentityVerification);
        // A second click confirms the details before the submitted page appears.
        click(QGMainActivity.IdRes.btnConfirmIdentityVerification);
        view(QGMainActivity.IdRes.txtAccountTips);
        assertEquals("您的账号" + name + "实名信息已提交！", text(QGMainActivity.IdRes.txtAccountTips));
        // BackendStub stores the submitted name under "realName".
        assertEquals("Li Lei", BackendStub.user(name).get("realName"));
        assertNotLogged("11010519491231002X");
        // Enter-game goes back to the profile, where the account row shows again.
        click(QGMainActivity.IdRes.btnEnterGame);
        view(QGMainActivity.IdRes.userAccount);
    }

    @Test
    public void theAccountCentreAndTheHelpPageOpen() throws Exception {
        open();
        click(QGMainActivity.IdRes.avatarRow);
        // The started intent is built into the account centre by hand, as Android is not asked to
        // launch it.
        QGCutomerCenterActivity centre = Robolectric.buildActivity(QGCutomerCenterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The account centre's web view is loaded with config.accountInfo.content as data.
        assertEquals(SessionHolder.getInstance().config.accountInfo.content,
                shadowOf((WebView) centre.findViewById(QGMainActivity.IdRes.webviewComtomerCenter)).getLastLoadDataWithBaseURL().data);
        centre.findViewById(QGMainActivity.IdRes.titleImgLeft).performClick();
        assertTrue(centre.isFinishing());

        click(QGMainActivity.IdRes.helpText);
        // The help page loads its text into the web view after it is shown, so both the view and
        // the load are waited for.
        await(() -> screen.findViewById(QGMainActivity.IdRes.webAgreement) != null
                && shadowOf((WebView) screen.findViewById(QGMainActivity.IdRes.webAgreement)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) screen.findViewById(QGMainActivity.IdRes.webAgreement)).getLastLoadDataWithBaseURL().data.startsWith("User agreement"));
        // One press of back (its key down and up reach the page's key listener) goes back one page.
        WebView web = screen.findViewById(QGMainActivity.IdRes.webAgreement);
        // Three history entries with /3 as the current one; after one back press the page is /2.
        for (String url : new String[] {"http://127.0.0.1/1", "http://127.0.0.1/2", "http://127.0.0.1/3"}) {
            shadowOf(web).pushEntryToHistory(url);
        }
        // The overlay fragment showing the help page is also its key listener.
        View.OnKeyListener page = (View.OnKeyListener) screen.overlayFragment;
        page.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Exactly one goBack, so the up event does not go back a second time.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://127.0.0.1/2", web.getUrl());
    }

    @Test
    public void logoutEndsTheSessionAndTheScreenWhichThenClosesAtOnce() throws Exception {
        open();
        // Lets the profile refresh land before logout clears the session.
        refreshed();
        click(QGMainActivity.IdRes.userBtnLogout);
        // Logout asks for confirmation, and its positive button accepts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen.isFinishing());
        assertNull(SessionHolder.getInstance().session);
        // The destroyed screen is replaced by open() below, so @After tears down the new one.
        controller.pause().stop().destroy();

        // Without a session, a newly opened user centre finishes at once.
        assertTrue(open().isFinishing());
    }
}
