/*
 * Second step of real-name verification: shows the name and ID number held by the shared
 * RealNameInputFragment and lets the user submit them. onAttach stores the host activity and
 * navigation listener, and setupViews copies the two values and wires the back and submit buttons.
 * Submitting shows a loading indicator and runs VerifyTask on a worker thread, which reads
 * realName, idNumber and activity from here and posts its outcome to handler.
 * RealNameConfirmHandler then hides the indicator and reacts on the main thread.
 */
package com.torrora.android.sdk.login2;

import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.view.QGTitleBar;

/**
 * Fragment that shows the entered real name and ID number and submits them.
 */
public final class RealNameConfirmFragment extends BaseFragment {

    /**
     * Lazily created by the first getInstance call and returned on every later call.
     */
    private static RealNameConfirmFragment instance;

    UserInfoFragment.UserInfoListener listener;
    /**
     * Created in the constructor with Handler's no-argument form, so it delivers on the looper of
     * the thread that built the fragment; VerifyTask sends to it from a worker thread.
     */
    android.os.Handler handler;
    QGUserCenterActivity activity;
    String realName;
    String idNumber;
    private TextView nameView;
    private TextView idView;
    private android.widget.Button submitButton;

    public static RealNameConfirmFragment getInstance() {
        if (instance == null) {
            instance = new RealNameConfirmFragment();
        }
        return instance;
    }

    public RealNameConfirmFragment() {
        super();
        this.handler = new RealNameConfirmHandler(this);
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater,
            @android.support.annotation.Nullable android.view.ViewGroup container,
            @android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(
                QGMainActivity.LayoutIds.fgModifyIdentityVerificationStatusConfirm, null);
        setupViews(view);
        return view;
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Kept for showLoading in ConfirmSubmitListener, hideLoading in RealNameConfirmHandler,
        // and as the context VerifyTask passes to RequestSigner.
        this.activity = (QGUserCenterActivity) activity;
        try {
            this.listener = ((QGUserCenterActivity) activity).createNavigationListener();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void setupViews(android.view.View view) {
        this.titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
        this.titleBar.setTitle("");
        this.titleBar.showLeftButton();
        this.titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new ConfirmBackListener(this));
        this.nameView = (TextView) view.findViewById(QGMainActivity.IdRes.txtUserRealName);
        this.idView = (TextView) view.findViewById(QGMainActivity.IdRes.txtUserIdentityNumber);
        // Copied from the input fragment's shared instance each time the view is built, so they
        // must be stored there before this screen is shown.
        this.realName = RealNameInputFragment.getInstance().realName;
        this.idNumber = RealNameInputFragment.getInstance().idNumber;
        this.nameView.setText(this.realName);
        this.idView.setText(this.idNumber);
        this.submitButton = (android.widget.Button) view.findViewById(QGMainActivity.IdRes.btnConfirmIdentityVerification);
        this.submitButton.setOnClickListener(new ConfirmSubmitListener(this));
    }

    @Override
    public final boolean onBackKeyPressed() {
        // Returns true, where UserInfoFragment returns false.
        return true;
    }
}
