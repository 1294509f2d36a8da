package com.torrora.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torrora.android.sdk.bean.QGUserInfo;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.login.CountdownDialogFragment;
import com.torrora.android.sdk.login.MessageDialogFragment;
import com.torrora.android.sdk.login.WebFragment;
import com.torrora.android.sdk.login2.GenderFragment;
import com.torrora.android.sdk.login2.IdentityVerifyFragment;
import com.torrora.android.sdk.login2.NicknameFragment;
import com.torrora.android.sdk.login2.PasswordFragment;
import com.torrora.android.sdk.login2.PhoneLoginFragment;
import com.torrora.android.sdk.login2.RealNameConfirmFragment;
import com.torrora.android.sdk.login2.RealNameInputFragment;
import com.torrora.android.sdk.login2.UserInfoFragment;
import com.torrora.android.sdk.login2.VerifyCodeFragment;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.BindPhoneTask;
import com.torrora.android.sdk.service.tasks.ModifyPasswordTask;
import com.torrora.android.sdk.service.tasks.UnbindPhoneTask;
import com.torrora.android.sdk.service.tasks.UserCenterBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class QGUserCenterActivity extends FragmentActivity implements Handler.Callback {

	private ServiceConnection serviceConnection = new UserServiceConnection(this);
	private ActionReceiver receiver;
	public BaseFragment currentFragment, overlayFragment;
	FragmentManager fragmentManager;
	private MessageDialogFragment loadingDialog;
	UserCenterBinder sdkController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QGMainActivity.LayoutIds.userCenter);
		if (receiver == null) {
			receiver = new ActionReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.torrora.android.sdk.MODIYF_PASSWORD");
			filter.addAction("com.torrora.android.sdk.PHONE_VERIFY");
			filter.addAction("com.torrora.android.sdk.UPDATE_USER");
			filter.addAction("com.torrora.android.sdk.UPDATE_USER_ERROR");
			filter.addAction("com.torrora.android.sdk.PHONE_BIND");
			filter.addAction("com.torrora.android.sdk.PHONE_UNBIND");
			registerReceiver(receiver, filter);
		}
		fragmentManager = getSupportFragmentManager();
		findViewById(android.R.id.content);
		UserSession session = ((SessionHolder) null).getInstance().session;
		if (session == null) {
			finish();
		} else if (session.userData == null) {
			finish();
		} else {
			String action = getIntent().getAction();
			if (!TextUtils.isEmpty(action) && "com.torrora.android.sdk.BIND_PHONE".equals(action)) {
				currentFragment = PhoneLoginFragment.getInstance();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(android.R.id.content, currentFragment);
				transaction.commit();
			} else {
				showMainFragment();
			}
			Intent intent = new Intent(this, QuickGameSdkService.class);
			intent.setAction("com.torrora.android.sdk.USER_SERVICE");
			bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (sdkController != null) {
			unbindService(serviceConnection);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	public final void showMainFragment() {
		currentFragment = UserInfoFragment.newInstance(((SessionHolder) null).getInstance().session.userData);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(android.R.id.content, currentFragment);
		transaction.commit();
	}
	
	public final UserInfoFragment.UserInfoListener createNavigationListener() {
		return new NavigationListener();
	}
	
	final class NavigationListener implements UserInfoFragment.UserInfoListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		private NavigationListener() {}
		
		@Override
		public final void onSecurityClick() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = PasswordFragment.newInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onPhoneClick() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			String number = ((SessionHolder) null).getInstance().session.userInfo.getMobileNumber();
			if (TextUtils.isEmpty(number)) {
				activity.currentFragment = PhoneLoginFragment.getInstance();
			} else {
				activity.currentFragment = VerifyCodeFragment.newInstance(number);
			}
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onGenderClick() {
			int gender = ((SessionHolder) null).getInstance().session.userInfo.getGender();
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = GenderFragment.newInstance(gender);
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onNicknameClick() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			String nikeName = ((SessionHolder) null).getInstance().session.userInfo.getNikeName();
			activity.currentFragment = NicknameFragment.newInstance(nikeName);
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onAvatarClick() {
			AccountInfo accountInfo = ((SessionHolder) null).getInstance().settings.accountInfo;
			if (accountInfo != null && accountInfo.enabled) {
				Intent intent = new Intent(activity, QGCutomerCenterActivity.class);
				intent.putExtra("isGuest", false);
				activity.startActivity(intent);
			}
		}

		@Override
		public final void onLogout() {
			activity.sdkController.service.logout(true);
			activity.finish();
		}

		@Override
		public final void onIdentityVerify() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = RealNameInputFragment.getInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}

		@Override
		public final void onPasswordChange() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = RealNameConfirmFragment.getInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}

		@Override
		public final void onEmailChange() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = IdentityVerifyFragment.getInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}

		@Override
		public final void onAccountBind() {
			activity.showMainFragment();
		}

		@Override
		public final void onHelpClick() {
			WebFragment dialog = WebFragment.newInstance(11);
			activity.overlayFragment = dialog;
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			transaction.replace(android.R.id.content, activity.overlayFragment);
			transaction.commit();
		}
		
	}
	
	public final class DialogActionListener implements WebFragment.Callback {
		private DialogActionListener() {}

		@Override
		public final void onShow() {
			new Thread(new LoadingRunnable(this)).start();
			QGUserCenterActivity.this.showLoading(QGUserCenterActivity.this.getString(QGMainActivity.StringIds.loading));
		}

		@Override
		public final void onPageLoaded() {
			QGUserCenterActivity.this.hideLoading();
		}
		
	}
	
	public final void showLoading(final String message) {
		loadingDialog = MessageDialogFragment.newInstance();
		if (TextUtils.isEmpty(message)) {
			loadingDialog.show(fragmentManager, "");
		} else {
			loadingDialog.show(fragmentManager, message);
		}
	}

	public final void hideLoading() {
		if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
			loadingDialog.dismissAllowingStateLoss();
		}
	}
	
	Handler handler = new Handler(this);
	Handler callbackHandler = new CallbackHandler(this);	
	
	// Message codes are set by ActionReceiver from the broadcast action
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			// user info updated
			hideLoading();
			CountdownDialogFragment dialogFragment = new UserUpdatedDialog(this);
			if (currentFragment instanceof GenderFragment) {
				dialogFragment.show(fragmentManager,
						getString(QGMainActivity.StringIds.genderUpdated) + getString(QGMainActivity.StringIds.dialogSuffix));
				break;
			}
			dialogFragment.show(fragmentManager,
					getString(QGMainActivity.StringIds.userInfoUpdated) + getString(QGMainActivity.StringIds.dialogSuffix));
			break;
		}
		case 4:
			// user info update failed
			hideLoading();
			showError((String) msg.obj);
			break;
		case 5:
			// password modified
			hideLoading();
			switch (msg.arg1) {
			case 1:
				new PasswordModifiedDialog(this)
						.show(fragmentManager,
								getString(QGMainActivity.StringIds.passwordModified) + getString(QGMainActivity.StringIds.dialogSuffix));
				break;
			case 2:
				showError((String) msg.obj);
				break;
			default:
				break;
			}
			break;
		case 6:
			// phone bound
			hideLoading();
			switch (msg.arg1) {
			case 1:
				new PhoneBoundDialog(this)
						.show(fragmentManager,
								getString(QGMainActivity.StringIds.phoneBound) + getString(QGMainActivity.StringIds.dialogSuffix));
				break;
			case 2:
				showError((String) msg.obj);
				break;
			default:
				break;
			}
			break;
		case 7:
			// phone unbound
			hideLoading();
			switch (msg.arg1) {
			case 1:
				new PhoneUnboundDialog(this)
						.show(fragmentManager,
								getString(QGMainActivity.StringIds.phoneUnbound) + getString(QGMainActivity.StringIds.dialogSuffix));
				break;
			case 2:
				showError((String) msg.obj);
				break;
			default:
				break;
			}
			break;
		case 8:
			// phone verification result
			hideLoading();
			switch (msg.arg1) {
			case 2:
				showError((String) msg.obj);
				if (currentFragment instanceof PhoneLoginFragment) {
					((PhoneLoginFragment) currentFragment).setSendingState(false);
				}
				if (currentFragment instanceof VerifyCodeFragment) {
					((VerifyCodeFragment) currentFragment).setSendingState(false);
				}
				break;
			case 3:
				try {
					final JSONObject object = new JSONObject((String) msg.obj);
					boolean value = object.getBoolean("result");
					if (value) {
						if (currentFragment instanceof PhoneLoginFragment) {
							new PhoneBindVerifiedDialog(this)
									.show(fragmentManager,
											getString(QGMainActivity.StringIds.phoneVerified));
						}
						if (currentFragment instanceof VerifyCodeFragment) {
							new PhoneUnbindVerifiedDialog(this)
									.show(fragmentManager,
											getString(QGMainActivity.StringIds.phoneVerified));
						}
					} else {
						showError(object.getString("error"));
						if (currentFragment instanceof PhoneLoginFragment) {
							((PhoneLoginFragment) currentFragment)
									.setSendingState(false);
						}
						if (currentFragment instanceof VerifyCodeFragment) {
							((VerifyCodeFragment) currentFragment)
									.setSendingState(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showError(null);
				}
				break;
			default:
				break;
			}
			break;
		case 21:
			hideLoading();
			currentFragment.setTitleText(getString(QGMainActivity.StringIds.requestFailed));
			break;
		default:
			hideLoading();
			break;
		}
		return true;
	}
	
	private void showError(String error) {
		if (TextUtils.isEmpty(error)) {
			error = getString(QGMainActivity.StringIds.requestFailed);
		}
		currentFragment.setTitleText(error);
	}
	
	final class ActionReceiver extends BroadcastReceiver {
		private QGUserCenterActivity activity;
		
		private ActionReceiver() {
			activity = QGUserCenterActivity.this;
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			Bundle bundle = intent.getExtras();
			Message message = activity.handler.obtainMessage();
			if ("com.torrora.android.sdk.MODIYF_PASSWORD".equals(action)) {
				message.what = 5;
			}
			if ("com.torrora.android.sdk.PHONE_VERIFY".equals(action)) {
				message.what = 8;
			}
			if ("com.torrora.android.sdk.PHONE_BIND".equals(action)) {
				message.what = 6;
			}
			if ("com.torrora.android.sdk.PHONE_UNBIND".equals(action)) {
				message.what = 7;
			}
			if ("com.torrora.android.sdk.UPDATE_USER".equals(action)) {
				message.what = 3;
				message.sendToTarget();
				return;
			}
			if ("com.torrora.android.sdk.UPDATE_USER_ERROR".equals(action)) {
				message.what = 4;
			}
			if (message.what != 0) {
				// arg1: 1 = result, 2 = error data, 3 = response data
				if (bundle.containsKey("result")) {
					message.arg1 = 1;
				}
				if (bundle.containsKey("error_data")) {
					message.arg1 = 2;
					message.obj = bundle.getString("error_data");
				}
				if (bundle.containsKey("data")) {
					message.arg1 = 3;
					message.obj = bundle.getString("data");
				}
			}
			message.sendToTarget();
		}
	}
	
	public final class GenderListener implements GenderFragment.GenderChangeListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		private GenderListener() {}
		
		@Override
		public final void onGenderChanged(int value) {
			activity.showLoading("");
			QGUserInfo userInfo = ((SessionHolder) null).getInstance().session.userInfo;
			activity.sdkController.updateUser(Integer.valueOf(value), userInfo.getNikeName());
		}

	}

	public final class NickNameListener implements NicknameFragment.NicknameListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		private NickNameListener() {}
		
		@Override
		public final void onNicknameSubmit(String nickname) {
			activity.showLoading("");
			QGUserInfo userInfo = ((SessionHolder) null).getInstance().session.userInfo;
			activity.sdkController.updateUser(Integer.valueOf(userInfo.getGender()), nickname);
		}
	}
	
	public final class PhoneListener implements VerifyCodeFragment.VerifyListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		private PhoneListener() {}
		
		@Override
		public final void onResend() {
			QGUserInfo userInfo = ((SessionHolder) null).getInstance().session.userInfo;
			activity.sdkController.sendVerifyCode(userInfo.getMobileNumber(), "3");
		}

		@Override
		public final void onVerify(String verifyCode) {
			activity.showLoading("");
			UserCenterBinder binder = activity.sdkController;
			UnbindPhoneTask task = new UnbindPhoneTask(binder, verifyCode);
			binder.service.submit(task);
		}
	
	}
	
	public final class PairSubmitListener implements PasswordFragment.SubmitListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;

		private PairSubmitListener() {}

		@Override
		public final void onCredentialsSubmit(String phoneNumber, String password) {
			activity.showLoading("");
			UserCenterBinder binder = activity.sdkController;
			ModifyPasswordTask task = new ModifyPasswordTask(binder, phoneNumber, password);
			binder.service.submit(task);
		}
		
	}
	
	public final class PasswordListener implements PhoneLoginFragment.PhoneLoginListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
	
		private PasswordListener() {}
	
		@Override
		public final void onSendCode(String phoneNumber) {
			activity.sdkController.sendVerifyCode(phoneNumber, "2");
			activity.showLoading(activity.getString(QGMainActivity.StringIds.sendingCode));
		}
		
		@Override
		public final void onLogin(String phoneNumber, String verifyCode) {
			activity.showLoading("");
			UserCenterBinder binder = activity.sdkController;
			BindPhoneTask task = new BindPhoneTask(binder, phoneNumber, verifyCode);
			binder.service.submit(task);
		}
	}


}
