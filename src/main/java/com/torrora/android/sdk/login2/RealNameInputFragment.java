/*
 * First step of real-name verification: the user types a name and ID number, and the submit button
 * starts IdentityVerifyTask on a worker thread. The outcome comes back as a message to handler,
 * where RealNameInputHandler calls the listener on success or sets the title text otherwise. One
 * shared instance is kept so RealNameConfirmFragment can read realName and idNumber from it. The
 * tip text is recolored over fixed character ranges, which ties setupViews to the length of that
 * layout text.
 */
package com.torrora.android.sdk.login2;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.view.QGTitleBar;

/**
 * Fragment where the user enters a real name and ID number.
 */
public final class RealNameInputFragment extends BaseFragment {

    /**
     * Lazily created by the first getInstance call and returned afterwards; the confirm screen
     * reads realName and idNumber through it.
     */
    private static RealNameInputFragment instance;

    UserInfoFragment.UserInfoListener listener;
    /**
     * Created in the constructor with Handler's no-argument form, so messages run on the looper of
     * the thread that built the fragment.
     */
    android.os.Handler handler;
    EditText nameInput;
    EditText idInput;
    private android.widget.Button submitButton;
    private TextView tipView;
    private TextView linkView;
    String realName;
    String idNumber;

    public static RealNameInputFragment getInstance() {
        if (instance == null) {
            instance = new RealNameInputFragment();
        }
        return instance;
    }

    public RealNameInputFragment() {
        super();
        this.handler = new RealNameInputHandler(this);
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        try {
            // This listener is what RealNameInputHandler calls on success; a host that is not a
            // QGUserCenterActivity fails the cast and is named in the rethrown exception.
            this.listener = ((QGUserCenterActivity) activity).createNavigationListener();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((QGUserCenterActivity) getActivity()).currentFragment = this;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(
                QGMainActivity.LayoutIds.fgModifyIdentityVerificationStatus, null);
        setupViews(view);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    protected final void setupViews(android.view.View view) {
        this.titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
        this.titleBar.setTitle("");
        this.titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new InputBackListener(this));
        this.titleBar.showLeftButton();
        // Applied only after titleBar is assigned and blanked; a null or empty pendingTitle keeps
        // the blank title.
        if (!TextUtils.isEmpty(this.pendingTitle)) {
            setTitleText(this.pendingTitle);
        }
        this.tipView = (TextView) view.findViewById(QGMainActivity.IdRes.texIdentityVerificationTip);
        String tipText = this.tipView.getText().toString();
        // The builder copies the tip's layout text so color spans can be attached and the result
        // set back on the same view.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(tipText);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan colorSpan5 = new ForegroundColorSpan(Color.BLACK);
        // Fixed offsets: black 0–8, red 8–21, black 21–22, red 22–34, black 34–66; setSpan throws
        // IndexOutOfBoundsException if the tip text is shorter than 66 characters, so the layout
        // text and these offsets must change together.
        spanBuilder.setSpan(colorSpan1, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(colorSpan2, 8, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(colorSpan3, 21, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(colorSpan4, 22, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(colorSpan5, 34, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tipView.setText(spanBuilder);
        this.submitButton = (android.widget.Button) view.findViewById(QGMainActivity.IdRes.btnSubmitIdentityVerification);
        this.nameInput = (EditText) view.findViewById(QGMainActivity.IdRes.edRealName);
        this.idInput = (EditText) view.findViewById(QGMainActivity.IdRes.edIdentityNumber);
        this.linkView = (TextView) view.findViewById(QGMainActivity.IdRes.txtPrivatePolicy);
        // Taps on the policy link reach an empty onClick and have no effect.
        this.linkView.setOnClickListener(new EmptyClickListener(this));
        // No input is checked here on the UI thread; InputSubmitListener only starts the
        // background task.
        this.submitButton.setOnClickListener(new InputSubmitListener(this));
    }

    @Override
    public final boolean onBackKeyPressed() {
        // Returns true like the confirm screen, where the profile screen returns false.
        return true;
    }
}
