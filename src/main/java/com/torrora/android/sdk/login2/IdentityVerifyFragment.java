/*
 * Shows a status notice built around the signed-in user's account name, with a single confirm
 * button. getInstance hands out one shared fragment until onDetach clears it. onAttach asks the
 * host QGUserCenterActivity for a navigation listener and stores it in the package-visible
 * listener field. IdentityVerifyClickListener then calls onIdentityVerifyConfirmed on that
 * listener when the button is tapped.
 */
package com.torrora.android.sdk.login2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class IdentityVerifyFragment extends BaseFragment {

    /**
     * Single instance while shown, so getInstance returns the same fragment until it is detached.
     */
    private static IdentityVerifyFragment instance;
    /**
     * Package-visible so IdentityVerifyClickListener can reach it; set in onAttach.
     */
    UserInfoFragment.UserInfoListener listener;
    private Button confirmButton;
    private TextView accountText;

    public static IdentityVerifyFragment getInstance() {
        if (instance == null) {
            instance = new IdentityVerifyFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgModifyIdentityVerificationStatusTips, null);
        setupViews(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = ((QGUserCenterActivity) activity)
                    .createNavigationListener();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setupViews(View view) {

        titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle("温馨提示");
        titleBar.hideRightButton();
        // Both title-bar buttons are hidden, so the confirm button is the only control this screen
        // wires up.
        titleBar.hideLeftButton();

        accountText = (TextView) view.findViewById(QGMainActivity.IdRes.txtAccountTips);
        // Reads the user name from the current session, so a session with user data must exist
        // when the view is built.
        String account = SessionHolder.getInstance().session.userData.getUserName();
        accountText.setText("您的账号" + account + "实名信息已提交！");

        confirmButton = (Button) view.findViewById(QGMainActivity.IdRes.btnEnterGame);
        confirmButton.setOnClickListener(new IdentityVerifyClickListener(this));
    }

    @Override
    public boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared reference only when it is this fragment, so the next getInstance call
        // builds a new one.
        if (instance == this) {
            instance = null;
        }
    }
}
