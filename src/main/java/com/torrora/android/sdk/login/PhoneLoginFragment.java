/*
 * Runs sign-in, or binding when loginType is 5, with a phone number and a verification code.
 * setupViews wires the inputs to small listener classes that toggle clear buttons and route
 * keyboard actions to requestCode and submitLogin, which check the input and report to a listener
 * from the host activity. The resend countdown is state shared across classes: VerifyCodeDialog
 * sets countdownSeconds to 60 and starts countdownTimer, PhoneCountdownTask decrements it each
 * second, and CountdownUpdateTask redraws sendCodeButton until the value reaches -1. onStop
 * cancels a running countdown.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.InfoStore;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.Timer;

public final class PhoneLoginFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach; submits, code requests and link taps all go through
     * it, so they need the fragment attached.
     */
    private PhoneLoginListener listener;
    /**
     * getInstance returns this one object on every call, so loginType and the countdown fields
     * carry over between uses.
     */
    private static PhoneLoginFragment instance;
    public int loginType = 1; // 5: 手机号绑定
    /**
     * Accepts exactly 11 digits starting with 1: "1", any one digit, then nine more. A 12-digit
     * entry, or one starting with 2, fails.
     */
    private String phonePattern = "^((1[0-9]))\\d{9}$";
    /**
     * Preferences named "phone_login"; setupViews reads a saved number under "phone_account" to
     * prefill the phone field.
     */
    private InfoStore prefs;

    EditText phoneInput;
    ImageView clearPhoneButton;
    EditText codeInput;
    ImageView clearCodeButton;
    Button sendCodeButton;

    private Button loginButton;

    private TextView switchAccountView;
    private CheckBox agreementCheck;
    private RelativeLayout switchLayout;

    /**
     * VerifyCodeDialog, PhoneCountdownTask and onStop write countdownTimer and countdownSeconds; a
     * null timer means no countdown is running.
     */
    Timer countdownTimer;
    int countdownSeconds;

    public static PhoneLoginFragment getInstance() {
        if (instance == null) {
            instance = new PhoneLoginFragment();
        }
        return instance;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final QGMainActivity sdkActivity = (QGMainActivity) activity;
        // The host must be a QGMainActivity; its inner PhoneLoginListenerImpl receives login, code
        // and navigation events.
        listener = sdkActivity.new PhoneLoginListenerImpl();
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new InfoStore(getActivity(), "phone_login");
    }

    @Override
    public final void onResume() {
        QGMainActivity activity = (QGMainActivity) getActivity();
        // The activity records this fragment as its current one each time it resumes.
        activity.currentFragment = this;
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(QGMainActivity.LayoutIds.fgPhoneLogin, null);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the countdown when the fragment becomes invisible, so no ticks are queued against
        // a fragment that has stopped, and restores the send-code button for the user's return.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            setSendCodeEnabled(false);
        }
    }

    @Override
    protected final void setupViews(View rootView) {
        titleBar = (QGTitleBar) rootView.findViewById(QGMainActivity.IdRes.titleBar);
        if (loginType == 5) {
            titleBar.setTitle("手机号绑定");
        } else {
            titleBar.setTitle(QGMainActivity.StringIds.strTitlePhoneLogin);
        }
        
        SdkConfig sdkConfig = SessionHolder.getInstance().config;
        if (sdkConfig != null && sdkConfig.accountInfo != null) {
            AccountInfo info = sdkConfig.accountInfo;
            if (!TextUtils.isEmpty(info.logoUrl)) {
                titleBar.setLogo(info.logoUrl);
            } else {
                titleBar.showDefaultLogo();
            }
        } else {
            titleBar.showDefaultLogo();
        }
        titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new PhoneLoginBackClickListener(this));

        titleBar.hideRightButton();

        // A non-empty pendingTitle is shown as soon as the title bar has been found.
        if (!TextUtils.isEmpty(pendingTitle)) {
            titleBar.showMessage(pendingTitle);
        }

        phoneInput = (EditText) rootView.findViewById(QGMainActivity.IdRes.edPhoneLoginMn);
        // The saved number is set before the text watcher is attached, so prefilling does not
        // reveal the clear button, which is also hidden below.
        String phoneNumber = prefs.getString("phone_account", null);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        phoneInput.setOnEditorActionListener(new PhoneEditorActionListener(this));

        codeInput = (EditText) rootView.findViewById(QGMainActivity.IdRes.edPhoneLoginVeriNm);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
        codeInput.setOnEditorActionListener(new CodeEditorActionListener(this));

        clearPhoneButton = (ImageView) rootView.findViewById(QGMainActivity.IdRes.imgPhoneClear);
        clearPhoneButton.setOnClickListener(this);
        clearPhoneButton.setVisibility(View.GONE);

        clearCodeButton = (ImageView) rootView.findViewById(QGMainActivity.IdRes.imgVerifyClear);
        // Unlike the phone clear button, this one keeps its layout visibility until the code
        // watcher or focus listener changes it.
        clearCodeButton.setOnClickListener(this);

        sendCodeButton = (Button) rootView.findViewById(QGMainActivity.IdRes.btnPhoneLoginGainVerifiNum);
        sendCodeButton.setOnClickListener(this);

        loginButton = (Button) rootView.findViewById(QGMainActivity.IdRes.btnPhoneLoginVerifyAndRegist);
        loginButton.setOnClickListener(this);

        agreementCheck = (CheckBox) rootView.findViewById(QGMainActivity.IdRes.checkboxAgreement);
        switchAccountView = (TextView) rootView.findViewById(QGMainActivity.IdRes.txtLoginOtherLogin);
        switchAccountView.setOnClickListener(this);

        switchLayout = (RelativeLayout) rootView.findViewById(QGMainActivity.IdRes.txtRegistAgreement);
        switchLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The clear buttons empty their fields, which lets the text watchers hide them. Login, the
        // agreement row and the switch-account text go to submitLogin or the listener.
        final int id = v.getId();
        if (id == clearPhoneButton.getId()) {
            phoneInput.setText("");
        } else if (id == clearCodeButton.getId()) {
            codeInput.setText("");
        } else if (id == sendCodeButton.getId()) {
            requestCode();
        } else {
            if (id == loginButton.getId()) {
                submitLogin();
            }

            if (id == switchLayout.getId()) {
                listener.onAgreementClick();
            }

            if (id == switchAccountView.getId()) {
                listener.onSwitchAccount();
            }
        }
    }

    public final void submitLogin() {
        // The agreement box is checked first, so an unchecked box is reported even when both
        // fields are empty.
        if (!agreementCheck.isChecked()) {
            setTitleText("请阅读并同意用户协议！");
            return;
        }
        final String phone = phoneInput.getText().toString();
        final String code = codeInput.getText().toString();

        // Only emptiness is checked here; when both fields are empty the phone message takes
        // priority.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            listener.onLogin(phone, code);
        } else {
            if (TextUtils.isEmpty(phone)) {
                setTitleText("手机号码不能为空！");
            } else if (TextUtils.isEmpty(code)) {
                setTitleText("验证码不能为空！");
            }
        }
    }

    public final void requestCode() {
        // Checks run in order: empty, shorter than 11 characters, then the pattern. "12345" fails
        // on length, and 11 characters starting with "2" fail the pattern. Both failures show the
        // same error, the length one through ShowPhoneErrorTask on the UI thread.
        final String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            setTitleText(getString(QGMainActivity.StringIds.hintPhoneNo));
            return;
        } else if (phone.length() < 11) {
            getActivity().runOnUiThread(new ShowPhoneErrorTask(this));
            return;
        } else if (!phone.matches(phonePattern)) {
            setTitleText(getString(QGMainActivity.StringIds.errPhoneNo));
            return;
        }
        // loginType is sent as a string, such as "1" or "5".
        listener.onRequestCode(phone, loginType + "");
        Log.e("dev", "gainVerifyNumber;" +loginType);

        clearPhoneButton.setVisibility(View.GONE);
    }

    /**
     * VerifyCodeDialog calls this with true when a countdown starts, and onStop calls it with
     * false. The true branch leaves the text alone because CountdownUpdateTask rewrites it every
     * tick.
     */
    public final void setSendCodeEnabled(boolean enabled) { 
        if (enabled) {
            // 为 true 时进入倒计时：按钮不可点击
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBgUnable);
            sendCodeButton.setTextColor(Color.BLACK);
        } else {
            // 恢复“获取验证码”按钮
            sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
            sendCodeButton.setText("获取\n验证码");
            sendCodeButton.setTextColor(getResources().getColor(QGMainActivity.ColorIds.textWhite));
            sendCodeButton.setClickable(true);
        }
    }

    // 将 text 中的 word 着色显示
    SpannableStringBuilder highlightLink(String text, String word) {
        // Builds the countdown label: with "59 " plus the suffix and word "59", the span covers 0
        // to 2. Only the first occurrence is marked, and a missing word returns the text unstyled.
        final int start = text.indexOf(word);
        if (start < 0) {
            return new SpannableStringBuilder(text);
        } else {
            final int end = start + word.length();
            SpannableStringBuilder spans = new SpannableStringBuilder(text);
            spans.clearSpans();
            spans = spans.replace(start, end, word);
            AgreementLinkSpan linkSpan = new AgreementLinkSpan();
            // Text typed at either edge does not extend the span.
            spans.setSpan(linkSpan, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spans;
        }
    }

    public final void showVerifyDialog() {
        // The dialog keeps this fragment so that, when its countdown ends, it can disable
        // sendCodeButton and start the 60-second resend timer here.
        final VerifyCodeDialog dialog = new VerifyCodeDialog(this);
        dialog.show(getFragmentManager(), getString(QGMainActivity.StringIds.msgMessageSended));
    }

    @Override
    public final boolean onBackKeyPressed() {
        return false;
    }

    /**
     * Colors the number with the txtOrange resource; not calling super drops the default link
     * color and underline, and taps are ignored.
     */
    final class AgreementLinkSpan extends ClickableSpan {

        private PhoneLoginFragment fragment;

        AgreementLinkSpan() {
            fragment = PhoneLoginFragment.this;
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(fragment.getResources().getColor(QGMainActivity.ColorIds.txtOrange));
        }

        @Override
        public final void onClick(View widget) {
        }
    }

    /**
     * Implemented by the host's PhoneLoginListenerImpl; onRequestCode receives loginType as a
     * string.
     */
    public interface PhoneLoginListener {
        void onSwitchAccount();
        void onRequestCode(String phone, String type);
        void onAgreementClick();
        void onLogin(String phone, String code);
    }
}
