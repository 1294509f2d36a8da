/*
 * Builds the username and password registration page and hands the user's actions to the host
 * activity through a RegisterCallback created in onAttach. onCreateView picks a layout by API
 * level and calls setupViews, which sets up the title bar from the session's account info, wires
 * the buttons and fields to this fragment, and prefills a generated account name. onClick
 * dispatches by view id: the clear buttons empty their field, the code, login, agreement and back
 * controls forward directly, and the register button runs a validation chain before calling
 * onRegister. getInstance hands out one shared instance.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.Random;

/**
 * The page for registration by username and password.
 */
public final class RegisterFragment extends BaseFragment implements CheckBox.OnCheckedChangeListener {

  /**
   * Shared instance. getInstance creates it on the first call and returns the same object after
   * that, so its fields carry over between attachments.
   */
  private static RegisterFragment instance;

  private Context appContext;
  private RegisterCallback callback;
  /**
   * matches() anchors both ends, so the whole input must be 4 to 20 ASCII letters, digits or
   * underscores. "user_01" passes, "abc" is too short and "ab-cd" fails on the hyphen.
   */
  private String accountPattern = "\\b([A-Za-z0-9_]{4,20})\\b";
  /**
   * Requires 6 to 16 characters from 0x21 to 0x7e, which is printable ASCII without the space.
   * "abc123" passes, while "abc 123" and "abc12" fail.
   */
  private String passwordPattern = "[\\x21-\\x7e]{6,16}";
  EditText passwordInput;
  EditText accountInput;
  ImageView clearAccountButton;
  ImageView clearPasswordButton;
  private Button registerButton;
  private CheckBox agreeCheckBox;
  private TextView userAgreementText;
  private CheckBox showPasswordCheckBox;
  private Button loginButton;
  private Button getCodeButton;
  private RelativeLayout backLayout;


  public static RegisterFragment getInstance() {
    if (instance == null) {
      instance = new RegisterFragment();
    }
    return instance;
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // The callback is an inner-class instance of the host activity, so attaching to an activity
    // that is not a QGMainActivity throws ClassCastException here.
    callback = ((QGMainActivity) activity).new RegisterListenerImpl();
  }

