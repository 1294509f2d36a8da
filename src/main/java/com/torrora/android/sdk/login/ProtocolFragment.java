/*
 * Agreement screen fragment with a title bar, confirm and cancel buttons and an agreement
 * checkbox, forwarding choices to a callback the host activity provides. The callback lives from
 * onAttach to onDetach, and the fragment registers itself as the host's current fragment while
 * resumed. Ticking the checkbox opens an alert that cannot be cancelled; its positive button
 * confirms through the callback. The title bar logo is taken from the session's configuration when
 * one is present.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class ProtocolFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private Button primaryButton;
    private Button secondaryButton;
    private CheckBox agreeCheckBox;
    ProtocolCallback callback;

    public static ProtocolFragment newInstance() {
        return new ProtocolFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        QGMainActivity mainActivity = (QGMainActivity) activity;
        // The host must be a QGMainActivity; the callback is an inner-class instance of it, so
        // another activity makes the cast throw.
        this.callback = mainActivity.new ProtocolCallbackImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgProtocol, null);
        setupViews(view);
        return view;
    }

    @Override
    public void onResume() {
        ((QGMainActivity) getActivity()).currentFragment = this;
        super.onResume();
    }

    @Override
    public void onDetach() {
        this.callback = null;
        super.onDetach();
    }

    @Override
    protected void setupViews(View rootView) {
        titleBar = (QGTitleBar) rootView.findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle(QGMainActivity.StringIds.strTitleUserAgreement);

        // The logo shows only when the config, its account info and a non-empty logo URL all
        // exist; every other case hides it.
        SdkConfig sdk = SessionHolder.getInstance().config;
        if (sdk != null && sdk.accountInfo != null) {
            AccountInfo info = sdk.accountInfo;
            if (!TextUtils.isEmpty(info.logoUrl)) {
                titleBar.setLogo(info.logoUrl);
            } else {
                titleBar.hideLogo();
            }
        } else {
            titleBar.hideLogo();
        }

        titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new ProtocolBackListener(this));
        titleBar.showLeftButton();

        primaryButton = (Button) rootView.findViewById(QGMainActivity.IdRes.confirmButton);
        primaryButton.setOnClickListener(this);

        secondaryButton = (Button) rootView.findViewById(QGMainActivity.IdRes.cancelButton);
        secondaryButton.setOnClickListener(this);

        agreeCheckBox = (CheckBox) rootView.findViewById(
                QGMainActivity.IdRes.checkboxAgreement);
        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onBackKeyPressed() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The checks are independent; confirm calls onPrimaryClick and cancel calls onBack, as the
        // title bar arrow does.
        if (v.getId() == primaryButton.getId()) {
            this.callback.onPrimaryClick();
        }
        if (v.getId() == secondaryButton.getId()) {
            this.callback.onBack();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only ticking opens the alert; unticking does nothing. The alert cannot be cancelled, so
        // its positive button, which calls onConfirm and then dismisses, is the way to close it.
        if (isChecked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(QGMainActivity.StringIds.titleReminder);
            builder.setMessage(QGMainActivity.StringIds.agreementContent);
            builder.setPositiveButton(QGMainActivity.StringIds.determine, new ProtocolConfirmListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Implemented by the host activity: onPrimaryClick for the confirm button, onBack for cancel
     * and the title arrow, onConfirm for the alert's positive button.
     */
    public interface ProtocolCallback {
        void onPrimaryClick();

        void onBack();

        void onConfirm();
    }
}
