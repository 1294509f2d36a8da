/*
 * Login activity that swaps fragment pages into mainContent, runs login and registration work on
 * the service reached through a UserBinder, and hears the outcomes as broadcasts. onCreate fills
 * the static id holders, registers for the result actions, binds the service, and opens either the
 * account login page or the welcome-back dialog. The nested listener classes turn page actions
 * into tasks queued behind a progress dialog. LoginResultReceiver hides that dialog and either
 * shows an error on currentFragment or calls onLoggedIn, which may detour through the real-name
 * pages before the activity ends. The holder classes keep ids that other screens read too, and
 * ArrayIds also carries a form-POST helper that returns JSON.
 */
package com.torrora.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torrora.android.sdk.login.AccountLoginFragment;
import com.torrora.android.sdk.login.AccountWarningDialog;
import com.torrora.android.sdk.login.AgreementFragment;
import com.torrora.android.sdk.login.ConsentFragment;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.login.ConfirmFragment;
import com.torrora.android.sdk.login.ContentFragment;
import com.torrora.android.sdk.login.CountdownFragment;
import com.torrora.android.sdk.login.DismissRunnable;
import com.torrora.android.sdk.login.IdentityVerifyFragment;
import com.torrora.android.sdk.login.MessageDialogFragment;
import com.torrora.android.sdk.login.PhoneLoginFragment;
import com.torrora.android.sdk.login.PhoneNumberFragment;
import com.torrora.android.sdk.login.PhoneVerifyFragment;
import com.torrora.android.sdk.login.ProtocolFragment;
import com.torrora.android.sdk.login.RealNameFragment;
import com.torrora.android.sdk.login.RegisterFragment;
import com.torrora.android.sdk.login.TipDialogFragment;
import com.torrora.android.sdk.login.VerifyConfirmFragment;
import com.torrora.android.sdk.model.AccountRecord;
import com.torrora.android.sdk.model.SearchHistory;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.AutoLoginTask;
import com.torrora.android.sdk.service.tasks.BindPhoneTask;
import com.torrora.android.sdk.service.tasks.BindUsernameTask;
import com.torrora.android.sdk.service.tasks.LoginByNameTask;
import com.torrora.android.sdk.service.tasks.PhoneLoginTask;
import com.torrora.android.sdk.service.tasks.RegisterUserTask;
import com.torrora.android.sdk.service.tasks.ThirdPartyLoginTask;
import com.torrora.android.sdk.service.tasks.UserAgreementTask;
import com.torrora.android.sdk.service.tasks.UserBinder;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.utils.ResourceIds;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's login activity. Its nested holders keep the resource ids that
 * {@link com.torrora.android.sdk.utils.ResourceIds} looks up by name at run time.
 * A game starts it for a result: RESULT_OK once a user is logged in (the session stays in
 * SessionHolder, see UserBinder.getUserData()), RESULT_CANCELED when the user closes or backs out.
 */
public class QGMainActivity extends FragmentActivity {
    /**
     * Every broadcast this activity hears is this prefix plus one name from RESULTS; the receiver
     * strips the prefix off by its length.
     */
    private static final String ACTION = "com.torrora.android.sdk.";
    /**
     * Only these names are registered, so a task that broadcasts any other action is not heard
     * here.
     */
    private static final String[] RESULTS = {"LOGIN", "LOGIN_RAND", "ACCOUNT_REGIST", "GUEST_REGIST", "AUTO_LOGIN",
            "PHONE_LOGIN", "GUEST_REGIST_PHONE", "USER_AGREEMENT", "PHONE_VERIFY"};

