/*
 * Shows a two-option gender picker, marks the current value with a check image and reports each
 * pick to the hosting user-center activity. newInstance keeps one shared fragment and stores the
 * starting value in its arguments. onCreate copies that value into the gender field, and
 * setupViews uses the field to show the first check mark. A tap on either row swaps the check
 * marks, updates the field and calls the listener built in onAttach. onDetach drops both the
 * listener and the shared instance, so the next newInstance call builds a fresh fragment.
 */
package com.torrora.android.sdk.login2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.bean.QGUserInfo;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class GenderFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Single instance while shown; newInstance reuses it and only rewrites the GENDER argument.
	 */
	private static GenderFragment instance;
	/**
	 * Current selection; 0 when the arguments hold no GENDER value, since Bundle.getInt defaults
	 * to 0.
	 */
	private int gender;
	private GenderChangeListener listener;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private ImageView maleCheck;
	private ImageView femaleCheck;

	public interface GenderChangeListener {
		public void onGenderChanged(int gender);
	}

	public static GenderFragment newInstance(int gender) {
		if (instance == null) {
			instance = new GenderFragment();
		}
		if (instance.getArguments() == null) {
			Bundle args = new Bundle();
			instance.setArguments(args);
		}
		// Writing into the existing Bundle means a second call only replaces the stored value; the
		// field picks it up the next time onCreate runs.
		instance.getArguments().putInt("GENDER", gender);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			gender = getArguments().getInt("GENDER");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(QGMainActivity.LayoutIds.fgModifyGender, null);

		setupViews(view);

		return view;
	}

	@Override
	public void onResume() {
		// After super, registers this fragment as the host's currentFragment; the cast assumes the
		// host is a QGUserCenterActivity.
		super.onResume();
		((QGUserCenterActivity) getActivity()).currentFragment = this;
	}

	@Override
	protected void setupViews(View view) {

		titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
		titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new GenderBackListener(this));
		titleBar.hideRightButton();
		titleBar.setTitle(QGMainActivity.StringIds.strTitleModifyGender);

		SdkConfig config = SessionHolder.getInstance().config;
		if (config != null && config.accountInfo != null
				&& !TextUtils.isEmpty(config.accountInfo.logoUrl)) {
			titleBar.setLogo(config.accountInfo.logoUrl);
		} else {
			titleBar.hideLogo();
		}

		maleLayout = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.rlGenderMale);
		maleLayout.setOnClickListener(this);
		femaleLayout = (RelativeLayout) view.findViewById(QGMainActivity.IdRes.rlGenderFemale);
		femaleLayout.setOnClickListener(this);

		maleCheck = (ImageView) view.findViewById(QGMainActivity.IdRes.imgGenderMale);
		femaleCheck = (ImageView) view.findViewById(QGMainActivity.IdRes.imgGenderFemale);
		// Only the matching check is made visible; the other keeps the visibility the layout gives
		// it, and a value matching neither constant shows no check.
		if (gender == QGUserInfo.GENDER_MALE) {
			maleCheck.setVisibility(View.VISIBLE);
		} else if (gender == QGUserInfo.GENDER_FEMALE) {
			femaleCheck.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Builds the activity's inner GenderChangeListenerImpl, so the host must be a
			// QGUserCenterActivity; otherwise the cast failure is rethrown with the activity's
			// name in the message.
			listener = ((QGUserCenterActivity) activity)
					.new GenderChangeListenerImpl();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		// Only this fragment's own reference is cleared; after that, newInstance creates a new
		// fragment.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {

		// The two checks are independent ifs; each hides the other row's check, stores the pick
		// and notifies the listener, which is null after onDetach.
		if (v.getId() == maleLayout.getId()) {
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.GONE);
			gender = QGUserInfo.GENDER_MALE;
			listener.onGenderChanged(gender);
		}

		if (v.getId() == femaleLayout.getId()) {
			femaleCheck.setVisibility(View.VISIBLE);
			maleCheck.setVisibility(View.GONE);
			gender = QGUserInfo.GENDER_FEMALE;
			listener.onGenderChanged(gender);
		}

	}

	@Override
	public boolean onBackKeyPressed() {
		return false;
	}
}
