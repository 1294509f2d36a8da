package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.Timer;

/**
 * The page for phone number verification, where the user can enter the SMS code to continue.
 */
public final class PhoneVerifyFragment extends BaseFragment {

  /**
   * Comes from the "phone_nm" argument. Unlike the text in phoneText, it is not edited on this
   * page.
   */
  private String phoneNumber;
  private Button submitButton;
  TextView phoneText;
  Button sendCodeButton;
  EditText codeInput;
  Timer countdownTimer;
  /**
   * Accepts 6 to 16 printable ASCII characters other than space, the same rule RegisterFragment
   * applies to passwords.
   */
  private String codePattern = "[\\x21-\\x7e]{6,16}";
  int secondsLeft;
  ImageView clearPhoneButton;
  ImageView clearCodeButton;
  private PhoneVerifyCallback callback;
  public boolean sending;
  /**
   * Read only in setupViews. When sending is also true, a rebuilt view restarts the countdown
   * there.
   */
  public boolean resumeCountdown;
  /**
   * Set by onPause and cleared by onResume. PhoneVerifyCountdownTask keeps counting while this is set but
   * skips the UI update.
   */
  boolean paused;

  /**
   * Constructs a new instance.
   *
   * @param phoneNm the phone number to be verified
   * @return a {@link PhoneVerifyFragment}
   */
  public static PhoneVerifyFragment newInstance(final String phoneNm) {
    PhoneVerifyFragment fragment = new PhoneVerifyFragment();
    Bundle args = new Bundle();
    args.putString("phone_nm", phoneNm);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      phoneNumber = getArguments().getString("phone_nm");
    }
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // The cast requires the host to be QGMainActivity. Any other activity throws
    // ClassCastException.
    callback = ((QGMainActivity) activity).new PhoneVerifyCallbackImpl();
  }

  @Override
  public void onDetach() {
    // The timer thread touches this fragment's views and activity, so it is stopped before
    // detaching.
    if (this.countdownTimer != null) {
      this.countdownTimer.cancel();
      this.countdownTimer = null;
    }
    // setSending(false) uses getResources() and sendCodeButton, so it must run before
    // super.onDetach().
    this.setSending(false);
    callback = null;
    super.onDetach();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    View view = inflater.inflate(QGMainActivity.LayoutIds.fgPhoneValidation, null);
    setupViews(view);
    return view;
  }

  @Override
  public void onResume() {
    ((QGMainActivity) getActivity()).currentFragment = this;
    super.onResume();
    paused = false;
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  /**
   * Handler for buttons in this Fragment, gets instance of callback when being attached to Activity,
   * recall them when needed.
   *
   * @param view the clicked view
   */
  @Override
  public void onClick(final View view) {
    if (view.getId() == sendCodeButton.getId()) {
      callback.onSendCode(phoneNumber);
      // Setting sending to true greys out and disables the button, which blocks a second send
      // until setSending(false) or the countdown ends.
      clearPhoneButton.setVisibility(View.GONE);
      setSending(true);
    }
    if (view.getId() == submitButton.getId()) {
      submit();
    }
    if (view.getId() == clearCodeButton.getId()) {
      codeInput.setText("");
    }
    if (view.getId() == clearPhoneButton.getId()) {
      phoneText.setText("");
    }
  }

  public void submit() {
    // The number checked here is the text on screen. phoneNumber from the arguments is passed
    // separately to the callback.
    final String realPhoneNumber = phoneText.getText().toString();
    final String verificationCode = codeInput.getText().toString();
    if (TextUtils.isEmpty(realPhoneNumber)) {
      setTitleText(getString(QGMainActivity.StringIds.hintPhoneNo));
    } else if (TextUtils.isEmpty(verificationCode)) {
      setTitleText(getString(QGMainActivity.StringIds.hintInputValidation));
    } else if (!verificationCode.matches(codePattern)) {
      // A bad format also clears the field and focuses it, so the user retypes the code from
      // scratch.
      titleBar.showMessage(titleBar.getContext().getString(QGMainActivity.StringIds.msgVerifyNoErr));
      codeInput.setText("");
      codeInput.requestFocus();
    } else {
      callback.onSubmitPhone(phoneNumber, realPhoneNumber, verificationCode);
      // A negative value makes the next tick's CountdownUiUpdater restore the send button and
      // cancel the timer.
      this.secondsLeft = -1;
    }
  }

  /**
   * Finds views by ID and sets internal variables.
   *
   * @param view the view containing sub views
   */
  @Override
  protected void setupViews(final View view) {
    titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
    titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new PhoneVerifyBackClickListener(this));
    titleBar.showLeftButton();
    titleBar.setTitle(QGMainActivity.StringIds.strTitlePhoneLogin);
    AccountInfo accountInfo = SessionHolder.getInstance().config == null ? null : SessionHolder.getInstance().config.accountInfo;
    if (accountInfo != null) {
      String logoUrl = accountInfo.logoUrl;
      if (!TextUtils.isEmpty(logoUrl)) {
        titleBar.setLogo(logoUrl);
      } else {
        titleBar.hideLogo();
      }
    } else {
      titleBar.hideLogo();
    }
    // Shows a message that setTitleText received before titleBar existed.
    if (!TextUtils.isEmpty(pendingTitle)) {
      titleBar.showMessage(pendingTitle);
    }
    phoneText = (TextView) view.findViewById(QGMainActivity.IdRes.txtValidationNo);
    phoneText.addTextChangedListener(new PhoneVerifyPhoneTextWatcher(this));
    phoneText.setOnFocusChangeListener(new PhoneVerifyPhoneFocusListener(this));
    sendCodeButton = (Button) view.findViewById(QGMainActivity.IdRes.btnPhoneValidationGetVerifyNm);
    sendCodeButton.setOnClickListener(this);
    codeInput = (EditText) view.findViewById(QGMainActivity.IdRes.edPhoneValidationVerifyNm);
    codeInput.addTextChangedListener(new PhoneVerifyCodeTextWatcher(this));
    codeInput.setOnFocusChangeListener(new PhoneVerifyCodeFocusListener(this));
    codeInput.setOnEditorActionListener(new SubmitEditorListener(this));
    submitButton = (Button) view.findViewById(QGMainActivity.IdRes.btnPhoneValidationResetPassword);
    submitButton.setOnClickListener(this);
    clearPhoneButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgPhoneNmClear);
    clearPhoneButton.setOnClickListener(this);
    clearCodeButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgVerifyNmClear);
    clearCodeButton.setOnClickListener(this);
    // Both flags must be set for a rebuilt view to show the disabled button and restart a full
    // 60-second countdown.
    if (sending) {
      if (resumeCountdown) {
        setSending(true);
        startCountdown();
      }
    }
  }

  /**
   * Toggles the sending state of the view.
   *
   * @param sendingState if we're waiting for SMS
   */
  public void setSending(final boolean sendingState) {
    this.sending = sendingState;
    if (sendingState) {
      sendCodeButton.setClickable(false);
      sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBgUnable);
      sendCodeButton.setTextColor(Color.BLACK);
    } else {
      sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
      // This literal is the same label CountdownUiUpdater restores when the countdown ends. Keep
      // the two in step.
      sendCodeButton.setText("获取\n验证码");
      sendCodeButton.setTextColor(getResources().getColor(QGMainActivity.ColorIds.textWhite));
      sendCodeButton.setClickable(true);
    }
  }

  /**
   * Starts internal countdown, which means we're sending SMS.
   */
  public void startCountdown() {
    // Cancelling first means at most one timer ever decrements secondsLeft.
    if (this.countdownTimer != null) {
      this.countdownTimer.cancel();
      this.countdownTimer = null;
    }
    secondsLeft = 60;
    countdownTimer = new Timer(true);
    PhoneVerifyCountdownTask countdownTask = new PhoneVerifyCountdownTask(this);
    // The first tick comes after 1 s, so the button shows 59 first. The value goes below 0 on the
    // 61st tick, about 61 s after the start.
    countdownTimer.scheduleAtFixedRate(countdownTask, 1000, 1000);
  }

  /**
   * A ClickableSpan used only to colour the seconds number in the countdown text. Its onClick does
   * nothing.
   */
  final class LinkSpan extends ClickableSpan {
    private PhoneVerifyFragment owner;

    LinkSpan() {
      owner = PhoneVerifyFragment.this;
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
      ds.setColor(owner.getResources().getColor(QGMainActivity.ColorIds.txtOrange));
    }

    @Override
    public void onClick(final View view) {

    }
  }

  /**
   * An interface for Activity to implement.
   */
  public interface PhoneVerifyCallback {
    /**
     * Called when the user has clicked SEND button.
     *
     * @param phoneNm phone number to send SMS to
     */
    void onSendCode(String phoneNm);

    /**
     * Called when the user submits the entered code.
     *
     * @param phoneNm phone number
     * @param realPhoneNm phone number shown on the page
     * @param code SMS code entered by the user
     */
    void onSubmitPhone(String phoneNm, String realPhoneNm, String code);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onBackKeyPressed() {
    // Returning false does not intercept back here.
    return false;
  }
}