    // The page on top: it takes the back key and shows the errors of its requests.
    public BaseFragment currentFragment;
    /**
     * Set only once the service connects. Every handler below calls through it, so they rely on
     * the bind having completed.
     */
    UserBinder userBinder;
    /**
     * Non-null only while the welcome-back dialog is open; both of its dismissal callbacks clear
     * it.
     */
    AccountWarningDialog warningDialog;
    /**
     * At most one progress dialog exists, because showProgress hides the previous one first.
     */
    private MessageDialogFragment progressDialog;
    private final ServiceConnection connection = new UserServiceConnection();
    private final BroadcastReceiver receiver = new LoginResultReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, because FragmentActivity restores saved fragments there and
        // their views need the ids already filled.
        ResourceIds.initResourceIds(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMain);
        IntentFilter filter = new IntentFilter();
        for (String result : RESULTS) {
            filter.addAction(ACTION + result);
        }
        // The overload with RECEIVER_NOT_EXPORTED exists from API 33 on, and with it only
        // broadcasts from this app reach the receiver. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Without one of the other screens' actions the service hands out the UserBinder.
        bindService(new Intent(this, QuickGameSdkService.class), connection, Context.BIND_AUTO_CREATE);
        // On recreation the FragmentManager has already restored the pages, so adding a page or
        // dialog again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // A saved token means welcome back: the dialog counts down and logs in by it.
        AccountRecord saved = SearchHistory.getInstance(this).state;
        // TextUtils.isEmpty is true for both null and "", so either one means there is no saved
        // login.
        if (TextUtils.isEmpty(saved.token)) {
            showPage(AccountLoginFragment.newInstance(), false);
        } else {
            warningDialog = AccountWarningDialog.newInstance(saved.username, saved.token, saved.loginType);
            warningDialog.show(getSupportFragmentManager().beginTransaction(), "account_warning");
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration and bind from onCreate, so the receiver and connection do not
        // outlive the activity.
        unregisterReceiver(receiver);
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * The back key goes to the page on top first. It is taken here, not in onBackPressed, because
     * pages go back by calling onBackPressed themselves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page on top gets the key first, and a true from it consumes the key. Otherwise the
        // default handling runs, which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null && currentFragment.onBackKeyPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Shows a page; with back, the back key returns to the page before it. */
    void showPage(Fragment page, boolean back) {
        // replace removes the page currently in mainContent. Without addToBackStack, back cannot
        // return to it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(IdRes.mainContent, page);
        if (back) {
            transaction.addToBackStack(null);
        }
        // Allowing state loss lets a page change happen even after onSaveInstanceState, such as
        // when a broadcast arrives while the activity is stopped; that change may be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void showProgress(String message) {
        hideProgress();
        progressDialog = MessageDialogFragment.newInstance();
        progressDialog.show(getSupportFragmentManager(), message);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            // Allows state loss for the same reason as showPage's commit, since it is called from
            // the broadcast receiver.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /** Runs a login task on the service while the progress dialog shows. */
    void queue(Runnable task) {
        showProgress(getString(StringIds.msgLogining));
        // The progress dialog stays up until LoginResultReceiver gets any answer, because the
        // receiver hides it first whatever the outcome.
        userBinder.service.execute(task);
    }

    /** A PHONE_VERIFY answer, {result, error, sms_type, phoneNumber}: a refusal shows on the page. */
    void onCodeSent(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            // A false result puts the error in the page title and lets a PhoneVerifyFragment send
            // again. A true result starts that page's countdown, or opens the phone login page's
            // verify dialog; on any other page nothing happens.
            if (!json.getBoolean("result")) {
                currentFragment.setTitleText(json.getString("error"));
                if (currentFragment instanceof PhoneVerifyFragment) {
                    ((PhoneVerifyFragment) currentFragment).setSending(false);
                }
            } else if (currentFragment instanceof PhoneVerifyFragment) {
                ((PhoneVerifyFragment) currentFragment).startCountdown();
            } else if (currentFragment instanceof PhoneLoginFragment) {
                ((PhoneLoginFragment) currentFragment).showVerifyDialog();
            }
        } catch (JSONException e) {
            QGLog.LogException(e);
        }
    }

    /** A logged-in visitor: what the user registers or binds is bound to that account. */
    boolean visitor() {
        // True only with a live session and a saved record whose loginType is 14. Registering and
        // phone login both switch to binding when it is true.
        return SessionHolder.getInstance().session != null && SearchHistory.getInstance(this).state.loginType == 14;
    }

    /**
     * A login succeeded: a real-name status other than passed (""), off ("0", see the user
     * centre) or hidden ("99") sends the user through the real-name pages first.
     */
    void onLoggedIn() {
        String status = SessionHolder.getInstance().realNameStatus;
        // For example, "1" opens IdentityVerifyFragment, while "", "0" or "99" ends the login at
        // once.
        if (status.equals("") || status.equals("0") || status.equals("99")) {
            onRealNameConfirmed();
        } else {
            showPage(IdentityVerifyFragment.getInstance(), false);
        }
    }

    /** The real-name notice's button: the login ends. */
    public void onRealNameConfirmed() {
        // No data intent goes with the result; the game gets the user from the session.
        setResult(RESULT_OK);
        finish();
    }

    /** The real-name page's right button, shown when its status needs no check: the login ends as well. */
    public void onTitleRightClick() {
        onRealNameConfirmed();
    }

    /** The real-name pages: 21, the name and id are filled in, confirm them; 22, the server took them. */
    public final Handler mainHandler = new RealNameHandler();

    final class RealNameHandler extends Handler {
        RealNameHandler() {
            // Tied to the main looper, so messages posted from any thread change pages on the UI
            // thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Any other what value is ignored.
            if (message.what == 21) {
                showPage(VerifyConfirmFragment.getInstance(), true);
            } else if (message.what == 22) {
                showPage(RealNameFragment.getInstance(), false);
            }
        }
    }

    final class UserServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the binder handed to a bind without an action; any other
            // binder would throw ClassCastException.
            userBinder = (UserBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            userBinder = null;
        }
    }

