/*
 * Shows a reminder screen with the current account name and a device hash, and lets the user
 * confirm or, when allowed, back out. The host must be a QGMainActivity: onAttach takes a result
 * callback from it, and onResume registers this fragment as the activity's current one. All
 * displayed data is read from the session config when the views are set up. Confirming passes the
 * user's uid to that callback, or null when config or user info is missing. Cancelling and the
 * title bar close button both finish the activity, and both are offered only when user info exists
 * and is not mandatory.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGMainActivity.ColorIds;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.activity.QGMainActivity.DrawableIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;
import com.torrora.android.sdk.activity.QGMainActivity.StringIds;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.model.UserInfo;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.DeviceInfoUtils;
import com.torrora.android.sdk.view.QGTitleBar;

public final class ConfirmFragment extends BaseFragment implements View.OnClickListener {
  private Button confirmButton;
  /**
   * Set in onAttach and cleared in onDetach, so results can only be delivered while the fragment
   * is attached.
   */
  private ResultCallback callback;

  public static ConfirmFragment newInstance() {
    return new ConfirmFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent, so the root's layout params are not resolved against a container.
    LinearLayout orderView = (LinearLayout) getActivity().getLayoutInflater()
        .inflate(LayoutIds.fgConfirm, null);

    setupViews(orderView);

    return orderView;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    QGMainActivity main = (QGMainActivity) activity;
    // Inner-class instance bound to the hosting activity, so confirm results go to the activity
    // that currently holds this fragment.
    callback = main.new ConfirmResultHandler();
  }

  @Override public void onDetach() {
    callback = null;
    super.onDetach();
  }

  @Override public void onResume() {
    QGMainActivity main = (QGMainActivity) getActivity();
    main.currentFragment = this;
    super.onResume();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public boolean onBackKeyPressed() {
    return false;
  }

  /**
   * The logo appears only when config, account info and a non-empty logo URL are all present; in
   * every other case it is hidden.
   */
  @Override protected void setupViews(View view) {
    titleBar = (QGTitleBar) view.findViewById(IdRes.titleBar);
    titleBar.setTitle(StringIds.titleReminder);
    boolean enableLogo = false;
    SdkConfig sdkConfig = SessionHolder.getInstance().config;
    if (sdkConfig != null && sdkConfig.accountInfo != null) {
      AccountInfo accountInfo = sdkConfig.accountInfo;
      if (!TextUtils.isEmpty(accountInfo.logoUrl)) {
        enableLogo = true;
        titleBar.setLogo(accountInfo.logoUrl);
      }
    }

    if (!enableLogo) {
      titleBar.hideLogo();
    }

    titleBar.hideLeftButton();
    titleBar.hideRightButton();
    // Without sdkConfig, as above, there is no user info: no name, and no way to skip.
    UserInfo userInfo = sdkConfig != null ? sdkConfig.userInfo : null;
    // The close button is added only for users who are known and not mandatory; everyone else gets
    // no way to skip from the title bar.
    if (userInfo != null && !userInfo.mandatory) {
      titleBar.setRightButton(DrawableIds.sdkIconClose, new FinishClickListener(this));
    }

    TextView userNameText = (TextView) view.findViewById(IdRes.userAccount);
    String displayName = userInfo != null ? userInfo.displayName : "";
    String s1 = view.getResources().getString(StringIds.account) + " " + displayName;
    SpannableStringBuilder builder = new SpannableStringBuilder(s1);
    ForegroundColorSpan redSpan = new ForegroundColorSpan(
        getActivity().getResources().getColor(ColorIds.txtOrange));
    // The orange span runs from the first occurrence of the name to the end of the text; for
    // "Account: bob" it covers characters 9 through 11.
    builder.setSpan(redSpan, s1.indexOf(displayName + ""), s1.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    userNameText.setText(builder);

    TextView deviceId = (TextView) view.findViewById(IdRes.deviceIdText);
    // The device hash is placed after its label and coloured from its first occurrence to the end,
    // in the same way as the name.
    String deviceIdStr = DeviceInfoUtils.buildDeviceHash(getActivity());
    String s2 = view.getResources().getString(StringIds.deviceIdLabel) + " " + deviceIdStr;
    SpannableStringBuilder builder2 = new SpannableStringBuilder(s2);
    ForegroundColorSpan redSpan2 = new ForegroundColorSpan(
        getActivity().getResources().getColor(ColorIds.txtOrange));
    builder2.setSpan(redSpan2, s2.indexOf(deviceIdStr + ""), s2.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    deviceId.setText(builder2);

    Button cancelButton = (Button) view.findViewById(IdRes.cancelButton);
    // Mandatory or unknown users get a disabled cancel button with no listener, matching the
    // missing close button.
    if (userInfo == null || userInfo.mandatory) cancelButton.setEnabled(false);
    else cancelButton.setOnClickListener(new CancelClickListener(this));

    confirmButton = (Button) view.findViewById(IdRes.confirmButton);
    confirmButton.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // Only the confirm button is routed here; the id check keeps any other view from triggering
    // the callback.
    if (v.getId() == confirmButton.getId()) {
      SdkConfig sdkConfig = SessionHolder.getInstance().config;
      String uid = sdkConfig != null && sdkConfig.userInfo != null ? sdkConfig.userInfo.uid : null;
      this.callback.onResult(uid);
    }
  }

  public interface ResultCallback {
    void onResult(String userId);
  }
}
