/*
 * Hosts the signed-in user's account pages (profile, password, phone bind and unbind, gender,
 * nickname, real-name steps, help text) in the content view and swaps them with fragment
 * transactions. Requests run as tasks through the bound service's binder, sdkController, which is
 * null until the service connects. Result broadcasts are turned by ActionReceiver into Messages on
 * handler. handleMessage then hides the loading dialog and either writes an error into
 * currentFragment's title or shows a countdown dialog. When a success dialog ends, returnToProfile
 * goes back and fetches the profile again.
 */
package com.torrora.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import com.torrora.android.sdk.login2.PhoneBindFragment;
import com.torrora.android.sdk.login2.RealNameConfirmFragment;
import com.torrora.android.sdk.login2.RealNameInputFragment;
import com.torrora.android.sdk.login2.UserInfoFragment;
import com.torrora.android.sdk.login2.VerifyCodeFragment;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.UserCenterBindPhoneTask;
import com.torrora.android.sdk.service.tasks.ModifyPasswordTask;
import com.torrora.android.sdk.service.tasks.UnbindPhoneTask;
import com.torrora.android.sdk.service.tasks.UserCenterBinder;
import com.torrora.android.sdk.service.tasks.UserInfoTask;
import com.torrora.android.sdk.login2.CountdownTask;
import com.torrora.android.sdk.login2.VerifyCountdownTask;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.utils.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class QGUserCenterActivity extends FragmentActivity implements Handler.Callback {

	/**
	 * Created with the instance, so it already holds this activity when onCreate binds the
	 * service.
	 */
	private ServiceConnection serviceConnection = new UserServiceConnection(this);
	/**
	 * The null check keeps one registration per instance; onDestroy unregisters it and nulls it
	 * again.
	 */
	private ActionReceiver receiver;
	/**
	 * currentFragment is the page that error titles, result dialogs and casts in handleMessage act
	 * on, and each navigation resets it. overlayFragment only ever holds the help WebFragment that
	 * CallbackHandler casts to.
	 */
	public BaseFragment currentFragment, overlayFragment;
	FragmentManager fragmentManager;
	/**
	 * Only the newest dialog is kept, so a second showLoading before hideLoading leaves the older
	 * one out of hideLoading's reach.
	 */
	private MessageDialogFragment loadingDialog;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; every listener below that
	 * sends a request dereferences it.
	 */
	UserCenterBinder sdkController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Resource ids are set up first, ahead of the layout lookup below.
		ResourceIds.initResourceIds(this);
		super.onCreate(savedInstanceState);
		setContentView(QGMainActivity.LayoutIds.activityUser);
		if (receiver == null) {
			receiver = new ActionReceiver();
			IntentFilter filter = new IntentFilter();
			// Each action string must match ActionReceiver's comparisons character for character,
			// or the broadcast is filtered out.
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
		UserSession session = SessionHolder.getInstance().session;
		// Without a session or its user data there is no account to show; the receiver registered
		// above is still unregistered in onDestroy.
		if (session == null) {
			finish();
		} else if (session.userData == null) {
			finish();
		} else {
			String action = getIntent().getAction();
			// A BIND_PHONE launch opens the bind page directly, with no back stack entry beneath
			// it.
			if (!TextUtils.isEmpty(action) && "com.torrora.android.sdk.BIND_PHONE".equals(action)) {
				currentFragment = PhoneBindFragment.getInstance();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(android.R.id.content, currentFragment);
				transaction.commit();
			} else {
				showMainFragment();
			}
			// Binding is asynchronous: the binder reaches sdkController later, through
			// UserServiceConnection.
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
		// A non-null binder shows the connection was made, so only then is unbindService called.
		if (sdkController != null) {
			unbindService(serviceConnection);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Replaces whatever fills the content view with a fresh profile built from the session's
	 * userData, without a back stack entry; the session must exist.
	 */
	public final void showMainFragment() {
		currentFragment = UserInfoFragment.newInstance(SessionHolder.getInstance().session.userData);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(android.R.id.content, currentFragment);
		transaction.commit();
	}
	
	public final UserInfoFragment.UserInfoListener createNavigationListener() {
		return new NavigationListener();
	}
	
	/**
	 * Each page opened here replaces the content, becomes currentFragment and goes on the back
	 * stack, so Back and returnToProfile come back to the page beneath.
	 */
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
			String number = SessionHolder.getInstance().session.userInfo.getMobileNumber();
			// No bound number opens the bind page; otherwise the code page for that number opens,
			// whose verify step runs UnbindPhoneTask.
			if (TextUtils.isEmpty(number)) {
				activity.currentFragment = PhoneBindFragment.getInstance();
			} else {
				activity.currentFragment = VerifyCodeFragment.newInstance(number);
			}
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onGenderClick() {
			int gender = SessionHolder.getInstance().session.userInfo.getGender();
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = GenderFragment.newInstance(gender);
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onNicknameClick() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			String nikeName = SessionHolder.getInstance().session.userInfo.getNikeName();
			activity.currentFragment = NicknameFragment.newInstance(nikeName);
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
		
		@Override
		public final void onAvatarClick() {
			AccountInfo accountInfo = SessionHolder.getInstance().config.accountInfo;
			// Opens the customer centre only when the config carries account info with enabled
			// set; otherwise the click does nothing.
			if (accountInfo != null && accountInfo.enabled) {
				Intent intent = new Intent(activity, QGCutomerCenterActivity.class);
				intent.putExtra("isGuest", false);
				activity.startActivity(intent);
			}
		}

		@Override
		public final void onLogout() {
			// Needs the service connected, since sdkController is used directly.
			activity.sdkController.service.logout(true);
			activity.finish();
		}

		@Override
		public final void onIdentityVerify() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			// First of three chained pages: input, then confirm, then identity verify, each
			// stacked on the last.
			activity.currentFragment = RealNameInputFragment.getInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}

		@Override
		public final void onRealNameEntered() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = RealNameConfirmFragment.getInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}

		@Override
		public final void onRealNameVerified() {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			activity.currentFragment = IdentityVerifyFragment.getInstance();
			transaction.replace(android.R.id.content, activity.currentFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}

		@Override
		public final void onIdentityVerifyConfirmed() {
			// showMainFragment replaces the content but leaves the back stack entries the
			// real-name chain added.
			activity.showMainFragment();
		}

		@Override
		public final void onHelpClick() {
			// The help page is not stacked and is held in overlayFragment, so currentFragment
			// still names the page shown before it.
			WebFragment dialog = WebFragment.newInstance(11);
			activity.overlayFragment = dialog;
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			transaction.replace(android.R.id.content, activity.overlayFragment);
			transaction.commit();
		}
		
	}
	
	public final class WebCallback implements WebFragment.Callback {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;

		@Override
		public final void onShow() {
			// The fetch starts before the loading dialog appears; its result returns through
			// callbackHandler, or as message 21 on failure.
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
		// A null or empty message both pass "".
		if (TextUtils.isEmpty(message)) {
			loadingDialog.show(fragmentManager, "");
		} else {
			loadingDialog.show(fragmentManager, message);
		}
	}

	public final void hideLoading() {
		// Dismisses only a dialog that is present and showing; allowing state loss lets it run
		// after the activity state has been saved.
		if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
			loadingDialog.dismissAllowingStateLoss();
		}
	}
	
	/**
	 * Built at construction on the main thread, so handleMessage below runs there.
	 */
	Handler handler = new Handler(this);
	Handler callbackHandler = new CallbackHandler(this);	
	
	// Message codes are set by ActionReceiver from the broadcast action
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			// user info updated
			hideLoading();
			// Gender page gets the gender text, any other page the nickname text; either way the
			// dialog returns to the profile when its countdown ends.
			CountdownDialogFragment dialogFragment = new UserUpdatedDialog(this);
			if (currentFragment instanceof GenderFragment) {
				dialogFragment.show(fragmentManager,
						getString(QGMainActivity.StringIds.strModifyGender) + getString(QGMainActivity.StringIds.strSuccess));
				break;
			}
			dialogFragment.show(fragmentManager,
					getString(QGMainActivity.StringIds.strModifyNickName) + getString(QGMainActivity.StringIds.strSuccess));
			break;
		}
		case 4:
			// user info update failed
			hideLoading();
			// obj is the error_data string, or null, which showError replaces with the generic
			// connection error.
			showError((String) msg.obj);
			break;
		case 5:
			// password modified
			hideLoading();
			// arg1 1 shows the success dialog, 2 shows the error; any other value, such as 3 for
			// data, only hides the loading dialog.
			switch (msg.arg1) {
			case 1:
				new PasswordModifiedDialog(this)
						.show(fragmentManager,
								getString(QGMainActivity.StringIds.strModifyPassword) + getString(QGMainActivity.StringIds.strSuccess));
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
								getString(QGMainActivity.StringIds.strModifyPhoneBind) + getString(QGMainActivity.StringIds.strSuccess));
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
								getString(QGMainActivity.StringIds.strModifyPhoneUnbind) + getString(QGMainActivity.StringIds.strSuccess));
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
			// arg1 2 is an error string; arg1 3 is a JSON reply whose result field picks the
			// code-sent dialog or its error text.
			switch (msg.arg1) {
			case 2:
				showError((String) msg.obj);
				// On failure the page's sending state is reset so the user can request a code
				// again.
				if (currentFragment instanceof PhoneBindFragment) {
					((PhoneBindFragment) currentFragment).setSendingState(false);
				}
				if (currentFragment instanceof VerifyCodeFragment) {
					((VerifyCodeFragment) currentFragment).setSendingState(false);
				}
				break;
			case 3:
				try {
					// For example {"result":false,"error":"x"} sets the title to "x" and resets
					// the sending state.
					final JSONObject object = new JSONObject((String) msg.obj);
					boolean value = object.getBoolean("result");
					if (value) {
						if (currentFragment instanceof PhoneBindFragment) {
							new PhoneBindVerifiedDialog(this)
									.show(fragmentManager,
											getString(QGMainActivity.StringIds.msgMessageSended));
						}
						if (currentFragment instanceof VerifyCodeFragment) {
							new PhoneUnbindVerifiedDialog(this)
									.show(fragmentManager,
											getString(QGMainActivity.StringIds.msgMessageSended));
						}
					} else {
						showError(object.getString("error"));
						if (currentFragment instanceof PhoneBindFragment) {
							((PhoneBindFragment) currentFragment)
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
		// Sent by LoadingRunnable when the help text cannot be fetched; the title goes on
		// currentFragment, not on the help page.
		case 21:
			hideLoading();
			currentFragment.setTitleText(getString(QGMainActivity.StringIds.errConnectService));
			break;
		default:
			hideLoading();
			break;
		}
		// Every message counts as handled.
		return true;
	}
	
	/**
	 * currentFragment must be non-null; an empty or null error falls back to the connection-error
	 * string.
	 */
	private void showError(String error) {
		if (TextUtils.isEmpty(error)) {
			error = getString(QGMainActivity.StringIds.errConnectService);
		}
		currentFragment.setTitleText(error);
	}
	
	/**
	 * Turns each registered broadcast into one Message on handler, carrying the outcome in arg1
	 * and obj.
	 */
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
			// Obtained from handler so sendToTarget delivers it to handleMessage on the main
			// thread.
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
				// This action is sent at once, so arg1 and obj are never filled from extras.
				message.what = 3;
				message.sendToTarget();
				return;
			}
			if ("com.torrora.android.sdk.UPDATE_USER_ERROR".equals(action)) {
				message.what = 4;
			}
			// All six actions in the filter set a code, so only an unmatched action skips the
			// extras and reaches the default case.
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
	
	public final class GenderChangeListenerImpl implements GenderFragment.GenderChangeListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		public GenderChangeListenerImpl() {}
		
		@Override
		public final void onGenderChanged(int value) {
			// The loading dialog stays until handleMessage hides it.
			activity.showLoading("");
			QGUserInfo userInfo = SessionHolder.getInstance().session.userInfo;
			// The session's nickname is sent with the new gender so only the gender changes.
			activity.sdkController.updateUser(value, userInfo.getNikeName());
		}

	}

	public final class NicknameSubmitListenerImpl implements NicknameFragment.NicknameSubmitListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		public NicknameSubmitListenerImpl() {}
		
		@Override
		public final void onNicknameSubmit(String nickname) {
			activity.showLoading("");
			QGUserInfo userInfo = SessionHolder.getInstance().session.userInfo;
			// The session's gender is sent with the new nickname so only the nickname changes.
			activity.sdkController.updateUser(userInfo.getGender(), nickname);
		}
	}
	
	public final class VerifyCodeHandler implements VerifyCodeFragment.VerifyCallback {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
		
		@Override
		public final void onResend() {
			QGUserInfo userInfo = SessionHolder.getInstance().session.userInfo;
			// Resends to the session's bound number with type "3", where the bind page sends "2";
			// no loading dialog is shown for it.
			activity.sdkController.sendVerifyCode(userInfo.getMobileNumber(), "3");
		}

		@Override
		public final void onVerify(String verifyCode) {
			activity.showLoading("");
			UserCenterBinder binder = activity.sdkController;
			// The task runs through the service's execute method; the binder must already be
			// connected.
			UnbindPhoneTask task = new UnbindPhoneTask(binder, verifyCode);
			binder.service.execute(task);
		}
	
	}
	
	public final class CredentialsSubmitListenerImpl implements PasswordFragment.CredentialsSubmitListener {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;

		public CredentialsSubmitListenerImpl() {}

		@Override
		public final void onCredentialsSubmit(String oldPassword, String newPassword) {
			activity.showLoading("");
			UserCenterBinder binder = activity.sdkController;
			// The old and new passwords go into the task unchanged.
			ModifyPasswordTask task = new ModifyPasswordTask(binder, oldPassword, newPassword);
			binder.service.execute(task);
		}
		
	}
	
	public final class PhoneBindHandler implements PhoneBindFragment.PhoneBindCallback {
		private QGUserCenterActivity activity = QGUserCenterActivity.this;
	
		@Override
		public final void onSendCode(String phoneNumber) {
			// The request goes out before the loading dialog appears; case 8 in handleMessage
			// hides it.
			activity.sdkController.sendVerifyCode(phoneNumber, "2");
			activity.showLoading(activity.getString(QGMainActivity.StringIds.msgSmsCode));
		}
		
		@Override
		public final void onBind(String phoneNumber, String verifyCode) {
			activity.showLoading("");
			UserCenterBinder binder = activity.sdkController;
			UserCenterBindPhoneTask task = new UserCenterBindPhoneTask(binder, phoneNumber, verifyCode);
			binder.service.execute(task);
		}
	}

	/** After a change the server accepted: back to the profile, whose data is fetched again. */
	final void returnToProfile() {
		// popBackStackImmediate pops one entry at once; if the stack is empty, as after a direct
		// BIND_PHONE launch, a new profile replaces the page instead.
		if (!fragmentManager.popBackStackImmediate()) {
			showMainFragment();
		}
		// Requires sdkController; the refreshed profile data comes from this task.
		sdkController.service.execute(new UserInfoTask(sdkController));
	}

	/** Keeps the user-centre binder and fetches the profile as soon as the service is there. */
	static final class UserServiceConnection implements ServiceConnection {
		private QGUserCenterActivity activity;

		UserServiceConnection(QGUserCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			// The cast relies on the service returning a UserCenterBinder for the USER_SERVICE
			// action; the profile fetch starts as soon as the binder is stored.
			activity.sdkController = (UserCenterBinder) service;
			activity.sdkController.service.execute(new UserInfoTask(activity.sdkController));
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			// Until a reconnect, nothing that goes through sdkController can run.
			activity.sdkController = null;
		}
	}

	/** Shows the content LoadingRunnable fetched in the help page. */
	static final class CallbackHandler extends Handler {
		private QGUserCenterActivity activity;

		CallbackHandler(QGUserCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			((WebFragment) activity.overlayFragment).loadContent((String) msg.obj);
		}
	}

	/** Fetches the help page's content (the user agreement) off the main thread; a failure is message 21. */
	static final class LoadingRunnable implements Runnable {
		private QGUserCenterActivity activity;

		LoadingRunnable(WebCallback callback) {
			this.activity = callback.activity;
		}

		@Override
		public final void run() {
			try {
				// Any exception, such as a network failure or a missing key, is logged and ends in
				// message 21, as does a false result.
				JSONObject response = QGCustomerServiceActivity.ChannelUtil.getAgreement(RequestSigner.buildParams(activity, null));
				if (response.getBoolean("result")) {
					// The agreement text under data.agreement goes to the main thread through
					// callbackHandler; returning here skips the failure message.
					activity.callbackHandler.obtainMessage(1, response.getJSONObject("data").getString("agreement")).sendToTarget();
					return;
				}
			} catch (Exception e) {
				QGLog.LogException(e);
			}
			activity.handler.sendEmptyMessage(21);
		}
	}

	/** "Nickname or gender changed": back to the profile when it closes. */
	public static class UserUpdatedDialog extends CountdownDialogFragment {
		private QGUserCenterActivity activity;

		public UserUpdatedDialog(QGUserCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onCountdownEnd() {
			activity.returnToProfile();
		}
	}

	/**
	 * Like its siblings below, inherits the parent's return to the profile when the countdown
	 * ends.
	 */
	public static final class PasswordModifiedDialog extends UserUpdatedDialog {
		public PasswordModifiedDialog(QGUserCenterActivity activity) {
			super(activity);
		}
	}

	public static final class PhoneBoundDialog extends UserUpdatedDialog {
		public PhoneBoundDialog(QGUserCenterActivity activity) {
			super(activity);
		}
	}

	public static final class PhoneUnboundDialog extends UserUpdatedDialog {
		public PhoneUnboundDialog(QGUserCenterActivity activity) {
			super(activity);
		}
	}

	/** Starts a page's resend countdown, one tick a second; a countdown still running stops. */
	static Timer startCountdown(Timer running, TimerTask tick) {
		// The previous timer is cancelled first so two timers never tick the same page.
		if (running != null) {
			running.cancel();
		}
		// A daemon timer; the first tick comes after one second, then one per second at a fixed
		// rate. A TimerTask cannot be scheduled twice, so callers pass a fresh task each time.
		Timer timer = new Timer(true);
		timer.scheduleAtFixedRate(tick, 1000, 1000);
		return timer;
	}

	/** "Code sent" on the bind-phone page: the page's 60 s resend countdown starts when it closes. */
	public static final class PhoneBindVerifiedDialog extends CountdownDialogFragment {
		private PhoneBindFragment page;

		public PhoneBindVerifiedDialog(QGUserCenterActivity activity) {
			// handleMessage builds this dialog only while currentFragment is a PhoneBindFragment,
			// so the cast holds; the page is captured now, not when the dialog ends.
			this.page = (PhoneBindFragment) activity.currentFragment;
		}

		@Override
		public final void onCountdownEnd() {
			// Seconds are set before the timer starts, so the first tick, one second later, sees
			// 60.
			page.countdownSeconds = 60;
			page.countdownTimer = startCountdown(page.countdownTimer, new CountdownTask(page));
		}
	}

	/** "Code sent" on the unbind page: the page's 60 s resend countdown starts when it closes. */
	public static final class PhoneUnbindVerifiedDialog extends CountdownDialogFragment {
		private VerifyCodeFragment page;

		public PhoneUnbindVerifiedDialog(QGUserCenterActivity activity) {
			// Built only while currentFragment is a VerifyCodeFragment, so the cast holds.
			this.page = (VerifyCodeFragment) activity.currentFragment;
		}

		@Override
		public final void onCountdownEnd() {
			// Same reset as on the bind page, ticking through VerifyCountdownTask.
			page.countdownSeconds = 60;
			page.countdownTimer = startCountdown(page.countdownTimer, new VerifyCountdownTask(page));
		}
	}
}
