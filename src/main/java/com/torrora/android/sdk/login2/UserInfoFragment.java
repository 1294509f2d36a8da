/*
 * Profile screen of the user center: it shows account name, nickname, gender, phone and real-name
 * status from SessionHolder and turns row taps into UserInfoListener calls on the host activity.
 * onAttach obtains the listener; onCreate finishes the activity when there is no session and
 * registers a broadcast receiver; setupViews wires rows according to the SDK config; onStart fills
 * in the values. A GET_USERINFO broadcast refills them, and a GET_USERINFO_ERROR broadcast puts
 * its error text in the title; onDestroy unregisters the receiver. Logout goes through a
 * confirmation dialog whose positive button calls onLogout.
 */
package com.torrora.android.sdk.login2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.bean.QGUserInfo;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

/**
 * Fragment showing the current user's profile rows (name, nickname, gender,
 * phone, identity verification) and the logout button.
 */
public final class UserInfoFragment extends BaseFragment implements android.view.View.OnClickListener {

    // -- Communication interface --

    public interface UserInfoListener {
        /**
         * Implemented by the object the host's createNavigationListener returns; the three
         * fragments here call it for row taps, help, logout confirmation and verification results.
         */
        void onNicknameClick();
        void onGenderClick();
        void onPhoneClick();
        void onRealNameVerified();
        void onRealNameEntered();
        void onIdentityVerifyConfirmed();
        void onIdentityVerify();
        void onLogout();
        void onHelpClick();
        void onAvatarClick();
        void onSecurityClick();
    }

    // -- Fields --

    UserInfoListener listener;

    /**
     * Registered on the host activity in onCreate and unregistered in onDestroy; null whenever no
     * receiver is registered.
     */
    private UserInfoReceiver userInfoReceiver;
    private TextView nameView;
    private TextView genderView;
    private TextView phoneView;
    private TextView noticeView;
    private TextView helpView;
    private TextView hintView;
    private TextView nicknameView;
    private RelativeLayout nameRow;
    private RelativeLayout nicknameRow;
    private RelativeLayout genderRow;
    private RelativeLayout phoneRow;
    private RelativeLayout identityRow;
    /**
     * Kept between taps so a dialog already on screen is reused instead of a second one being
     * built.
     */
    private AlertDialog confirmDialog;

    /**
     * Puts userData into the fragment arguments under "userinfo"; the framework keeps arguments
     * when it re-creates the fragment.
     */
    public static UserInfoFragment newInstance(QGUserData userData) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("userinfo", userData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Validate session
        UserSession session = SessionHolder.getInstance().session;
        // A missing session or user data finishes the host, but onCreate goes on and still
        // registers the receiver; onStart then skips refreshUserInfo because the activity is
        // finishing.
        if (session == null || session.userData == null) {
            getActivity().finish();
        }

        // The null check keeps repeated onCreate calls from registering a second receiver while
        // one is held.
        if (this.userInfoReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.torrora.android.sdk.GET_USERINFO");
            filter.addAction("com.torrora.android.sdk.GET_USERINFO_ERROR");
            this.userInfoReceiver = new UserInfoReceiver();
            getActivity().registerReceiver(this.userInfoReceiver, filter);
        }
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(
                QGMainActivity.LayoutIds.userMain, null);
        setupViews(view);
        return view;
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        try {
            // Same cast as in the other fragments here; the listener is cleared again in onDetach.
            this.listener = ((QGUserCenterActivity) activity).createNavigationListener();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without a session onCreate has already finished the activity: there is nothing to show.
        if (!getActivity().isFinishing()) {
            refreshUserInfo();
        }
    }

    @Override
    public final void onDestroy() {
        if (this.userInfoReceiver != null) {
            // Unregistered before super.onDestroy, while getActivity still returns the host it was
            // registered on; clearing the field lets a later onCreate register again.
            getActivity().unregisterReceiver(this.userInfoReceiver);
            this.userInfoReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Row clicks and the logout dialog call through listener, so they rely on the fragment
        // still being attached.
        this.listener = null;
    }

    @Override
    protected final void setupViews(android.view.View view) {
        this.titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
        this.titleBar.setTitle(QGMainActivity.StringIds.strTitleUserCenter);

        // Configure logo from SDK config
        SdkConfig sdkConfig = SessionHolder.getInstance().config;
        // The logo needs a config, its accountInfo and a non-empty logoUrl; if any is missing the
        // logo is hidden.
        if (sdkConfig != null && sdkConfig.accountInfo != null) {
            AccountInfo accountInfo = sdkConfig.accountInfo;
            if (!android.text.TextUtils.isEmpty(accountInfo.logoUrl)) {
                String logoUrl = accountInfo.logoUrl;
                this.titleBar.setLogo(logoUrl);
            } else {
                this.titleBar.hideLogo();
            }
        } else {
            this.titleBar.hideLogo();
        }

        this.titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new CloseClickListener(this));
        this.titleBar.showLeftButton();

        // Name row (read-only)
        this.nameView = (TextView) view.findViewById(QGMainActivity.IdRes.userAccount);
        // nameRow gets no click listener, so taps on it never reach onClick.
        this.nameRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlModifyAccount);

        // Nickname row (clickable)
        this.nicknameView = (TextView) view.findViewById(QGMainActivity.IdRes.userNickname);
        this.nicknameRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlModifyNickname);
        this.nicknameRow.setOnClickListener(this);

