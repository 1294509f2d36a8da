/*
 * Lets the user type a new nickname and hands it to the hosting QGUserCenterActivity once local
 * checks pass. setupViews wires the clear button, the submit button and the edit field to this
 * class and to the package's nickname watcher, focus and editor-action listeners. Those listeners
 * read the package-visible nicknameEdit and clearButton fields. Both the submit button and the
 * keyboard's Done action run submit. submit reports errors through the title bar and otherwise
 * calls the listener made in onAttach.
 */
package com.torrora.android.sdk.login2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class NicknameFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Package-visible so the nickname listener classes can read the text and toggle the clear
	 * button.
	 */
	EditText nicknameEdit;
	ImageView clearButton;
	private Button submitButton;
	private NicknameSubmitListener listener;

	/**
	 * Stores a non-empty nickname under the "nickname" argument key; a null or empty one leaves
	 * the arguments unset.
	 */
	public static NicknameFragment newInstance(String nickname) {
		NicknameFragment fragment = new NicknameFragment();

		if (!TextUtils.isEmpty(nickname)) {
			Bundle args = new Bundle();
			args.putString("nickname", nickname);
			fragment.setArguments(args);
		}

		return fragment;
	}

	public interface NicknameSubmitListener {
		public void onNicknameSubmit(String nickname);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		((QGUserCenterActivity) getActivity()).currentFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(QGMainActivity.LayoutIds.fgModifyNickname, null);

		setupViews(view);

		return view;
	}

	@Override
	protected void setupViews(View view) {
		titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
		titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack,
				new NicknameBackListener(this));
		titleBar.setTitle(QGMainActivity.StringIds.strTitleModifyNickname);

		SdkConfig config = SessionHolder.getInstance().config;
		if (config != null && config.accountInfo != null
				&& !TextUtils.isEmpty(config.accountInfo.logoUrl)) {
			String logo = config.accountInfo.logoUrl;
			titleBar.setLogo(logo);
		} else {
			titleBar.hideLogo();
		}

		titleBar.hideRightButton();

		clearButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgNicknameClear);
		clearButton.setOnClickListener(this);

		submitButton = (Button) view.findViewById(QGMainActivity.IdRes.btnModifyNicknameConform);
		submitButton.setOnClickListener(this);

		nicknameEdit = (EditText) view.findViewById(QGMainActivity.IdRes.nicknameEdit);
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		nicknameEdit
				.setOnFocusChangeListener(new NicknameFocusListener(
						this));
		nicknameEdit.setOnEditorActionListener(new NicknameEditorActionListener(
				this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// When the host is not a QGUserCenterActivity, the cast fails and is rethrown as a
			// ClassCastException naming the activity.
			listener = ((QGUserCenterActivity) activity)
					.new NicknameSubmitListenerImpl();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == clearButton.getId()) {
			// setText("") also fires NicknameTextWatcher, which hides the clear button as well.
			nicknameEdit.setText("");
			clearButton.setVisibility(View.GONE);
		}
		if (v.getId() == submitButton.getId()) {
			submit();
		}
	}

	public void submit() {
		// Trimming happens first, so surrounding spaces are dropped while an inner space fails the
		// next check: "  Tom " submits "Tom", "Tom Lee" is rejected, and a 16-character name fails
		// the at-most-15 length check.
		String nickname = nicknameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			setTitleText(getString(QGMainActivity.StringIds.nickNmErrBlank));
		} else if (nickname.contains(" ")) {
			setTitleText(getString(QGMainActivity.StringIds.nicknameHasSpace));
		} else if (nickname.length() > 15) {
			setTitleText(getString(QGMainActivity.StringIds.hintNickNameLong));
		} else {
			// listener is null after onDetach, so this call needs the fragment to be attached.
			listener.onNicknameSubmit(nickname);
		}
	}

	@Override
	public boolean onBackKeyPressed() {
		return false;
	}
}
