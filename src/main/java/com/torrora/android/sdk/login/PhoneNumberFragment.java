/*
 * Phone-number entry screen that pre-fills the last stored number, validates the entry and hands
 * it to a PhoneLoginCallback from QGMainActivity. setupViews wires the field to ClearInputWatcher,
 * FocusClearListener and ImeLoginListener, which reach back into the package-visible accountInput
 * and clearButton fields. Login, clear and contact-service taps are sent to onClick. The callback
 * exists only between onAttach and onDetach. The login button and the keyboard Done action both go
 * through submit, so validation sits in one place.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGMainActivity.DrawableIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.activity.QGMainActivity.StringIds;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.InfoStore;
import com.torrora.android.sdk.view.QGTitleBar;

public final class PhoneNumberFragment extends BaseFragment {

    public static PhoneNumberFragment newInstance() {
        return new PhoneNumberFragment();
    }

    /**
     * onSubmit receives only a number that passed submit's checks; onServiceClick fires from the
     * contact-service row.
     */
    public interface PhoneLoginCallback {

        void onSubmit(String phone);

        void onServiceClick();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a QGMainActivity.
        this.callback = ((QGMainActivity) activity).new PhoneLoginCallbackImpl();
    }

    private RelativeLayout serviceLayout;

    /**
     * Returns false, unlike the other screens in this package, which return true.
     */
    @Override
    public boolean onBackKeyPressed() {
        return false;
    }

    private PhoneLoginCallback callback;

    @Override
    public void onDetach() {
        this.callback = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fgFindPasswordWithPhone, null);
        setupViews(view);
        return view;
    }

    @Override
    public void onResume() {
        ((QGMainActivity) getActivity()).currentFragment = this;
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each view is tested separately. The service row can only match when setupViews made it
        // visible and gave it this listener.
        if (v.getId() == loginButton.getId()) {
            submit();
        }
        if (v.getId() == clearButton.getId()) {
            // Clearing the text triggers ClearInputWatcher, which hides the clear button again.
            accountInput.setText("");
        }
        if (v.getId() == serviceLayout.getId()) {
            callback.onServiceClick();
        }
    }

    EditText accountInput;

    private Button loginButton;

    ImageView clearButton;

    private InfoStore prefs;

    /**
     * Checks run in order: empty text shows the hint message, fewer than 11 characters shows the
     * error message, and anything else is passed on as typed. For example, 138 shows the error,
     * while 13800000000 reaches onSubmit. Length counts raw characters, with no trimming and no
     * digit check.
     */
    public void submit() {
        String phone = accountInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            setTitleText(getString(StringIds.hintPhoneNo));
        } else if (phone.length() < 11) {
            setTitleText(getString(StringIds.errPhoneNo));
        } else {
            callback.onSubmit(phone);
        }
    }

    @Override
    protected void setupViews(View rootView) {
        titleBar = (QGTitleBar) rootView.findViewById(IdRes.titleBar);
        titleBar.setLeftButton(DrawableIds.sdkIconBack, new HideKeyboardBackListener(this));
        titleBar.hideRightButton();
        titleBar.setTitle(StringIds.strTitlePhoneLogin);
        // Unlike the other screens, this shows a pending title through showMessage whenever it is
        // non-null.
        if (this.pendingTitle != null) {
            titleBar.showMessage(this.pendingTitle);
        }
        SdkConfig sdkConfig = SessionHolder.getInstance().config;
        if (sdkConfig != null && sdkConfig.accountInfo != null) {
            AccountInfo accountInfo = sdkConfig.accountInfo;
            if (!TextUtils.isEmpty(accountInfo.logoUrl)) {
                titleBar.setLogo(accountInfo.logoUrl);
            } else {
                titleBar.hideLogo();
            }
        } else {
            titleBar.hideLogo();
        }
        accountInput = (EditText) rootView.findViewById(IdRes.edFindPwdPhoneNm);

        prefs = new InfoStore(getActivity(), "phone_login");

        // Reads the stored number from the phone_login store under the phone_account key; null or
        // empty leaves the field blank.
        String phone = prefs.getString("phone_account", null);
        if (!TextUtils.isEmpty(phone)) {
            accountInput.setText(phone);
        }

        // Listeners are added after the pre-fill, so ClearInputWatcher does not see that text
        // change.
        accountInput.addTextChangedListener(new ClearInputWatcher(this));
        accountInput.setOnFocusChangeListener(new FocusClearListener(this));
        accountInput.setOnEditorActionListener(new ImeLoginListener(this));

        clearButton = (ImageView) rootView.findViewById(IdRes.imgMobileNoClear);
        // Starts hidden whatever the pre-filled text is; FocusClearListener shows it when the
        // field gains focus with text in it.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);

        loginButton = (Button) rootView.findViewById(IdRes.btnFindPwdPhoneValidation);
        loginButton.setOnClickListener(this);
        serviceLayout = (RelativeLayout) rootView.findViewById(IdRes.rlContactOurs);
        // The service row is shown only when config and account info both exist and serviceSwitch
        // is not 0, compared without regard to case; in every other case it stays hidden with no
        // listener.
        if (SessionHolder.getInstance().config != null) {
            AccountInfo accountInfo = SessionHolder.getInstance().config.accountInfo;
            if (accountInfo == null || accountInfo.serviceSwitch.equalsIgnoreCase("0")) {
                this.serviceLayout.setVisibility(View.GONE);
            } else {
                this.serviceLayout.setVisibility(View.VISIBLE);
                this.serviceLayout.setOnClickListener(this);
            }
        } else {
            this.serviceLayout.setVisibility(View.GONE);
        }
    }
}
