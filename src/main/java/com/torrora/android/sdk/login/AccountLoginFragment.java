/*
 * Runs the SDK's account login screen. It titles the bar from the session config, fills the
 * username from up to three stored accounts with a dropdown popup to pick among them, and checks
 * the typed username and password before handing them to a callback. Every button, icon and link
 * goes through one onClick, which either acts locally (clearing a field, toggling the popup) or
 * forwards to the LoginCallback the host activity supplies in onAttach. QQ and WeChat taps hand
 * this fragment's authCallback to the shared ThirdPartyLogin singleton before starting that
 * provider's login. The popup is built on the first dropdown tap and dropped in onStop, and the
 * callback is set only between onAttach and onDetach.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.AccountRecord;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.SearchHistory;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.login.qq.QQLoginListener;
import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;
import com.torrora.android.sdk.view.QGTitleBar;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * The account login fragment.
 */
public final class AccountLoginFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * The regex pattern of username: 4 to 20 letters, digits or underscores
     */
    private String usernamePattern = "\\b([A-Za-z0-9_]{4,20})\\b";
    /**
     * Its tap runs submit, so nothing reaches the callback until both fields pass validation.
     */
    private Button loginButton;
    private TextView switchLink;
    /**
     * Hidden at setup. ClearIconFocusListener shows it only while the username field has focus and
     * holds text, and tapping it empties that field.
     */
    ImageView clearUsernameIcon;
    ImageView clearPasswordIcon;
    ImageView accountDropdownIcon;
    EditText usernameInput;
    EditText passwordInput;
    /**
     * Its current width and height size the popup and each popup row, so the popup matches the
     * input row as it was when first built.
     */
    RelativeLayout inputContainer;
    /**
     * Up to three stored account names, in stored order. It is emptied and filled in setupViews, so
     * entries do not pile up across rebuilds and outlive a stop while the view is kept.
     */
    List accountHistory = new ArrayList<>();


    /**
     * Disabled just before it forwards onLoginClick, so further taps on it do not fire the
     * callback again.
     */
    private Button submitButton;
        private TextView registerButton;
        private LinearLayout thirdPartyLayout;
        private ImageButton qqLoginButton;
        private ImageButton weChatLoginButton;
        private ImageButton weiboLoginButton;

        /**
         * Null until the first dropdown tap builds it, and reset to null in onStop so the next tap
         * builds it again.
         */
        PopupWindow accountPopup;
    private ClearIconFocusListener focusListener;
    /**
     * Set in onAttach and cleared in onDetach. submit and AuthResultRunnable check it for null
     * before calling it.
     */
    LoginCallback callback;
        /**
         * One listener per fragment. It is written into the shared ThirdPartyLogin helper on each
         * QQ or WeChat tap, so the helper keeps whichever fragment tapped last.
         */
        private ThirdPartyLogin.AuthCallback authCallback=new ThirdPartyAuthListener(this);

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    /**
     * The host must be a QGMainActivity, otherwise the cast throws ClassCastException.
     * LoginHandler is an inner class of that activity, so the callback is bound to the exact
     * activity instance this fragment attaches to.
     */
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        QGMainActivity fragmentContainer = (QGMainActivity) activity;
        callback = fragmentContainer.new LoginHandler();
    }

    /**
     * Registers this fragment as the host's current fragment on every resume, so coming back from
     * another screen sets it again.
     */
    @Override public final void onResume() {
        ((QGMainActivity)this.getActivity()).currentFragment = this;
        super.onResume();
    }

    @Override public final void onStop() {
        // The popup is dismissed and dropped on stop, so the next dropdown tap rebuilds it from
        // the history with the current input width.
        if ((accountPopup != null) && (accountPopup.isShowing())) {
            accountPopup.dismiss();
        }
        accountPopup = null;
        super.onStop();
    }

    @Override public final void onDetach() {
        // After this, a late submit or a queued auth result finds null and skips the call instead
        // of reaching a detached host.
        callback = null;
        super.onDetach();
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made once per fragment and shared by both inputs. It tells the two fields apart by view
        // id.
        focusListener = new ClearIconFocusListener();
    }

    @Override public final View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgLogin, null);

        // setupViews runs on each view creation, so the widget fields always point at the newest
        // views.
        setupViews(view);
        return view;
    }


    /**
     * Binds every widget and listener on a freshly inflated view. It also rebuilds the account
     * history from SearchHistory each time.
     */
    @Override protected final void setupViews(View view) {
        titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle(QGMainActivity.StringIds.strTitleUserLogin);
        SdkConfig gameConfig = SessionHolder.getInstance().config;
        // With account config, a non-empty config title wins and the fixed fallback covers an
        // empty one, and the logo shows only when a URL is given. With no config, the title is
        // reset and the logo hidden.
        if ((gameConfig != null) && (gameConfig.accountInfo != null)) {
            AccountInfo accountInfo = gameConfig.accountInfo;
            String logoTitle=gameConfig.accountInfo.title;
            if (!TextUtils.isEmpty(logoTitle)) {
                titleBar.setTitle(logoTitle);
            } else {
                titleBar.setTitle("账号登陆");
            }
            if (!TextUtils.isEmpty(accountInfo.logoUrl)) {
                titleBar.setLogo(accountInfo.logoUrl);
            } else {
                titleBar.hideLogo();
            }
        } else {
            titleBar.resetTitle();
            titleBar.hideLogo();
        }
        titleBar.setRightButton(QGMainActivity.DrawableIds.sdkIconClose, new CloseClickListener(this));
        // Applied last, so a non-empty pendingTitle overrides whichever title was chosen above.
        if (!TextUtils.isEmpty(pendingTitle)) {
            setTitleText(pendingTitle);
        }

        accountDropdownIcon = (ImageView) view.findViewById(QGMainActivity.IdRes.imgLoginMore);
        usernameInput = (EditText) view.findViewById(QGMainActivity.IdRes.edLoginAccount);
        AccountRecord userAccount = SearchHistory.getInstance(getActivity()).getAccountRecord();
        // Cleared before refilling, so a rebuilt view does not append the same accounts again.
        accountHistory.clear();
        if (userAccount == null) {
            accountDropdownIcon.setVisibility(View.GONE);
        } else {
            String str1 = userAccount.recent1;
            String str2 = userAccount.recent2;
            String str3 = userAccount.recent3;
            if (!TextUtils.isEmpty(str1)) {
                accountHistory.add(str1);
            }
            if (!TextUtils.isEmpty(str2)) {
                accountHistory.add(str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                accountHistory.add(str3);
            }
            // Empty slots are skipped. Example: recent1 "alice", recent2 "", recent3 "bob" gives
            // [alice, bob]. That is size 2, so the dropdown is shown and the field gets "alice".
            // With one entry the field is filled but the dropdown stays hidden.
            if (accountHistory.size() > 1) {
                accountDropdownIcon.setVisibility(View.VISIBLE);
                accountDropdownIcon.setOnClickListener(this);
                accountDropdownIcon.setClickable(true);
                accountDropdownIcon.setFocusable(true);
                usernameInput.setText((String) accountHistory.get(0));
            }
            if (accountHistory.size() == 1) {
                usernameInput.setText((String) accountHistory.get(0));
                accountDropdownIcon.setVisibility(View.GONE);
            }
            if (accountHistory.size() == 0) {
                accountDropdownIcon.setVisibility(View.GONE);
            }
        }
        usernameInput.setOnClickListener(new PopupDismissClickListener(this));

        usernameInput.addTextChangedListener(new ClearButtonWatcher(this));
        usernameInput.setOnFocusChangeListener(focusListener);
        usernameInput.setOnKeyListener(new PopupDismissKeyListener(this));
        passwordInput = (EditText) view.findViewById(QGMainActivity.IdRes.edLoginPwd);
        passwordInput.setOnClickListener(new PopupDismissTapListener(this));
        passwordInput.addTextChangedListener(new PasswordClearWatcher(this));
        passwordInput.setOnKeyListener(new EnterKeyListener(this));
        passwordInput.setOnEditorActionListener(new EditorActionListener(this));
        passwordInput.setOnFocusChangeListener(focusListener);
        loginButton = (Button) view.findViewById(QGMainActivity.IdRes.btnLogin);
        loginButton.setOnClickListener(this);
        switchLink = (TextView) view.findViewById(QGMainActivity.IdRes.txtLoginOtherLogin);
        // Without gameConfig, as above, there is no account config and so no extra link.
        AccountInfo accountInfo = gameConfig != null ? gameConfig.accountInfo : null;
        // The extra link only receives the click listener when it is visible, so onExtraLinkClick
        // can come only from config with showExtraLink set.
        if ((accountInfo != null) && (accountInfo.showExtraLink)) {
            switchLink.setVisibility(View.VISIBLE);
            switchLink.setOnClickListener(this);
        } else {
            switchLink.setVisibility(View.GONE);
        }

        clearUsernameIcon = (ImageView) view.findViewById(QGMainActivity.IdRes.imgLoginClear);
        clearUsernameIcon.setVisibility(View.GONE);
        clearUsernameIcon.setOnClickListener(this);
        clearPasswordIcon = (ImageView) view.findViewById(QGMainActivity.IdRes.imgPwdClear);
        clearPasswordIcon.setVisibility(View.GONE);
        clearPasswordIcon.setOnClickListener(this);


        view.findViewById(QGMainActivity.IdRes.titleLogo);
        inputContainer = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.rlLoginInput);

        submitButton=(Button)view.findViewById(QGMainActivity.IdRes.btnGuestMode);
        submitButton.setOnClickListener(this);
        registerButton = (TextView) view.findViewById(QGMainActivity.IdRes.btnFastRegist);
        registerButton.setOnClickListener(this);
        thirdPartyLayout=(LinearLayout) view.findViewById(QGMainActivity.IdRes.llThirdLogin);
        qqLoginButton=(ImageButton) view.findViewById(QGMainActivity.IdRes.ivQqLogin);
        qqLoginButton.setOnClickListener(this);
        weChatLoginButton=(ImageButton) view.findViewById(QGMainActivity.IdRes.ivWeichatLogin);
        weChatLoginButton.setOnClickListener(this);
        weiboLoginButton=(ImageButton) view.findViewById(QGMainActivity.IdRes.ivWeiboLogin);
        weiboLoginButton.setOnClickListener(this);

        // The section and each provider button follow their own flag, read from the singleton once
        // here. A flag changed later takes effect only when the view is rebuilt.
        if(ThirdPartyLogin.getInstance().thirdPartyEnabled){
            thirdPartyLayout.setVisibility(View.VISIBLE);
        }
        else{
            thirdPartyLayout.setVisibility(View.GONE);
        }

        if(ThirdPartyLogin.getInstance().qqEnabled){
            qqLoginButton.setVisibility(View.VISIBLE);
        }
        else{
            qqLoginButton.setVisibility(View.GONE);
        }

        if(ThirdPartyLogin.getInstance().weChatEnabled){
            weChatLoginButton.setVisibility(View.VISIBLE);
        }
        else{
            weChatLoginButton.setVisibility(View.GONE);
        }
        if(ThirdPartyLogin.getInstance().weiboEnabled){
            weiboLoginButton.setVisibility(View.VISIBLE);
        }
        else{
            weiboLoginButton.setVisibility(View.GONE);
        }

    }

    /**
     * Resolves the tap by comparing the view's id against each bound widget in turn.
     */
    @Override public final void onClick(View view) {
        int id = view.getId();
        if (id == loginButton.getId()) {
            submit();
        } else {
            // Reached only when showExtraLink was set, since otherwise the link has no listener.
            if (id == switchLink.getId()) {
                callback.onExtraLinkClick();
            } else {
                if (id == clearUsernameIcon.getId()) {
                    usernameInput.setText("");
                } else if (id == clearPasswordIcon.getId()) {
                    passwordInput.setText("");
                } else if (id==submitButton.getId()){
                    // The button is disabled before the callback runs.
                    submitButton.setClickable(false);
                    callback.onLoginClick();
                }else if (id==registerButton.getId()){
                   callback.onRegisterClick();
                } else if (id == accountDropdownIcon.getId()) {
                    // Built once from the history as it stands now and then reused. Rows deleted
                    // through TagRemoveListener act on this same layout.
                    if (accountPopup == null) {
                        LinearLayout popupLayout = new LinearLayout(this.getActivity());
                        popupLayout.setBackgroundColor(Color.TRANSPARENT);
                        LinearLayout.LayoutParams popupParams = new LinearLayout.LayoutParams(inputContainer.getWidth(),
                                inputContainer.getHeight());
                        // One row per stored account. Tapping the name fills the username field,
                        // and the delete icon is given the row and the popup layout it belongs to.
                        for (String account : (List<String>) accountHistory) {
                            View inflate = this.getActivity().getLayoutInflater().inflate(QGMainActivity.LayoutIds.viewLoginItem, null);
                            TextView accountNameText = (TextView) inflate.findViewById(QGMainActivity.IdRes.txtLoginItem);
                            accountNameText.setText(account);
                            accountNameText.setOnClickListener(new AccountSuggestionClickListener(this,accountNameText));
                            ImageView deleteIcon = (ImageView) inflate.findViewById(QGMainActivity.IdRes.imgLoginInfoDelete);
                            deleteIcon.setOnClickListener(new TagRemoveListener(this,accountNameText,
                                    inflate, popupLayout));
                            popupLayout.addView(inflate, popupParams);
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        popupLayout.setOrientation(LinearLayout.VERTICAL);
                        popupLayout.setLayoutParams(layoutParams);
                        popupLayout.setPadding(1, 1, 1, 1);
                        popupLayout.setBackgroundResource(QGMainActivity.DrawableIds.accountPopBg);
                        popupLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        popupLayout.setDividerDrawable(getResources().getDrawable(QGMainActivity.DrawableIds.inputDividerS));
                        popupLayout.invalidate();
                        // The height is one input-row height per account. Example: 3 accounts with
                        // a 120 px container give a 360 px tall popup, as wide as the container.
                        accountPopup = new PopupWindow(popupLayout, inputContainer.getWidth(),
                                inputContainer.getHeight() * accountHistory.size());
                        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard
                        // while the username field is being edited.
                        accountPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        accountPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    // The same icon toggles the popup: a tap while it shows closes it.
                    if (accountPopup.isShowing()) {
                        accountPopup.dismiss();
                    } else {
                        accountPopup.showAsDropDown(inputContainer, 0, 0);
                    }
                }
                // The provider checks sit outside the else-if chain above and run after it for
                // every tap.
                if(id==qqLoginButton.getId()) {
                    ThirdPartyLogin qqLoginHelper=ThirdPartyLogin.getInstance();
                    Activity activity=this.getActivity();
                    // Callback and openType are written into the singleton before login starts, so
                    // QQLoginListener, built on that same helper, sees them.
                    qqLoginHelper.callback=this.authCallback;
                    // QQ's open type "3", beside WeChat's "4" (the tree gives no value for QQ).
                    qqLoginHelper.openType="3";
                    Tencent tencent=Tencent.createInstance(qqLoginHelper.qqAppId, activity.getApplicationContext());
                    // createInstance may return null. Then only a debug log is written and no
                    // login starts.
                    if(tencent==null){
                        Log.d("test","mTencent == null");
                    }else{
                        tencent.login(activity,"all",new QQLoginListener(qqLoginHelper));
                    }
                }
                if(id==weChatLoginButton.getId()){

                    ThirdPartyLogin weChatLoginHelper=ThirdPartyLogin.getInstance();
                    FragmentActivity activity=this.getActivity();
                    weChatLoginHelper.openType="4";
                    weChatLoginHelper.callback=authCallback;
                    // The WeChat API is created once and cached on the singleton for later taps.
                    // registerApp still runs on every tap.
                    if(weChatLoginHelper.weChatApi==null){
                        weChatLoginHelper.weChatApi=WXAPIFactory.createWXAPI(activity, weChatLoginHelper.weChatAppId, true);
                    }
                    weChatLoginHelper.weChatApi.registerApp(weChatLoginHelper.weChatAppId);
                    SendAuth.Req req=new SendAuth.Req();
                    req.scope="snsapi_userinfo";
                    req.state="wechat_examplesdk_demo_test";
                    // Sends the authorization request for user-info scope and returns without
                    // waiting for WeChat's answer.
                    weChatLoginHelper.weChatApi.sendReq(req);
                }

                if(id==weiboLoginButton.getId()){
                    // Weibo only shows a toast and starts no login.
                    Toast.makeText(this.getActivity(),"第三方微博登陆",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its hint in the title bar and
     * stops. Example: "user1" with password "12345" passes both username checks, then fails the
     * length check (5 < 6) and shows the format hint.
     */
    public final void submit() {
        String username = usernameInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            setTitleText(this.getString(QGMainActivity.StringIds.hintAccountNull));
        } else if (!username.matches(usernamePattern)) {
            setTitleText(this.getString(QGMainActivity.StringIds.hintAccountReg));
        } else if (TextUtils.isEmpty(pwd)) {
            setTitleText(this.getString(QGMainActivity.StringIds.hintPassword));
        } else if ((pwd.length() < 6) || (pwd.length() > 20)) {
            setTitleText(this.getString(QGMainActivity.StringIds.hintPwdFormat));
        } else {
            // After onDetach the callback is null and a valid submit does nothing.
            if (callback != null) {
                callback.onAccountLogin(username, pwd);
            }
        }
    }

    @Override public final boolean onBackKeyPressed() {
        // The session is cleared before the callback is told, and the activity finishes whether or
        // not a callback is attached.
        SessionHolder.getInstance().setSession(null);
        if (callback != null) {
            callback.onBackPressed();
        }
        getActivity().finish();

        return false;
    }

    /**
     * The title bar's close button ends the login as the back key does.
     */
    final void close() {
        onBackKeyPressed();
    }


    /**
     * Shows or hides the clear icons as the input fields gain or lose focus
     */
    final class ClearIconFocusListener implements View.OnFocusChangeListener {

        private AccountLoginFragment owner;

        private ClearIconFocusListener() {
            this.owner = AccountLoginFragment.this;

        }


        /**
         * Dispatches on view id, since one instance serves both input fields.
         */
        @Override public final void onFocusChange(View view, boolean hasFocus) {
            int id = view.getId();
            if (id == owner.usernameInput.getId()) {
                // Any focus change on the username field, gained or lost, closes an open account
                // popup.
                if ((owner.accountPopup != null) && (owner.accountPopup.isShowing())) {
                    owner.accountPopup.dismiss();

                }
                if (!hasFocus) {
                    owner.clearUsernameIcon.setVisibility(View.GONE);
                } else {
                    // Gaining focus on an empty field leaves the clear icon hidden.
                    if (owner.usernameInput.getText().length() > 0) {
                        owner.clearUsernameIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == owner.passwordInput.getId()) {
                if (!hasFocus) {
                    owner.clearPasswordIcon.setVisibility(View.GONE);

                } else {
                    if (owner.passwordInput.getText().length() > 0) {
                        owner.clearPasswordIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


/**
 * Login callback
 */
    public interface LoginCallback {
        /**
         * Fired by switchLink, which only has a listener when config enables it.
         */
        void onExtraLinkClick();

        /**
         * Called only with a username of 4–20 letters, digits or underscores and a password of
         * 6–20 characters.
         */
        void onAccountLogin(String username, String password);

        /**
         * openType is "3" for QQ and "4" for WeChat, as set in onClick. AuthResultRunnable calls
         * this on the UI thread.
         */
        void onThirdPartyLogin(String openType,String userId,String token);

        /**
         * Called from onBackKeyPressed after the session is cleared and before the activity
         * finishes.
         */
        void onBackPressed();

        void onRegisterClick();

        /**
         * Fired by submitButton, which is disabled just before the call.
         */
        void onLoginClick();
    }
}
