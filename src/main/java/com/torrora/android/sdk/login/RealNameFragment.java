/*
 * Shows a notice that the session user's real-name information has been submitted, with a title
 * bar that has no side buttons and one confirm button. getInstance hands out a single shared
 * instance, and onDetach forgets it, so the next call creates a fresh one. The message is built
 * from the session while the view is created, so a session with user data must exist by then. The
 * confirm tap goes to the host activity through ConfirmClickListener.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class RealNameFragment extends BaseFragment
{

    private Button confirmButton;
    private TextView accountText;

    /**
     * Set in onAttach and read by ConfirmClickListener when the confirm button is tapped.
     */
    QGMainActivity activity;

    /**
     * Held until this instance detaches, then reset so getInstance builds a new one.
     */
    private static RealNameFragment instance = null;

    /**
     * Lazily creates one shared instance and reuses it until it is detached. This is not
     * synchronized, so it should be called from the UI thread only.
     */
    public static RealNameFragment getInstance()
    {
        if (instance == null) {
            instance = new RealNameFragment();
        }
        return instance;
    }

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    @Override public final View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgIdentityVerificationTips, null);
        setupViews(view);
        return view;
    }

    @Override public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (QGMainActivity) activity;
    }

    @Override public final void onDetach()
    {
        super.onDetach();
        // The identity check keeps an older instance that detaches late from clearing a newer one
        // already handed out.
        if (instance == this) {
            instance = null;
        }
    }

    @Override public final void onResume()
    {
        ((QGMainActivity) this.getActivity()).currentFragment = this;
        super.onResume();
    }

    @Override protected final void setupViews(View rootView)
    {
        titleBar = (QGTitleBar) rootView.findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle("温馨提示");
        // Both side buttons are hidden, so the confirm button is the only way forward from this
        // screen.
        titleBar.hideLeftButton();
        titleBar.hideRightButton();

        accountText = (TextView) rootView.findViewById(QGMainActivity.IdRes.txtAccountTips);
        // The user name is read from the current session's user data at view creation, so it
        // reflects whoever is logged in at that moment.
        accountText.setText("您的账号"
                + (
                (SessionHolder.getInstance().session
                        .userData.getUserName())
                + "实名信息已提交！"));

        confirmButton = (Button) rootView.findViewById(QGMainActivity.IdRes.btnEnterGame);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * Returns true and does nothing else: no session change and no finish, unlike the login
     * screen.
     */
    @Override public final boolean onBackKeyPressed()
    {
        return true;
    }
}
