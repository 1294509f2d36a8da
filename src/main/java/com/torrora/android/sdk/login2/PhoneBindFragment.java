/*
 * Drives the phone binding screen. setupViews wires the inputs, clear buttons, send and confirm
 * buttons and the optional customer service link, and prefills the phone field from the
 * "phone_login" store. Sending a code goes through submit, which checks the number, locks the send
 * button with setSendingState and calls the host's onSendCode; confirming calls onBind with the
 * phone and code. The host callback exists only between onAttach and onDetach. countdownSeconds
 * and countdownTimer are shared with CountdownTask and CountdownUiUpdater, which count the resend
 * delay down from 60.
 */
package com.torrora.android.sdk.login2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.InfoStore;
import com.torrora.android.sdk.utils.ResourceIds;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.Timer;

/**
 * Phone binding screen: sends an SMS code, counts down before a resend, then binds the phone
 * with its code.
 */
public final class PhoneBindFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
   /**
    * These three views are package-visible so the text watchers and countdown classes in this
    * package can change them directly.
    */
   ImageView clearPhoneButton;
   ImageView clearCodeButton;
   Button sendCodeButton;
   /**
    * Seconds left before a resend. CountdownTask decrements it on the timer thread and
    * CountdownUiUpdater reads it on the UI thread. Only the initializer sets 60; a confirm sets it
    * to -1 so the next tick ends the countdown.
    */
   public int countdownSeconds = 60;
   /**
    * Timer that runs the countdown ticks. CountdownUiUpdater cancels it when the count goes
    * negative, and onStop cancels it and sets it to null.
    */
   public Timer countdownTimer;
   /**
    * The single shared instance handed out by getInstance.
    */
   private static PhoneBindFragment instance;
   /**
    * Created in onCreate, so setupViews, which reads the saved phone from it, relies on onCreate
    * having run first, as the fragment lifecycle ensures before onCreateView.
    */
   private InfoStore prefs;
   private PhoneBindFragment.PhoneBindCallback callback;
   private EditText phoneInput;
   private EditText codeInput;
   private Button submitButton;
   private TextView contactText;
   private LinearLayout contactLayout;
   /**
    * Eleven digits starting with 1: "13812345678" matches, while a ten-digit or twelve-digit
    * string does not.
    */
   private String phonePattern = "^((1[0-9]))\\d{9}$";

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The "phone_login" store keeps the last number a code was sent to; setSendingState(true)
      // writes it under "phone_account".
      this.prefs = new InfoStore(this.getActivity(), "phone_login");
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      QGUserCenterActivity userCenter = (QGUserCenterActivity)activity;
      // The host must be a QGUserCenterActivity, or the cast throws; the callback sends code and
      // bind requests to it.
      this.callback = userCenter.new PhoneBindHandler();
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Cleared on detach, so submit and bind must not run after the fragment leaves its
      // activity.
      this.callback = null;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflated with no parent, so the root's layout parameters are not resolved against
      // container.
      View view = inflater.inflate(QGMainActivity.LayoutIds.fgPhoneBind, null);
      this.setupViews(view);
      return view;
   }

   @Override
   protected final void setupViews(View view) {
      this.titleBar = (QGTitleBar)view.findViewById(QGMainActivity.IdRes.titleBar);
      this.titleBar.setTitle(QGMainActivity.StringIds.strTitleBindPhone);
      // The logo appears only when the session config, its account info and a non-empty logo URL
      // are all present; any missing piece hides it.
      SdkConfig config = SessionHolder.getInstance().config;
      if(config != null && config.accountInfo != null) {
         AccountInfo info = config.accountInfo;
         if(!TextUtils.isEmpty(info.logoUrl)) {
            String logoUrl = info.logoUrl;
            this.titleBar.setLogo(logoUrl);
         } else {
            this.titleBar.hideLogo();
         }
      } else {
         this.titleBar.hideLogo();
      }
      this.titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new PhoneBackClickListener(this));
      this.titleBar.showLeftButton();
      this.clearPhoneButton = (ImageView)view.findViewById(QGMainActivity.IdRes.imgPhoneNmClear);
      this.clearPhoneButton.setOnClickListener(this);
      this.clearCodeButton = (ImageView)view.findViewById(QGMainActivity.IdRes.imgVerifyNmClear);
      this.clearCodeButton.setOnClickListener(this);
      this.phoneInput = (EditText)view.findViewById(QGMainActivity.IdRes.edPhoneBindNm);
      this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
      this.phoneInput.setOnFocusChangeListener(this);
      // Prefills the last saved number. PhoneTextWatcher is already attached at this point, so
      // this setText also makes the phone clear button visible.
      String savedPhone = this.prefs.getString("phone_account", null);
      if(!TextUtils.isEmpty(savedPhone)) {
         this.phoneInput.setText(savedPhone);
      }

      this.phoneInput.setOnEditorActionListener(new PhoneEditorListener(this));
      this.codeInput = (EditText)view.findViewById(QGMainActivity.IdRes.edPhoneBindVeriNm);
      this.codeInput.addTextChangedListener(new CodeTextWatcher(this));
      this.codeInput.setOnFocusChangeListener(this);
      this.codeInput.setOnEditorActionListener(new CodeEditorListener(this));
      this.sendCodeButton = (Button)view.findViewById(QGMainActivity.IdRes.btnPhoneBindGainVeriNm);
      this.sendCodeButton.setOnClickListener(this);
      this.submitButton = (Button)view.findViewById(QGMainActivity.IdRes.btnPhoneBindConform);
      this.submitButton.setOnClickListener(this);
      this.contactLayout = (LinearLayout)view.findViewById(QGMainActivity.IdRes.llBindPhoneCustomerservice);
      this.contactText = (TextView)view.findViewById(QGMainActivity.IdRes.contactText);
      SdkConfig contactConfig = SessionHolder.getInstance().config;
      // The contact section shows only when customerServiceEnabled is true in the session's
      // account info; a null config or null account info hides it.
      if(contactConfig == null || contactConfig.accountInfo == null || !contactConfig.accountInfo.customerServiceEnabled) {
         this.contactText.setVisibility(View.GONE);
         this.contactLayout.setVisibility(View.GONE);
      } else {
         this.contactLayout.setVisibility(View.VISIBLE);
         this.contactText.setVisibility(View.VISIBLE);
         // Both strings are looked up by resource name at run time instead of through
         // QGMainActivity's id constants.
         String fullText = this.getString(ResourceIds.getStringId(this.getActivity(), "qg_contact_service"));
         String linkText = this.getString(ResourceIds.getStringId(this.getActivity(), "qg_str_title_contact_customer_service"));
         int start = fullText.indexOf(linkText);
         SpannableStringBuilder builder;
         // If the link text does not occur in the full text, the whole text is shown with no
         // clickable part.
         if(start < 0) {
            builder = new SpannableStringBuilder(fullText);
         } else {
            int end = start + linkText.length();
            SpannableStringBuilder source = new SpannableStringBuilder(fullText);
            source.clearSpans();
            // The match is replaced with the same text and then spanned. For example, a match at
            // index 4 with length 6 gets a span from 4 to 10.
            builder = source.replace(start, end, linkText);
            PhoneBindFragment.ContactServiceSpan span = new PhoneBindFragment.ContactServiceSpan();
            builder.length();
            int spanEnd = linkText.length() + start;
            builder.setSpan(span, start, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         this.contactText.setText(builder);
         TextView linkView = this.contactText;
         MovementMethod movementMethod = LinkMovementMethod.getInstance();
         // LinkMovementMethod is what passes taps on the text to the ClickableSpan.
         linkView.setMovementMethod(movementMethod);
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
   }

   @Override
   public final void onResume() {
      // On each resume, registers this fragment as the host's current fragment; the cast again
      // requires a QGUserCenterActivity host.
      super.onResume();
      ((QGUserCenterActivity)this.getActivity()).currentFragment = this;
   }

   @Override
   public final void onStop() {
      super.onStop();
      // Clears the typed code and stops any running countdown whenever the screen stops, so a
      // stale timer cannot touch the view; the send button is restored for the user's return.
      this.codeInput.setText("");
      if(this.countdownTimer != null) {
         this.countdownTimer.cancel();
         this.countdownTimer = null;
         this.setSendingState(false);
      }
   }

   @Override
   public final void onClick(View view) {
      // Dispatches by view id among the four views that setupViews registered this fragment on.
      int id = view.getId();
      if(id == this.clearPhoneButton.getId()) {
         this.phoneInput.setText("");
         this.clearPhoneButton.setVisibility(View.GONE);
      } else if(id == this.clearCodeButton.getId()) {
         this.codeInput.setText("");
         this.clearCodeButton.setVisibility(View.GONE);
      } else if(id == this.sendCodeButton.getId()) {
         // The send-code button takes the same submit path as the keyboard actions on both fields.
         this.submit();
      } else if(id == this.submitButton.getId()) {
         String phone = this.phoneInput.getText().toString();
         String code = this.codeInput.getText().toString();
         // Confirm only requires both fields to be non-empty. The first empty one, phone before
         // code, chooses the prompt shown through setTitleText.
         if(TextUtils.isEmpty(phone)) {
            this.setTitleText(this.getString(QGMainActivity.StringIds.hintPhoneNo));
         } else if(TextUtils.isEmpty(code)) {
            this.setTitleText(this.getString(QGMainActivity.StringIds.hintInputValidation));
         } else {
            this.callback.onBind(phone, code);
            // Forcing -1 makes the next countdown tick see a negative count and restore the send
            // button.
            this.countdownSeconds = -1;
         }
      }
   }

   /**
    * Checks run in order: empty number, then fewer than 11 characters, then phonePattern. For
    * example, "1381234" stops at the length check and "23812345678" stops at the pattern. Only a
    * number that passes all three locks the send button and reaches onSendCode, which needs
    * callback to be set between onAttach and onDetach.
    */
   public final void submit() {
      String phone = this.phoneInput.getText().toString();
      if(TextUtils.isEmpty(phone)) {
         this.setTitleText(this.getString(QGMainActivity.StringIds.hintPhoneNo));
      } else if(phone.length() < 11) {
         this.setTitleText(this.getString(QGMainActivity.StringIds.errPhoneNo));
      } else if(!phone.matches(this.phonePattern)) {
         this.setTitleText(this.getString(QGMainActivity.StringIds.errPhoneNo));
      } else {
         this.clearPhoneButton.setVisibility(View.GONE);
         this.setSendingState(true);
         this.callback.onSendCode(phone);
      }
   }

   /**
    * When sending is true, it saves the current phone to the store (beginEdit, putString, commit,
    * in that order) and greys out and disables the send button. When false, it restores the
    * default label, white text and clickability, the same reset CountdownUiUpdater applies.
    */
   public final void setSendingState(boolean sending) {
      if(sending) {
         this.prefs.beginEdit();
         this.prefs.putString("phone_account", this.phoneInput.getText().toString());
         this.prefs.commit();
         this.sendCodeButton.setClickable(false);
         this.sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBgUnable);
         this.sendCodeButton.setTextColor(Color.BLACK);
      } else {
         this.sendCodeButton.setBackgroundResource(QGMainActivity.DrawableIds.validBg);
         this.sendCodeButton.setText("获取\n验证码");
         this.sendCodeButton.setTextColor(this.getResources().getColor(QGMainActivity.ColorIds.textWhite));
         this.sendCodeButton.setClickable(true);
      }
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      // A clear button appears on focus only when its field has text, and it hides whenever its
      // field loses focus.
      if(view.getId() == this.phoneInput.getId()) {
         if(!hasFocus) {
            this.clearPhoneButton.setVisibility(View.GONE);
         } else if(this.phoneInput.getText().length() > 0) {
            this.clearPhoneButton.setVisibility(View.VISIBLE);
         }
      } else if(view.getId() == this.codeInput.getId()) {
         if(!hasFocus) {
            this.clearCodeButton.setVisibility(View.GONE);
         } else if(this.codeInput.getText().length() > 0) {
            this.clearCodeButton.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public final boolean onBackKeyPressed() {
      return false;
   }

   /**
    * Implemented by the host's PhoneBindHandler. onSendCode receives a number that passed submit's
    * checks; onBind receives the raw phone and code text once both are non-empty.
    */
   public interface PhoneBindCallback {
      void onSendCode(String phone);
      void onBind(String phone, String code);
   }

   /**
    * Styles the customer service link orange. Since updateDrawState does not call super, the
    * default link underline is not drawn.
    */
   final class ContactServiceSpan extends ClickableSpan {
      private PhoneBindFragment outer;
      ContactServiceSpan() {
          this.outer = PhoneBindFragment.this;
      }

      @Override
      public final void onClick(View view) {
      }
      @Override
      public final void updateDrawState(TextPaint paint) {
         int color = this.outer.getResources().getColor(QGMainActivity.ColorIds.txtOrange);
         paint.setColor(color);
         DisplayMetrics metrics = new DisplayMetrics();
         WindowManager windowManager = this.outer.getActivity().getWindowManager();
         Display display = windowManager.getDefaultDisplay();
         display.getMetrics(metrics);
      }
   }

   /**
    * Creates one shared instance on the first call and returns that same object on every later
    * call.
    */
   public static PhoneBindFragment getInstance() {
      if(instance == null) {
         instance = new PhoneBindFragment();
      }

      return instance;
   }
}