    /** The answers of the login tasks: a login ends the activity, an error shows on the page. */
    final class LoginResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, the action "com.torrora.android.sdk.AUTO_LOGIN" gives "AUTO_LOGIN".
            String result = intent.getAction().substring(ACTION.length());
            // Null when the task sent no error, and only the USER_AGREEMENT branch tests for that.
            String error = intent.getStringExtra("error_data");
            hideProgress();
            // The order of the branches matters. A USER_AGREEMENT answer with an error falls
            // through to the later branches, and a PHONE_VERIFY answer is never tested for the
            // result flag.
            if (result.equals("USER_AGREEMENT") && error == null) {
                showPage(AgreementFragment.newInstance(intent.getStringExtra("data")), true);
            } else if (result.equals("PHONE_VERIFY")) {
                onCodeSent(intent.getStringExtra("data"));
            } else if (intent.getBooleanExtra("result", false)) {
                onLoggedIn();
            } else if (result.equals("AUTO_LOGIN")) {
                // The saved token no longer logs in: the login page says why.
                new DismissRunnable(warningDialog).run();
                AccountLoginFragment page = AccountLoginFragment.newInstance();
                page.setTitleText(error);
                showPage(page, false);
            } else {
                // Any other failure puts the error in the title of the page currently on top.
                currentFragment.setTitleText(error);
            }
        }
    }

    public final class LoginHandler implements AccountLoginFragment.LoginCallback {
        @Override
        public void onAccountLogin(String username, String password) {
            queue(new LoginByNameTask(userBinder, username, password));
        }

        @Override
        public void onThirdPartyLogin(String openType, String userId, String token) {
            queue(new ThirdPartyLoginTask(userBinder, openType, userId, token));
        }

        // The visitor button.
        @Override
        public void onLoginClick() {
            // Shows the same progress dialog as queue, but the work starts through the binder's
            // registerVisitor instead of a task passed to the executor.
            showProgress(getString(StringIds.msgLogining));
            userBinder.registerVisitor();
        }

        @Override
        public void onRegisterClick() {
            showPage(RegisterFragment.getInstance(), true);
        }

        // The link to the phone login page; for a visitor it binds the phone (type 5).
        @Override
        public void onExtraLinkClick() {
            // loginType lives on the shared PhoneLoginFragment instance, and onLogin reads it back
            // from there to choose between binding and logging in.
            PhoneLoginFragment.getInstance().loginType = visitor() ? 5 : 1;
            showPage(PhoneLoginFragment.getInstance(), true);
        }

        @Override
        public void onBackPressed() {
            // Only sets the result and does not call finish(); leaving is up to the page.
            setResult(RESULT_CANCELED);
        }
    }

    public final class RegisterListenerImpl implements RegisterFragment.RegisterCallback {
        @Override
        public void onRegister(String username, String password) {
            // A visitor who registers keeps the account: the name is bound to it.
            if (visitor()) {
                queue(new BindUsernameTask(userBinder, username, password));
            } else {
                queue(new RegisterUserTask(userBinder, username, password));
            }
        }

        @Override
        public void onAgreementClick() {
            // Runs without the progress dialog. A USER_AGREEMENT answer with no error opens
            // AgreementFragment.
            userBinder.service.execute(new UserAgreementTask(userBinder));
        }

        // Registering by phone: the number, then the code, on two pages.
        @Override
        public void onGetCode() {
            showPage(PhoneNumberFragment.newInstance(), true);
        }

        @Override
        public void onLogin() {
            // Pops back to the page that was shown before the register page, since that page was
            // added with back.
            getSupportFragmentManager().popBackStack();
        }
    }

    /** The welcome-back dialog: at the end of its countdown it logs in by the saved token. */
    public final class DialogActionListenerImpl implements AccountWarningDialog.DialogActionListener {
        @Override
        public void onCountdownFinished(String lastToken) {
            // Runs without the progress dialog. The AUTO_LOGIN answer either ends the login or
            // replaces the dialog with the login page showing the error.
            userBinder.service.execute(new AutoLoginTask(userBinder, lastToken));
        }

        // Its button, before the countdown ends: the login page instead.
        @Override
        public void onDismissed() {
            // Cleared so the activity no longer holds a dialog that has closed.
            warningDialog = null;
            showPage(AccountLoginFragment.newInstance(), false);
        }

        @Override
        public void onDismiss() {
            warningDialog = null;
        }

        // The dialog calls neither of these two.
        @Override
        public void onPrimaryAction(String userName) {
        }

        @Override
        public void onSecondaryAction() {
        }
    }

    /** The one-page phone login; with loginType 5 it binds the phone to the visitor instead. */
    public final class PhoneLoginListenerImpl implements PhoneLoginFragment.PhoneLoginListener {
        @Override
        public void onSwitchAccount() {
            getSupportFragmentManager().popBackStack();
        }

        @Override
        public void onRequestCode(String phone, String type) {
            // Sends the code request directly; unlike queue, no progress dialog is shown.
            userBinder.sendVerificationCode(phone, type);
        }

        @Override
        public void onAgreementClick() {
            userBinder.service.execute(new UserAgreementTask(userBinder));
        }

        @Override
        public void onLogin(String phone, String code) {
            // Reads back the type that onExtraLinkClick set on the shared page instance.
            if (PhoneLoginFragment.getInstance().loginType == 5) {
                queue(new BindPhoneTask(userBinder, phone, code));
            } else {
                queue(new PhoneLoginTask(userBinder, phone, code));
            }
        }
    }

    /** The two-step phone login's first page: the number leads to the code page. */
    public final class PhoneLoginCallbackImpl implements PhoneNumberFragment.PhoneLoginCallback {
        @Override
        public void onSubmit(String phone) {
            showPage(PhoneVerifyFragment.newInstance(phone), true);
        }

        @Override
        public void onServiceClick() {
            startActivity(new Intent(QGMainActivity.this, QGCustomerServiceActivity.class));
        }
    }

    /** The two-step phone login's code page: it logs in like the one-page login (SMS type 1). */
    public final class PhoneVerifyCallbackImpl implements PhoneVerifyFragment.PhoneVerifyCallback {
        @Override
        public void onSendCode(String phone) {
            // The SMS type is fixed at "1" on this page.
            userBinder.sendVerificationCode(phone, "1");
        }

        @Override
        public void onSubmitPhone(String phone, String shownPhone, String code) {
            // Only phone and code are sent; the login runs as a PhoneLoginTask, just as on the
            // one-page login.
            queue(new PhoneLoginTask(userBinder, phone, code));
        }
    }

    /** The countdown page's progress, kept while it is paused (it reads this on resume). */
    public TimerState timerState;

    public static final class TimerState {
        /**
         * Seconds left; it counts down from total.
         */
        public int remaining;
        public int total;
    }

    /** Each second of the countdown page: its progress is kept and shown on its bar. */
    public final class CountdownHandler implements CountdownFragment.TickListener {
        @Override
        public void onTick() {
            // Ticks come from the countdown page, so that page has to be currentFragment; any
            // other page here throws ClassCastException.
            CountdownFragment page = (CountdownFragment) currentFragment;
            // Created on the first tick and reused after that, so it keeps only the latest
            // progress.
            if (timerState == null) {
                timerState = new TimerState();
            }
            timerState.remaining = page.remainingSeconds;
            timerState.total = page.totalSeconds;
            page.progressBar.setMax(page.totalSeconds);
            // The bar shows elapsed time: with total 60 and remaining 45, the max is 60 and the
            // progress is 15.
            page.progressBar.setProgress(page.totalSeconds - page.remainingSeconds);
        }
    }

    /** The confirm page's confirm: the login goes on to its end (the game reads the user from the session). */
    public final class ConfirmResultHandler implements ConfirmFragment.ResultCallback {
        @Override
        public void onResult(String userId) {
            // Goes through the same real-name check as any other successful login.
            onLoggedIn();
        }
    }

    /** The agreement pages: the primary button goes on to the login page, back leaves the page. */
    public class ContentCallbackImpl implements ContentFragment.ContentCallback {
        @Override
        public void onPrimaryClick() {
            // Replaces the page without adding to the back stack, so back does not return to the
            // agreement.
            showPage(AccountLoginFragment.newInstance(), false);
        }

        @Override
        public void onBack() {
            // The activity's own onBackPressed pops the back stack if it has entries, and
            // otherwise finishes the activity.
            onBackPressed();
        }
    }

    /** Ticking "I agree" and confirming the alert goes on as the primary button does. */
    public final class ProtocolCallbackImpl extends ContentCallbackImpl implements ProtocolFragment.ProtocolCallback {
        @Override
        public void onConfirm() {
            onPrimaryClick();
        }
    }

    /** The consent page: confirm goes on, cancel ends the login, the link shows the agreement. */
    public final class AgreementHandler extends ContentCallbackImpl implements ConsentFragment.AgreementCallback {
        @Override
        public void onConfirm() {
            onPrimaryClick();
        }

        @Override
        public void onCancel() {
            setResult(RESULT_CANCELED);
            // Unlike the login page's back, this both sets RESULT_CANCELED and finishes.
            finish();
        }

        @Override
        public void onAgreeChanged(boolean agree) {
            // Each toggle, whether ticking or unticking, runs a UserAgreementTask.
            userBinder.service.execute(new UserAgreementTask(userBinder));
        }
    }

    /** The tip dialog asks nothing of its host. */
    public final class TipListenerImpl implements TipDialogFragment.TipListener {
    }

    /** View ids. */
    public static class IdRes {
        /**
         * Every field in these holders keeps Java's default 0 until ResourceIds.initResourceIds
         * fills it. They are static, so one fill serves every screen that reads them.
         */
        public static int userTxtUserAgreement;
        public static int txtPrivatePolicy;
        public static int userIdentityVerificationStatus;
        public static int userRlIdentityVerify;
        public static int edRealName;
        public static int txtAccountTips;
        public static int btnEnterGame;
        public static int btnConfirmIdentityVerification;
        public static int txtUserIdentityNumber;
        public static int txtUserRealName;
        public static int llThirdLogin;
        public static int ivQqLogin;
        public static int ivWeichatLogin;
        public static int ivWeiboLogin;
        public static int edIdentityNumber;
        public static int btnSubmitIdentityVerification;
        public static int texIdentityVerificationTip;
        public static int titleLogo;
        public static int checkboxNeverShow;
        public static int btnBindNow;
        public static int btnNoticeNextTime;
        public static int btnAvatarCancel;
        public static int btnFindPwdPhoneValidation;
        public static int btnGetPic;
        public static int btnLogin;
        public static int btnLoginCalcelAuto;
        public static int btnModifyLoginPwdConform;
        public static int btnModifyNicknameConform;
        public static int btnPaySubmit;
        public static int btnPhoneBindConform;
        public static int btnPhoneBindGainVeriNm;
        public static int btnPhoneLoginGainVerifiNum;
        public static int btnPhoneLoginVerifyAndRegist;
        public static int btnPhoneUnbindConform;
        public static int btnPhoneUnbindVeriNm;
        public static int btnPhoneValidationGetVerifyNm;
        public static int btnPhoneValidationResetPassword;
        public static int btnQuestionCommit;
        public static int btnRegistReg;
        public static int btnServiceMy;
        public static int btnServiceNormal;
        public static int btnServicePost;
        public static int btnTakePhoto;
        public static int btnUpdateCancel;
        public static int btnUpdateLater;
        public static int btnUpdateNow;
        public static int cardPayCommit;
        public static int checkboxAgreement;
        public static int edContactMethod;
        public static int edFillAccountInfoAccount;
        public static int edFindPwdPhoneNm;
        public static int edLoginAccount;
        public static int edLoginPwd;
        public static int edModifyLoginPwdNewPwd;
        public static int edModifyLoginPwdOldPwd;
        public static int edOperatorNo;
        public static int edOperatorPw;
        public static int edPhoneBindNm;
        public static int edPhoneBindVeriNm;
        public static int edPhoneLoginMn;
        public static int edPhoneLoginVeriNm;
        public static int edPhoneUnbindVeriNm;
        public static int edPhoneValidationNewPwd;
        public static int edPhoneValidationVerifyNm;
        public static int txtValidationNo;
        public static int edQuestion;
        public static int edRegistAccount;
        public static int edRegistPwd;
        public static int fmOrderContent;
        public static int gridPayWay;
        public static int imgDescDrag;
        public static int imgGenderFemale;
        public static int imgGenderMale;
        public static int imgIconAnswer;
        public static int imgLoginClear;
        public static int imgLoginInfoDelete;
        public static int imgLoginMore;
        public static int imgLoginSuccessState;
        public static int imgAutoLogin;
        public static int imgMobileNoClear;
        public static int imgNewPwdClear;
        public static int imgNicknameClear;
        public static int nicknameEdit;
        public static int imgOldPwdClear;
        public static int imgOperatorNoClear;
        public static int imgOperatorPwClear;
        public static int imgPaywayIcon;
        public static int imgPaywaySel;
        public static int imgPhoneClear;
        public static int imgPhoneNmClear;
        public static int imgPwdClear;
        public static int imgRegistUserClear;
        public static int imgVerifyClear;
        public static int imgVerifyNmClear;
        public static int listLandCardOperators;
        public static int listPayWay;
        public static int imgPayDescDevider;
        public static int llOrderDescContent;
        public static int llOrderHelp;
        public static int llQuestionItem;
        public static int llBindPhoneCustomerservice;
        public static int llUnbindCustomerservice;
        public static int pagerQuestion;
        public static int progDownload;
        public static int progLogin;
        public static int rlContactOurs;
        public static int rlDenominContent;
        public static int rlGenderFemale;
        public static int rlGenderMale;
        public static int rlLoginInput;
        public static int rlOperatorContent;
        public static int rlOrderDesc;
        public static int rlTitleError;
        public static int titleBar;
        public static int titleErrorTxt;
        public static int titleImgErrorClose;
        public static int titleImgLeft;
        public static int titleImgRight;
        public static int titleTxt;
        public static int tvPayHelp;
        public static int txtAutoAccount;
        public static int txtAutoLoginState;
        public static int txtCardDenomin;
        public static int txtCurVersion;
        public static int txtDialogCommit;
        public static int txtDialogTitle;
        public static int txtDownloadSpeed;
        public static int txtDownloadTitle;
        public static int txtDownloadTotal;
        public static int txtForgetPwd;
        public static int txtLearnMoreYee;
        public static int txtLoginItem;
        public static int txtLoginOtherLogin;
        public static int txtNameLoginSuccess;
        public static int txtNewVersion;
        public static int txtNormalAnswer;
        public static int txtNormalQuestion;
        public static int txtOperatorNm;
        public static int txtOrderForCash;
        public static int txtOrderLearnContent;
        public static int txtPayAmount;
        public static int txtPayMajorDesc;
        public static int txtPayTotalFee;
        public static int txtPaywayTitle;
        public static int txtPhoneUnbindContactCostomerService;
        public static int contactText;
        public static int txtPhoneUnbindPhoneMn;
        public static int txtRegistAgreement;
        public static int txtWaitMessage;
        public static int txtVersion;
        public static int userAccount;
        public static int userBtnLogout;
        public static int userGender;
        public static int userLlContactService;
        public static int userNickname;
        public static int userPhoneNumber;
        public static int userRlModifyAccount;
        public static int userRlModifyGender;
        public static int userRlModifyNickname;
        public static int userRlModifyPhone;
        public static int userRlModifyPwd;
        public static int avatarRow;
        public static int noticeText;
        public static int helpText;
        public static int viewLoginContent;
        public static int webAgreement;
        public static int mainContent;
        public static int webviewPay;
        public static int txtGuestAlert;
        public static int webviewComtomerCenter;
        public static int btnGuestRegist;
        public static int btnGuestMode;
        public static int btnContinueGuest;
        public static int btnFastRegist;
        public static int btnGuestRegPhone;
        public static int txtGuestSpan;
        public static int rlRegistPhone;
        public static int rlRegistBack;
        public static int llQuestionPic;
        public static int txtMethodType;
        public static int imgRoleNameClear;
        public static int imgRoleServerClear;
        public static int edRoleServer;
        public static int edRoleName;
        public static int checkboxShowPwd;
        public static int confirmButton;
        public static int cancelButton;
        public static int deviceIdText;
    }

    /** String ids. */
    public static class StringIds {
        public static int ERROR_UNKNOWN;
        public static int requestError;
        public static int strCommitQuestion;
        public static int strComterCenterHtml;
        public static int defaultWebTitle;
        public static int errDownloadError;
        public static int dearUser;
        public static int bindNeverShow;
        public static int strTitleUserLogin;
        public static int strTitleUserRegist;
        public static int strTitlePhoneLogin;
        public static int strTitleFindPassword;
        public static int strTitleResetPassword;
        public static int strTitleContactCustomerService;
        public static int strTitleUserCenter;
        public static int strTitleBindPhone;
        public static int strTitleUnbindPhone;
        public static int strTitleModifyNickname;
        public static int strTitleModifyPassword;
        public static int strTitleModifyGender;
        public static int strTitleUserAgreement;
        public static int strTitleOrder;
        public static int titleReminder;
        public static int strUnbind;
        public static int strUnset;
        public static int hintAccount;
        public static int hintAccountNull;
        public static int hintAccountReg;
        public static int hintPwdReg;
        public static int hintPwdFormat;
        public static int hintPassword;
        public static int hintInputValidation;
        public static int hintSetNewPassword;
        public static int hintOldPwd;
        public static int hintNewPwd;
        public static int hintPhoneNo;
        public static int hintNickName;
        public static int hintNickNameLong;
        public static int nickNmErrBlank;
        public static int nicknameHasSpace;
        public static int determine;
        public static int cancel;
        public static int loginSuccess;
        public static int payHelp;
        public static int payHelpKeyWords;
        public static int errConnectService;
        public static int errPhoneNo;
        public static int msgMessageSended;
        public static int msgVerifyNoErr;
        /**
         * The text queue and onLoginClick show while a login runs.
         */
        public static int msgLogining;
        public static int msgAutoReg;
        public static int msgCommitting;
        public static int msgLoading;
        public static int msgSmsCode;
        public static int btnGetVerify;
        public static int countdownSuffix;
        public static int genderMale;
        public static int genderFemale;
        public static int strModifyNickName;
        public static int strModifyGender;
        public static int strModifyPassword;
        public static int strModifyPhoneBind;
        public static int strModifyPhoneUnbind;
        public static int strSuccess;
        public static int strLastUserName;
        public static int strSwitchAccount;
        public static int account;
        public static int phoneNm;
        public static int strFaqReplayed;
        public static int strFaqUnreplay;
        public static int contactService;
        public static int autoRegTitle;
        public static int strTitleUpdate;
        public static int strVersionNew;
        public static int strVersionCurr;
        public static int updateStartDownload;
        public static int updateCancel;
        public static int updateCancelDiaTitle;
        public static int deteminLogout;
        public static int loading;
        public static int strGuestLogin;
        public static int strTitleCardPay;
        public static int errCardNoEmp;
        public static int errCardPwdEmp;
        public static int errCardDenominUnknown;
        public static int txtCardLearnMore;
        public static int orderDescProduct;
        public static int orderYuan;
        public static int orderDescTotalfeee;
        public static int orderDescCash;
        public static int orderCommited;
        public static int orderNoT;
        public static int orderNotice;
        public static int payLeave;
        public static int payLeaveMessage;
        public static int hintMethodType;
        public static int strGuestTxt;
        public static int strGuestTxt2;
        public static int strGuestTxtSpan;
        public static int strGuestTxtBycenter;
        public static int strQuestionTypeGame;
        public static int strQuestionTypeActivity;
        public static int strQuestionTypeAccount;
        public static int strQuestionTypeOrder;
        public static int strQuestionTypeComment;
        public static int errQuestionFillInfo;
        public static int strTitleGainActive;
        public static int feedbackProcess;
        public static int feedbackProcessTip;
        public static int agree;
        public static int userAgreement;
        public static int agreementContent;
        public static int agreementContentAgreed;
        public static int deviceIdLabel;
        public static int loginFail;
        public static int paymentFail;
    }

    /** Layout ids. */
    public static class LayoutIds {
        public static int fgModifyIdentityVerificationStatusConfirm;
        public static int fgModifyIdentityVerificationStatusTips;
        public static int fgModifyIdentityVerificationStatus;
        public static int fgIdentityVerificationTips;
        public static int fgIdentityVerificationConfirm;
        public static int fgIdentityVerification;
        public static int fgNoticeBindPhone;
        public static int activityTitleBar;
        public static int dialogUpdate;
        public static int fgFindPasswordWithPhone;
        public static int fgLoadUpdate;
        public static int fgLogin;
        public static int fgLoginSuccess;
        public static int fgModifyGender;
        public static int fgModifyLoginPwd;
        public static int fgModifyNickname;
        public static int fgNormalQuestionList;
        public static int fgNoticeBindPhoneOnPay;
        public static int fgOrder;
        public static int fgPhoneBind;
        public static int fgPhoneLogin;
        public static int fgPhoneUnbind;
        public static int fgPhoneValidation;
        public static int fgQuestionCommit;
        public static int fgQuestionMy;
        public static int fgRegist;
        public static int fgRegistLow;
        public static int fgWaitting;
        public static int fgYeepay;
        public static int itemviewPayway;
        public static int titleBar;
        public static int userMain;
        public static int viewAvatarChiose;
        public static int viewCommitModify;
        public static int viewItemMormalQuestion;
        public static int viewItemMyQuestion;
        public static int viewLoginItem;
        public static int viewModifySuccess;
        public static int viewOrderLearnMore;
        public static int viewWaittingAuto;
        public static int fgWeb;
        /**
         * The layout setContentView uses; its mainContent container holds the pages.
         */
        public static int activityMain;
        public static int activityQgPay;
        public static int activityQgCustomerService;
        public static int activityUser;
        public static int activityWebpay;
        public static int fgGuest;
        public static int activityCutomerCenterHtml;
        public static int fgAgreement;
        public static int fgConfirm;
        public static int fgProtocol;
        public static int fgContent;
    }

    /** Drawable ids. */
    public static class DrawableIds {
        public static int accountPopBg;
        public static int inputDividerS;
        public static int roundCornerWhite;
        public static int validBg;
        public static int validBgUnable;
        public static int iconQuestionUpload;
        public static int iconDelete;
        public static int orderMoreDown;
        public static int orderMoreUp;
        public static int paywayCftIcon;
        public static int paywayUserCards;
        public static int paywayWxIcon;
        public static int paywayYlIcon;
        public static int paywayEcoIcon;
        public static int paywayZfbIcon;
        public static int paywayZfbMiniIcon;
        public static int sdkIconBack;
        public static int sdkIconClose;
        public static int sdkIconDown;
        public static int sdkIconUp;
        public static int floatMainIcon;
        public static int floatMainBoard;
        public static int floatMainIconHalfRs;
        public static int floatMainIconHalfLs;
        public static int floatMenuCustomerGray;
        public static int floatMenuCustomerGreen;
        public static int floatMenuUserCenterGray;
        public static int floatMenuUserCenterGreen;
    }

    /** Colour ids. */
    public static class ColorIds {
        public static int colorTxtRead;
        public static int textWhite;
        public static int txtBlack;
        public static int txtMainGreen;
        public static int txtOrange;
        public static int txtSubGray;
    }

    /** Style ids. */
    public static class StyleIds {
        public static int PopupAnimation;
        public static int selectorDialog;
    }

    /** Dimension ids. */
    public static class DimenIds {
        public static int inputTxtH;
        public static int wigitMarginTBig;
        public static int faqCommitContentMarginL;
        public static int payTypeItemHeight;
        public static int payTypeItemSpacing;
    }

    /** Array ids. */
    public static class ArrayIds {
        public static int questionType;

        /**
         * POSTs the signed params (data and sign) form-encoded and parses the JSON answer; null on
         * any failure, so the caller may try again.
         */
        public static JSONObject fetchJson(String url, Map params) {
            HttpURLConnection connection = null;
            try {
                StringBuilder body = new StringBuilder();
                // The keys are cast to String and the values go through String.valueOf, so a null
                // value is sent as "null". For example, {data="a b", sign="x"} becomes
                // data=a+b&sign=x, because URLEncoder encodes a space as +.
                for (Object key : params.keySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode((String) key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                // A connect over 10 seconds or a read over 20 seconds throws, and the method then
                // returns null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // getInputStream throws for an error status, so error responses also return null.
                // An empty body or text that is not a JSON object fails the parse the same way.
                try (InputStream in = connection.getInputStream()) {
                    return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
            } catch (Exception e) {
                // Every failure becomes null, so the caller cannot tell a network error from a bad
                // answer.
                return null;
            } finally {
                // connection is still null when URL parsing or body encoding failed, so it is
                // disconnected only if it was opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /** The web page while it shows (set by login/WebFragment.onResume). */
    public com.torrora.android.sdk.login.WebFragment webFragment;

    /** The web page's callback: the progress dialog shows until the page has loaded. */
    public class WebCallback implements com.torrora.android.sdk.login.WebFragment.Callback {
        @Override
        public void onShow() {
            // showProgress hides any earlier dialog first, so only this one shows while the page
            // loads.
            showProgress("");
        }

        @Override
        public void onPageLoaded() {
            // Hides the dialog that onShow opened.
            hideProgress();
        }
    }
}
