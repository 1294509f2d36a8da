/*
 * Screen fragment that shows a titled content page with a back arrow, a confirm button and a
 * cancel button, and forwards button presses to a callback supplied by the host activity. The
 * callback is created in onAttach and cleared in onDetach, so clicks are only expected between
 * those two calls. While resumed, the fragment records itself as the host's current fragment.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.view.QGTitleBar;

public final class ContentFragment extends BaseFragment {

    private Button primaryButton;
    private Button secondaryButton;
    ContentCallback callback;

    public static ContentFragment newInstance() {
        return new ContentFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a QGMainActivity; any other activity makes this cast throw, since the
        // callback is an inner class of that activity.
        QGMainActivity mainActivity = (QGMainActivity) activity;
        this.callback = mainActivity.new ContentCallbackImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgContent, null);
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
        titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new ContentBackListener(this));
        titleBar.showLeftButton();

        primaryButton = (Button) rootView.findViewById(QGMainActivity.IdRes.confirmButton);
        primaryButton.setOnClickListener(this);

        secondaryButton = (Button) rootView.findViewById(QGMainActivity.IdRes.cancelButton);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * Always returns true, without calling the callback.
     */
    @Override
    public boolean onBackKeyPressed() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent: the confirm button maps to onPrimaryClick and the cancel
        // button to onBack, the same action as the title bar arrow.
        if (v.getId() == primaryButton.getId()) {
            this.callback.onPrimaryClick();
        }
        if (v.getId() == secondaryButton.getId()) {
            this.callback.onBack();
        }
    }

    public interface ContentCallback {
        void onPrimaryClick();

        void onBack();
    }
}
