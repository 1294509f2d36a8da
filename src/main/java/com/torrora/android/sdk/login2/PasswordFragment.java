/*
 * The old-password field is wired to PasswordTextWatcher and PasswordFocusListener. The
 * new-password field is wired to NewPasswordTextWatcher, NewPasswordFocusListener and
 * UserEditorDoneListener. These helpers toggle the two clear buttons through package-visible
 * fields. The submit button runs submit, which reports each failed check through the title bar
 * and, on success, calls the CredentialsSubmitListenerImpl built from the host
 * QGUserCenterActivity in onAttach. onResume records this fragment as the host's currentFragment.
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

/**
 * Collects the old and the new password and passes both to the host once they pass local checks.
 */
public final class PasswordFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Package-visible so the watcher and focus listener classes in this package can read the
	 * fields and show or hide the buttons.
	 */
	ImageView clearOldPasswordButton;
	ImageView clearPasswordButton;
	EditText oldPasswordEdit;
	EditText passwordEdit;
	private Button submitButton;
	private CredentialsSubmitListener listener;
	/**
	 * Matches 6 to 16 printable ASCII characters from '!' to '~', which excludes the space:
	 * "Secret#1" matches, "abc12" is too short and "pass word" contains a space.
	 */
	private String passwordPattern = "[\\x21-\\x7e]{6,16}";

	public static PasswordFragment newInstance() {
		PasswordFragment fragment = new PasswordFragment();
		return fragment;
	}

	public interface CredentialsSubmitListener {
		public void onCredentialsSubmit(String oldPassword, String newPassword);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(QGMainActivity.LayoutIds.fgModifyLoginPwd, null);

		setupViews(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((QGUserCenterActivity) getActivity()).currentFragment = this;
	}

	@Override
	protected void setupViews(View view) {
		titleBar = (QGTitleBar) view.findViewById(QGMainActivity.IdRes.titleBar);
		titleBar.setTitle(QGMainActivity.StringIds.strTitleModifyPassword);

		SdkConfig config = SessionHolder.getInstance().config;
		if (config != null && config.accountInfo != null
				&& !TextUtils.isEmpty(config.accountInfo.logoUrl)) {
			String logo = config.accountInfo.logoUrl;
			titleBar.setLogo(logo);
		} else {
			titleBar.hideLogo();
		}

		titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack,
				new PasswordBackListener(this));

		titleBar.hideRightButton();
		
		clearOldPasswordButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgOldPwdClear);
		clearOldPasswordButton.setOnClickListener(this);

		clearPasswordButton = (ImageView) view.findViewById(QGMainActivity.IdRes.imgNewPwdClear);
		clearPasswordButton.setOnClickListener(this);

		oldPasswordEdit = (EditText) view.findViewById(QGMainActivity.IdRes.edModifyLoginPwdOldPwd);
		oldPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		oldPasswordEdit
				.setOnFocusChangeListener(new PasswordFocusListener(
						this));

		passwordEdit = (EditText) view.findViewById(QGMainActivity.IdRes.edModifyLoginPwdNewPwd);
		passwordEdit
				.addTextChangedListener(new NewPasswordTextWatcher(this));
		passwordEdit
				.setOnFocusChangeListener(new NewPasswordFocusListener(
						this));
		passwordEdit.setOnEditorActionListener(new UserEditorDoneListener(this));

		submitButton = (Button) view.findViewById(QGMainActivity.IdRes.btnModifyLoginPwdConform);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Requires a QGUserCenterActivity host; any other activity makes the cast fail, and
			// the failure is rethrown with the activity's name.
			listener = ((QGUserCenterActivity) activity)
					.new CredentialsSubmitListenerImpl();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The listener is an inner object of the activity; clearing it means a detached fragment
		// keeps no reference to that activity through it.
		listener = null;
	}

	@Override
	public void onClick(View v) {

		// The else-if chain handles at most one of the three buttons per tap. Clearing a field
		// also fires that field's text watcher, which hides the same button.
		if (v.getId() == clearOldPasswordButton.getId()) {

			oldPasswordEdit.setText("");
			clearOldPasswordButton.setVisibility(View.GONE);
		} else if (v.getId() == clearPasswordButton.getId()) {

			passwordEdit.setText("");
			clearPasswordButton.setVisibility(View.GONE);
		} else if (v.getId() == submitButton.getId()) {
			submit();
		}

	}

	/**
	 * Checks in order: old password empty, new password empty, then password pattern; the first failure
	 * sets the title, clears that field and focuses it.
	 */
	public void submit() {
		// The old password is not trimmed, so a value of only spaces counts as non-empty here.
		String oldPassword = oldPasswordEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			setTitleText(getString(QGMainActivity.StringIds.hintOldPwd));
			oldPasswordEdit.setText("");
			oldPasswordEdit.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			setTitleText(getString(QGMainActivity.StringIds.hintNewPwd));
			passwordEdit.setText("");
			passwordEdit.requestFocus();
		} else if (!password.matches(passwordPattern)) {
			passwordEdit.setText("");
			passwordEdit.requestFocus();
			setTitleText(getString(QGMainActivity.StringIds.hintPwdFormat));
		} else {
			// Both values are passed untrimmed; listener is null after onDetach, so this path
			// needs an attached fragment.
			listener.onCredentialsSubmit(oldPassword, password);
		}
	}

	@Override
	public boolean onBackKeyPressed() {
		return false;
	}
}
