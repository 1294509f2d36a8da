/*
 * Shows the user agreement page. newInstance stores the agreement text under "desc" and onCreate
 * reads it back. onCreateView inflates the layout and hands it to setupViews, which fills the
 * title bar and renders the text as HTML.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class AgreementFragment extends BaseFragment {
    private String description;
    /**
     * Keeping the text in the arguments bundle lets it come back when the framework re-creates the
     * fragment.
     */
    public static AgreementFragment newInstance(String desc) {
        final AgreementFragment fragment = new AgreementFragment();

        final Bundle args = new Bundle();
        args.putString("desc", desc);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            description = args.getString("desc");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(QGMainActivity.LayoutIds.viewOrderLearnMore, null);
        setupViews(rootView);

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    protected final void setupViews(View rootView) {
        QGTitleBar titleBar = (QGTitleBar) rootView.findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle(QGMainActivity.StringIds.strTitleUserAgreement);

        // A non-empty logo URL from the session's account settings is used. A missing config,
        // missing account info or empty URL all fall back to the default logo.
        SdkConfig sdkConfig = SessionHolder.getInstance().config;
        if (sdkConfig != null && sdkConfig.accountInfo != null) {
            AccountInfo info = sdkConfig.accountInfo;
            if (!TextUtils.isEmpty(info.logoUrl)) {
                final String logoUrl = info.logoUrl;
                titleBar.setLogo(logoUrl);
            } else {
                titleBar.showDefaultLogo();
            }
        } else {
            titleBar.showDefaultLogo();
        }

        // The left button is hidden and the back icon goes on the right, where its listener runs
        // the activity's back handling.
        titleBar.hideLeftButton();
        titleBar.setRightButton(QGMainActivity.DrawableIds.sdkIconBack, new AgreementBackClickListener(this));

        TextView mAgreementContentTv = (TextView) rootView.findViewById(QGMainActivity.IdRes.txtOrderLearnContent);
        // Html.fromHtml turns markup in the description, such as bold or paragraph tags, into
        // styled text.
        mAgreementContentTv.setText(Html.fromHtml(description));
    }

    @Override
    public final boolean onBackKeyPressed() {
        return false;
    }

}