  @Override
  public void onDetach() {
    // Emptying both fields keeps the shared instance from showing old input when it is attached
    // again; setupViews then refills the account field with a new generated name.
    accountInput.setText("");
    passwordInput.setText("");
    super.onDetach();
    callback = null;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onClick reaches the input method service through this application context.
    appContext = getActivity().getApplicationContext();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    final View view;
    // API 16 and below get a separate layout. Both layouts must contain every view id that
    // setupViews looks up.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
      view = inflater.inflate(QGMainActivity.LayoutIds.fgRegistLow, null);
    } else {
      view = inflater.inflate(QGMainActivity.LayoutIds.fgRegist, null);
    }
    setupViews(view);
    return view;
  }

  @Override
  public void onResume() {
    ((QGMainActivity) getActivity()).currentFragment = this;
    super.onResume();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void setupViews(final View view) {
    titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
    // Without session config or account info, both title and logo are hidden. With account info,
    // an empty title falls back to a fixed default and an empty logo URL hides the logo.
    AccountInfo accountInfo = SessionHolder.getInstance().config == null ? null : SessionHolder.getInstance().config.accountInfo;
    if (accountInfo != null){
      String title = accountInfo.title;
      if (!TextUtils.isEmpty(title)){
        titleBar.setTitle(title);
      }else {
        titleBar.setTitle("账号注册");
      }
      String logoUrl = accountInfo.logoUrl;
      if (!TextUtils.isEmpty(logoUrl)){
        titleBar.setLogo(logoUrl);
      }else {
        titleBar.hideLogo();
      }
    }else {
      titleBar.hideTitle();
      titleBar.hideLogo();
    }
    titleBar.showLeftButton();
    titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new KeyboardBackListener(this));
    // A title stored before the title bar existed is shown now; setTitleText clears pendingTitle
    // once it reaches the bar.
    if (!TextUtils.isEmpty(pendingTitle)) {
      setTitleText(pendingTitle);
    }
    clearAccountButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgRegistUserClear);
    clearAccountButton.setOnClickListener(this);
    clearPasswordButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgPwdClear);
    clearPasswordButton.setOnClickListener(this);
    accountInput = (EditText) view.findViewById(QGMainActivity.IdRes.edRegistAccount);
    accountInput.addTextChangedListener(new FirstFieldTextWatcher(this));
    accountInput.setOnFocusChangeListener(new FirstFieldFocusListener(this));
    // Suggest a generated account name: two letters, six time digits, three random digits
    try {
      StringBuffer buffer = new StringBuffer();
      Random random = new Random();
      String value="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
      // nextInt(100)%26 and nextInt(200)%26 both fall in 0 to 25, so charAt stays in range. As an
      // example, letters KQ, time digits 123456 and random digits 7, 0 and 8 give KQ123456708,
      // eleven characters that satisfy accountPattern.
      buffer = buffer.append(value.charAt(random.nextInt(100)%26))
              .append(value.charAt(random.nextInt(200)%26));
      String data = String.valueOf(System.currentTimeMillis());
      data = data.substring(data.length() - 6);
      buffer.append(data)
              .append(random.nextInt(99)%10)
              .append(random.nextInt(199)%10)
              .append(random.nextInt(299)%10);
      accountInput.setText(buffer.toString());

    }catch (Exception e){
      e.printStackTrace();
    }

    passwordInput = (EditText) view.findViewById(QGMainActivity.IdRes.edRegistPwd);
    passwordInput.addTextChangedListener(new SecondFieldTextWatcher(this));
    passwordInput.setOnFocusChangeListener(new SecondFieldFocusListener(this));
    // The password starts in plain view, which matches the show-password box that is checked
    // below.
    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    registerButton = (Button) view.findViewById(QGMainActivity.IdRes.btnRegistReg);
    registerButton.setOnClickListener(this);
    agreeCheckBox = (CheckBox) view.findViewById(QGMainActivity.IdRes.checkboxAgreement);
    showPasswordCheckBox = (CheckBox) view.findViewById(QGMainActivity.IdRes.checkboxShowPwd);
    showPasswordCheckBox.setOnCheckedChangeListener(this);
    // Checking the box after its listener is set keeps the field's transformation in step with the
    // box, whatever state the layout gives it.
    showPasswordCheckBox.setChecked(true);
    userAgreementText = (TextView) view.findViewById(QGMainActivity.IdRes.txtRegistAgreement);
    userAgreementText.setOnClickListener(this);

    backLayout = (RelativeLayout)view.findViewById(QGMainActivity.IdRes.rlRegistBack);
    // The back row is shown and clickable only when account info asks for it. Otherwise it stays
    // gone and has no listener.
    if (accountInfo != null && accountInfo.showBack){
      backLayout.setVisibility(View.VISIBLE);
      backLayout.setOnClickListener(this);
    }else {
      backLayout.setVisibility(View.GONE);
    }
    getCodeButton = (Button) view.findViewById(QGMainActivity.IdRes.btnPhoneLoginGainVerifiNum);
    getCodeButton.setOnClickListener(this);
    loginButton = (Button) view.findViewById(QGMainActivity.IdRes.btnLogin);
    loginButton.setOnClickListener(this);
  }

  /**
   * Handler for buttons in this Fragment, gets instance of callback when being attached to Activity,
   * recall them when needed.
   *
   * @param view the clicked view
   */
  @Override
  public void onClick(final View view) {
    if (view.getId() == clearAccountButton.getId()) {
      accountInput.setText("");
    }
    if (view.getId() == getCodeButton.getId()) {
      // The code button becomes unclickable before the callback runs, which blocks repeat taps;
      // this class never makes it clickable again.
      getCodeButton.setClickable(false);
      callback.onGetCode();
    }
    if (view.getId() == loginButton.getId()) {
      callback.onLogin();
    }
    if (view.getId() == clearPasswordButton.getId()) {
      passwordInput.setText("");
    }
    // Validation stops at the first failure, in this order: empty username, username format, empty
    // password, password format, unchecked agreement. Each failure shows a title bar message and
    // returns. A field failure also focuses that field, and an empty field also forces the soft
    // keyboard open. For example, "user_01" with "abc12" passes the username checks and stops at
    // the password format message.
    if (view.getId() == registerButton.getId()) {
      final String username = accountInput.getText().toString();
      final String password = passwordInput.getText().toString();
      if (TextUtils.isEmpty(username)) {
        titleBar.showMessage("账号不能为空！");
        accountInput.requestFocus();
        ((InputMethodManager) appContext
            .getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(accountInput, InputMethodManager.SHOW_FORCED);
        return;
      }
      if (!username.matches(accountPattern)) {
        titleBar.showMessage("账号格式不正确！");
        accountInput.requestFocus();
        return;
      }
      if (TextUtils.isEmpty(password)) {
        titleBar.showMessage("密码不能为空！");
        passwordInput.requestFocus();
        ((InputMethodManager) appContext
            .getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(passwordInput, InputMethodManager.SHOW_FORCED);
        return;
      }
      if (!password.matches(passwordPattern)) {
        titleBar.showMessage("密码格式不正确！");
        passwordInput.requestFocus();
        return;
      }
      if(!agreeCheckBox.isChecked()){
        titleBar.showMessage("请阅读并同意用户协议！");
        return;
      }
      callback.onRegister(username, password);
    }
    if (view.getId() == userAgreementText.getId()){
      callback.onAgreementClick();
    }
    if (view.getId() == backLayout.getId()){
      this.getActivity().onBackPressed();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onBackKeyPressed() {
    // Always hands the press to the activity's back handling and returns true, so the caller
    // treats the key as intercepted.
    getActivity().onBackPressed();
    return true;
  }

  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    // Checked shows the password as plain text; unchecked masks it.
    if (isChecked) {
      passwordInput.setTransformationMethod(HideReturnsTransformationMethod
          .getInstance());
    } else {
      passwordInput.setTransformationMethod(PasswordTransformationMethod
          .getInstance());
    }
  }

  /**
   * An interface for Activity to implement.
   */
  public interface RegisterCallback {
    void onAgreementClick();

    /**
     * Called when REGISTER button pressed.
     *
     * @param username input by user
     * @param password input by user
     */
    void onRegister(String username, String password);

    /**
     * Called after the get-code button has been tapped and made unclickable.
     */
    void onGetCode();

    void onLogin();
  }
}
