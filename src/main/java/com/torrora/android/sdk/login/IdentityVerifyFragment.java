/*
 * Screen where the user enters a real name and an ID number for identity verification. getInstance
 * hands out one shared instance, and VerifyConfirmFragment later reads realName and peopleId from
 * that same instance, so both screens must go through getInstance for the values to carry over. A
 * submit tap runs SubmitInputListener, which checks the inputs and posts a result to
 * VerifyInputHandler. That handler either signals the activity's mainHandler or shows a message in
 * the title bar.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGMainActivity.DrawableIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class IdentityVerifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on the first getInstance call and reused afterwards; getInstance does no locking.
     */
    private static IdentityVerifyFragment fragment;

    public static IdentityVerifyFragment getInstance() {
        if (fragment == null) {
            fragment = new IdentityVerifyFragment();
        }
        return fragment;
    }

    /**
     * Set in onAttach; ServiceClickListener and VerifyInputHandler read it to reach the host
     * activity.
     */
    QGMainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = ((QGMainActivity) activity);
    }

    /**
     * Records itself as the activity's current fragment before the base resume logic runs.
     */
    @Override
    public void onResume() {
        ((QGMainActivity) getActivity()).currentFragment = this;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fgIdentityVerification, null);
        setupViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void setupViews(View rootView) {
        titleBar = (QGTitleBar) rootView.findViewById(IdRes.titleBar);
        titleBar.setTitle("");
        SdkConfig sdkConfig = SessionHolder.getInstance().config;
        if (sdkConfig != null && sdkConfig.accountInfo != null) {
            AccountInfo accountInfo = sdkConfig.accountInfo;
            if (!TextUtils.isEmpty(accountInfo.logoUrl)) {
                titleBar.setLogo(accountInfo.logoUrl);
            }else {
                titleBar.hideLogo();
            }
        }else {
            titleBar.hideLogo();
        }
        titleBar.hideLeftButton();
        // The right button's setup depends on the session's realNameStatus. A status matching
        // neither branch leaves the right button as the layout defined it.
        String status = SessionHolder.getInstance().realNameStatus;
        // the second branch repeats the first condition and is never reached
        if ("".equals(status)) {
            Log.d("","");
            titleBar.setRightButton(DrawableIds.sdkIconClose, new ServiceClickListener(this));
        } else if ("".equals(status)) {
            Log.d("","");
            titleBar.hideRightButton();
        }
        if (!TextUtils.isEmpty(this.pendingTitle)) {
            super.setTitleText(this.pendingTitle);
        }
        hintText = (TextView) rootView.findViewById(IdRes.texIdentityVerificationTip);
        // Spans are placed at fixed character offsets on the hint text from the layout,
        // alternating black and red over 0 to 8, 8 to 21, 21 to 22, 22 to 34 and 34 to 66. The
        // text must be at least 66 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder builderHint = new SpannableStringBuilder(this.hintText.getText().toString());
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan span5 = new ForegroundColorSpan(Color.BLACK);
        builderHint.setSpan(span1, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderHint.setSpan(span2, 8, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderHint.setSpan(span3, 21, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderHint.setSpan(span4, 22, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderHint.setSpan(span5, 34, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(builderHint);
        submitButton = (Button) rootView.findViewById(IdRes.btnSubmitIdentityVerification);
        this.nameInput = (EditText) rootView.findViewById(IdRes.edRealName);
        this.idInput = (EditText) rootView.findViewById(IdRes.edIdentityNumber);
        // Validation happens in SubmitInputListener, which reads nameInput and idInput through
        // these package-visible fields.
        submitButton.setOnClickListener(new SubmitInputListener(this));
    }

    /**
     * TextView objects
     */
    private TextView hintText;

    private Button submitButton;

    /**
     * EditText objects
     */
    EditText nameInput;

    EditText idInput;

    /**
     * SubmitInputListener overwrites these on every submit tap, whether or not validation passes.
     */
    String realName;

    String peopleId;

    /**
     * Built when the field is initialised, so it binds to the Looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new VerifyInputHandler(this);

    /**
     * Always returns true, like the other verification screens.
     */
    @Override
    public boolean onBackKeyPressed() {
        return true;
    }
}
