/*
 * Confirmation screen that shows the name and ID entered on IdentityVerifyFragment and submits
 * them for a real-name check. setupViews copies realName and peopleId from the shared
 * IdentityVerifyFragment instance, so that screen must be filled in first. A confirm tap goes from
 * SubmitClickListener to VerifyRunnable on a worker thread, then to verifyIdentity, which posts an
 * arg1 code to VerifyResultHandler on the thread that created the fragment.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGMainActivity.DrawableIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.HashMap;

public final class VerifyConfirmFragment extends BaseFragment {

    /**
     * Created on the first getInstance call and reused afterwards; getInstance does no locking.
     */
    private static VerifyConfirmFragment fragment;

    public static VerifyConfirmFragment getInstance() {
        if (fragment == null) {
            fragment = new VerifyConfirmFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();
    }

    @Override
    public void onResume() {
        ((QGMainActivity) getActivity()).currentFragment = this;
        super.onResume();
    }

    QGMainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mainActivity is read on the worker thread in verifyIdentity as well as on the handler's
        // thread.
        this.mainActivity = ((QGMainActivity) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fgIdentityVerificationConfirm, null);
        setupViews(view);
        return view;
    }

    @Override
    protected void setupViews(View rootView) {
        titleBar = (QGTitleBar) rootView.findViewById(IdRes.titleBar);
        titleBar.setTitle("");
        titleBar.hideRightButton();
        titleBar.setLeftButton(DrawableIds.sdkIconBack, new BackPressListener(this));
        nameText = (TextView) rootView.findViewById(IdRes.txtUserRealName);
        idText = (TextView) rootView.findViewById(IdRes.txtUserIdentityNumber);
        // Read once per view creation, so later edits on the first screen show here only after the
        // view is rebuilt.
        this.realName = IdentityVerifyFragment.getInstance().realName;
        this.peopleId = IdentityVerifyFragment.getInstance().peopleId;
        nameText.setText(realName);
        idText.setText(peopleId);
        submitButton = (Button) rootView.findViewById(IdRes.btnConfirmIdentityVerification);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private TextView nameText;

    private TextView idText;

    String realName;

    String peopleId;

    /**
     * Binds to the creating thread's Looper, so results sent from the worker thread are handled
     * back on that thread.
     */
    Handler handler = new VerifyResultHandler(this);

    /**
     * Runs on the VerifyRunnable thread and always sends exactly one message: arg1 1 when the
     * check returns true, 0 when it returns false or no uid is available, and -2 when any
     * exception is thrown.
     */
    static void verifyIdentity(VerifyConfirmFragment fragment, String realName, String peopleId) {
        // Obtained before the try so the catch block can still report -2 on the same message.
        Message message = fragment.handler.obtainMessage();
        try {
            UserSession session = SessionHolder.getInstance().session;
            String uid = null;
            if (session != null && session.userData != null) {
                uid = session.userData.getUid();
            }
            // A missing session, missing user data or empty uid sends 0 before any request is
            // built.
            if (TextUtils.isEmpty(uid)) {
                message.arg1 = 0;
                fragment.handler.sendMessage(message);
                return;
            }
            // The three entries go, together with the activity, to RequestSigner.buildParams, and
            // its result goes to checkRealName.
            HashMap infoMap = new HashMap();
            infoMap.put("realName", realName);
            infoMap.put("peopleId", peopleId);
            infoMap.put("uid", uid);
            boolean verified = QGCustomerServiceActivity.ChannelUtil.checkRealName(RequestSigner.buildParams(fragment.mainActivity, infoMap)).getBoolean("result");
            message.arg1 = verified ? 1 : 0;
            fragment.handler.sendMessage(message);
        } catch (Exception ex) {
            message.arg1 = -2;
            fragment.handler.sendMessage(message);
            Log.d("", "Exception Exception :" + ex.toString());
        }
    }

    private Button submitButton;

    /**
     * Always returns true, like IdentityVerifyFragment.
     */
    @Override
    public boolean onBackKeyPressed() {
        return true;
    }

}
