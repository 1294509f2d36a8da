/*
 * Shows a user-agreement screen inside QGMainActivity and sends the user's taps to an
 * AgreementCallback that the activity supplies. onAttach creates the callback and onDetach drops
 * it, so taps only reach the activity while the fragment is attached. setupViews builds the title
 * bar from the session's SdkConfig, picks which of the confirm or cancel buttons to show, chooses
 * the body text from the agreed flag and colours the link part of the heading. The agreed flag
 * must be set before the view is created for the body text to reflect it.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGMainActivity.ColorIds;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.activity.QGMainActivity.StringIds;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class ConsentFragment extends BaseFragment implements View.OnClickListener {

    public static ConsentFragment newInstance() {
        return new ConsentFragment();
    }

    /**
     * The host activity implements this. onAgreeChanged receives the current agreed flag as it
     * stands, not a toggled value.
     */
    public interface AgreementCallback {

        void onConfirm();

        void onAgreeChanged(boolean agree);

        void onCancel();

    }

    private AgreementCallback callback;

    /**
     * Public so the caller can set it before the view is built. setupViews reads it once, and
     * onClick passes it through unchanged.
     */
    public boolean agreed;

    private TextView contentText;

    private Button confirmButton;

    private Button cancelButton;

    private Button linkButton;

    private TextView titleText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creates an inner-class instance bound to this activity. The cast throws
        // ClassCastException if the fragment is attached to any other activity type.
        callback = ((QGMainActivity) activity).new AgreementHandler();
    }

    /**
     * Registers itself as the activity's current fragment each time it becomes visible, before the
     * base resume logic runs.
     */
    @Override
    public void onResume() {
        ((QGMainActivity) getActivity()).currentFragment = this;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout parameters from the container.
        View view = inflater.inflate(LayoutIds.fgAgreement, null);
        setupViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        this.callback = null;
        super.onDetach();
    }

    @Override
    protected void setupViews(View rootView) {
        titleBar = (QGTitleBar) rootView.findViewById(IdRes.titleBar);
        titleBar.setTitle(StringIds.strTitleUserAgreement);
        SdkConfig sdkConfig = SessionHolder.getInstance().config;
        // The logo is hidden when there is no config, no account info or an empty logo URL.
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
        titleBar.hideLeftButton();
        titleBar.hideRightButton();
        // A non-empty pendingTitle from the base class is shown through setTitleText once the
        // title bar exists.
        if (!TextUtils.isEmpty(this.pendingTitle)) {
            super.setTitleText(this.pendingTitle);
        }
        confirmButton = (Button) rootView.findViewById(IdRes.confirmButton);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(IdRes.cancelButton);
        cancelButton.setOnClickListener(this);
        // Exactly one of the two buttons stays visible. When showSecondButton is true, confirm is
        // hidden and cancel stays; otherwise, including when there is no config, cancel is hidden.
        AccountInfo accountInfo = sdkConfig != null ? sdkConfig.accountInfo : null;
        if (accountInfo != null && accountInfo.showSecondButton) {
            confirmButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        linkButton = (Button) rootView.findViewById(IdRes.userTxtUserAgreement);
        linkButton.setOnClickListener(this);
        contentText = (TextView) rootView.findViewById(IdRes.txtOrderLearnContent);
        if (agreed) {
            contentText.setText(StringIds.agreementContentAgreed);
        } else {
            contentText.setText(StringIds.agreementContent);
        }
        titleText = (TextView) rootView.findViewById(IdRes.txtRegistAgreement);
        String text = getString(StringIds.agree);
        String link = getString(StringIds.userAgreement);
        String fullText = text + link;
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // The colour span runs from the first place the link text occurs to the end. For example,
        // with agree text of 5 characters and link text of 4, the span covers indices 5 to 9.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.txtOrange)), fullText.indexOf(link), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Each id is compared in its own if, so a tap runs every callback whose button id matches.
        int id = v.getId();
        if (id == confirmButton.getId()) {
            callback.onConfirm();
        }
        if (id == cancelButton.getId()) {
            callback.onCancel();
        }
        if (id == linkButton.getId()) {
            callback.onAgreeChanged(agreed);
        }
    }

    /**
     * Always returns true; PhoneNumberFragment returns false here.
     */
    @Override
    public boolean onBackKeyPressed() {
        return true;
    }
}