        // Gender row (clickable)
        this.genderView = (TextView) view.findViewById(QGMainActivity.IdRes.userGender);
        this.genderRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlModifyGender);
        this.genderRow.setOnClickListener(this);

        // Phone row (clickable, conditionally visible based on phoneEnabled)
        this.phoneView = (TextView) view.findViewById(QGMainActivity.IdRes.userPhoneNumber);
        this.phoneRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlModifyPhone);
        // A null config or accountInfo leaves accountInfo2 null, which hides both the phone row
        // here and the avatar row below.
        SdkConfig config2 = SessionHolder.getInstance().config;
        AccountInfo accountInfo2 = config2 != null ? config2.accountInfo : null;
        if (accountInfo2 != null && accountInfo2.phoneEnabled) {
            this.phoneView.setVisibility(android.view.View.VISIBLE);
            this.phoneRow.setVisibility(android.view.View.VISIBLE);
            // The listener is attached only when the row is visible, so a hidden phone row never
            // reaches onClick.
            this.phoneRow.setOnClickListener(this);
        } else {
            this.phoneView.setVisibility(android.view.View.GONE);
            this.phoneRow.setVisibility(android.view.View.GONE);
        }

        // Hint text
        this.hintView = (TextView) view.findViewById(QGMainActivity.IdRes.userIdentityVerificationStatus);

        // Identity row (hidden when the real-name status is "99")
        if (SessionHolder.getInstance().realNameStatus.equals("99")) {
            // The condition above calls equals on realNameStatus, so the status must be non-null
            // whenever the view is built; "99" hides the identity row.
            this.identityRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlIdentityVerify);
            this.identityRow.setVisibility(android.view.View.GONE);
        } else if (isVerifyDisabled()) {
            this.hintView.setText("");
        } else {
            this.hintView.setText("");
        }
        // Looked up again on every path so identityRow is never null in onClick; it gets a
        // listener even when hidden.
        this.identityRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlIdentityVerify);
        this.identityRow.setOnClickListener(this);

        // Security row (always visible, clickable)
        RelativeLayout securityRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.userRlModifyPwd);
        // The security row is matched in onClick by resource id, not through a field.
        securityRow.setOnClickListener(this);

        // Avatar row (conditionally visible based on avatarEnabled)
        RelativeLayout avatarRow = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.avatarRow);
        // Same rule as the phone row: visible and clickable only when accountInfo2 exists and
        // avatarEnabled is set.
        if (accountInfo2 != null && accountInfo2.avatarEnabled) {
            avatarRow.setVisibility(android.view.View.VISIBLE);
            avatarRow.setOnClickListener(this);
        } else {
            avatarRow.setVisibility(android.view.View.GONE);
        }

        // Logout button (clickable, shows confirmation dialog)
        Button logoutBtn = (Button) view.findViewById(QGMainActivity.IdRes.userBtnLogout);
        logoutBtn.setOnClickListener(this);

        // Notice and footer
        this.noticeView = (TextView) view.findViewById(QGMainActivity.IdRes.noticeText);
        this.noticeView.setText("");
        this.helpView = (TextView) view.findViewById(QGMainActivity.IdRes.helpText);
        // Help uses its own listener instead of this fragment's onClick.
        this.helpView.setOnClickListener(new HelpClickListener(this));
    }

    /**
     * Fills the rows from the session's user data and user info; called from onStart and for each
     * GET_USERINFO broadcast, and reads session without a null check.
     */
    private void refreshUserInfo() {
        QGUserData userData = SessionHolder.getInstance().session.userData;
        QGUserInfo userInfo = SessionHolder.getInstance().session.userInfo;

        Log.e("", "initViewData");
        // Without userInfo every row keeps its earlier or layout text, including the name, even
        // though that comes from userData.
        if (userInfo == null) {
            Log.e("", "userInfo == null");
            return;
        }

        // A null or empty user name shows the unset string.
        if (!TextUtils.isEmpty(userData.getUserName())) {
            this.nameView.setText(userData.getUserName());
        } else if (!TextUtils.isEmpty(userData.getUserName())) {
            this.nameView.setText(userData.getUserName());
        } else {
            this.nameView.setText(QGMainActivity.StringIds.strUnset);
        }

        if (!TextUtils.isEmpty(userInfo.getNikeName())) {
            this.nicknameView.setText(userInfo.getNikeName());
        } else {
            this.nicknameView.setText(QGMainActivity.StringIds.strUnset);
        }

        int gender = userInfo.getGender();
        // Only the two gender constants get a label; any other value shows as unset.
        if (gender == QGUserInfo.GENDER_MALE) {
            this.genderView.setText(QGMainActivity.StringIds.genderMale);
        } else if (gender == QGUserInfo.GENDER_FEMALE) {
            this.genderView.setText(QGMainActivity.StringIds.genderFemale);
        } else {
            this.genderView.setText(QGMainActivity.StringIds.strUnset);
        }

        SdkConfig config = SessionHolder.getInstance().config;
        AccountInfo accountInfo = config != null ? config.accountInfo : null;
        // With phone display off the phone text is left untouched, since setupViews already hid
        // the row.
        if (accountInfo != null && accountInfo.phoneEnabled) {
            if (!TextUtils.isEmpty(userInfo.getMobileNumber())) {
                String phone = userInfo.getMobileNumber();
                // An 11-character number keeps its first three and last four characters, so
                // 12345678901 becomes 123****8901; other lengths are shown as stored.
                if (phone.length() == 11) {
                    String masked = String.format(
                            "%s****%s",
                            phone.substring(0, 3), phone.substring(7, phone.length()));
                    this.phoneView.setText(masked);
                } else {
                    this.phoneView.setText(phone);
                }
            } else {
                this.phoneView.setText(QGMainActivity.StringIds.strUnbind);
            }
        }
    }

    @Override
    public final void onClick(android.view.View v) {
        // Rows are matched against the ids of the views stored by setupViews, while avatar,
        // security and logout are matched against resource ids, so setupViews must have run before
        // any click.
        int id = v.getId();

        if (id == QGMainActivity.IdRes.avatarRow) {
            // Avatar click
            listener.onAvatarClick();
        } else if (id == nameRow.getId()) {
            // Name row (read-only, no action)
        } else if (id == nicknameRow.getId()) {
            // Nickname click
            listener.onNicknameClick();
        } else if (id == genderRow.getId()) {
            // Gender click
            listener.onGenderClick();
        } else if (id == phoneRow.getId()) {
            // Phone click
            listener.onPhoneClick();
        } else if (id == QGMainActivity.IdRes.userRlModifyPwd) {
            // Security click
            listener.onSecurityClick();
        } else if (id == identityRow.getId()) {
            // Identity verify click -- check if verification is disabled
            if (!isVerifyDisabled()) {
                // Status "0" makes the tap do nothing; any other status starts verification
                // through the listener.
                Log.d("", "onIdentityVerify");
                listener.onIdentityVerify();
            }
        } else if (id == QGMainActivity.IdRes.userBtnLogout) {
            // Logout button -- show confirmation dialog
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                // A new dialog is built only when none exists or the last one is no longer
                // showing, so repeated taps while it is open do not stack dialogs.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(QGMainActivity.StringIds.deteminLogout);
                builder.setPositiveButton(
                        QGMainActivity.StringIds.determine,
                        new LogoutConfirmListener(this));
                // A null negative listener lets the cancel button simply dismiss the dialog.
                builder.setNegativeButton(
                        QGMainActivity.StringIds.cancel,
                        null);
                confirmDialog = builder.create();
            }
            confirmDialog.show();
        }
    }

    @Override
    public final boolean onBackKeyPressed() {
        return false;
    }

    // -- Inner classes --

    private class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The two action checks are separate ifs; an error broadcast changes the title only
            // when it carries error_data.
            String action = intent.getAction();
            if ("com.torrora.android.sdk.GET_USERINFO".equals(action)) {
                refreshUserInfo();
            }
            if ("com.torrora.android.sdk.GET_USERINFO_ERROR".equals(action)
                    && intent.hasExtra("error_data")) {
                String errorMsg = intent.getStringExtra("error_data");
                setTitleText(errorMsg);
            }
        }
    }

    // -- Helper methods --

    private static boolean isVerifyDisabled() {
        // Only status "0" counts as disabled; a null status returns false because equals is called
        // on the literal.
        if ("0".equals(SessionHolder.getInstance().realNameStatus)) {
            Log.d("", "");
            return true;
        }
        return false;
    }
}
