/*
 * Drives the phone unbind verification screen for the number passed to newInstance. setupViews
 * shows the number and wires the code field, clear, resend and confirm buttons and an optional
 * customer service link. Resend locks the send button and calls the host's onResend; confirm
 * checks for a six-character code before calling onVerify. The callback lives only between
 * onAttach and onDetach, and countdownSeconds and countdownTimer are shared with
 * VerifyCountdownTask.
 */
package com.torrora.android.sdk.login2;

import android.app.Activity;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

import java.util.Timer;

public final class VerifyCodeFragment extends BaseFragment {
   Button sendCodeButton;
   /**
    * Starts at the int default of 0; VerifyCountdownTask lowers it by one on each tick.
    */
   public int countdownSeconds;
   public Timer countdownTimer;
   /**
    * Tied to the code field: VerifyTextWatcher shows it while codeInput has text, and tapping it
    * empties codeInput.
    */
   ImageView clearPhoneButton;
   private String phoneNumber;
   private TextView phoneText;
   private EditText codeInput;
   private Button submitButton;
   private TextView contactText;
   private LinearLayout contactLayout;
   private VerifyCodeFragment.VerifyCallback callback;

   /**
    * The number is stored as an argument only when non-empty. A null or empty phone leaves the
    * fragment with no arguments, so phoneNumber stays null. Arguments are kept when the framework
    * re-creates the fragment.
    */
   public static VerifyCodeFragment newInstance(String phone) {
      VerifyCodeFragment fragment = new VerifyCodeFragment();
      if(!TextUtils.isEmpty(phone)) {
         Bundle arguments = new Bundle();
         arguments.putString("PHONE_NUMBER", phone);
         fragment.setArguments(arguments);
      }

      return fragment;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // getArguments is null when newInstance stored no bundle, which is why it is checked first.
      String phone = arguments != null ? arguments.getString("PHONE_NUMBER") : null;
      if(!TextUtils.isEmpty(phone)) {
         this.phoneNumber = phone;
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      QGUserCenterActivity userCenter = (QGUserCenterActivity)activity;
      // The cast throws unless the host is a QGUserCenterActivity; the host's inner
      // VerifyCodeHandler becomes the callback.
      this.callback = userCenter.new VerifyCodeHandler();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(QGMainActivity.LayoutIds.fgPhoneUnbind, null);
      this.setupViews(view);
      return view;
   }

   @Override
   protected final void setupViews(View view) {
      this.titleBar = (QGTitleBar)view.findViewById(QGMainActivity.IdRes.titleBar);
      this.titleBar.setTitle(QGMainActivity.StringIds.strTitleUnbindPhone);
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
      this.titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new VerifyBackClickListener(this));
      this.titleBar.showLeftButton();
      this.phoneText = (TextView)view.findViewById(QGMainActivity.IdRes.txtPhoneUnbindPhoneMn);
      // phoneNumber is null here if no number was passed to newInstance.
      this.phoneText.setText(this.phoneNumber);
      this.codeInput = (EditText)view.findViewById(QGMainActivity.IdRes.edPhoneUnbindVeriNm);
      this.codeInput.addTextChangedListener(new VerifyTextWatcher(this));
      this.codeInput.setOnEditorActionListener(new VerifyEditorListener(this));
      this.clearPhoneButton = (ImageView)view.findViewById(QGMainActivity.IdRes.imgVerifyClear);
      // Passing this requires the fragment to be a View.OnClickListener, which it inherits from
      // BaseFragment; clicks arrive in onClick below.
      this.clearPhoneButton.setOnClickListener(this);
      this.sendCodeButton = (Button)view.findViewById(QGMainActivity.IdRes.btnPhoneUnbindVeriNm);
      this.sendCodeButton.setOnClickListener(this);
      this.submitButton = (Button)view.findViewById(QGMainActivity.IdRes.btnPhoneUnbindConform);
      this.submitButton.setOnClickListener(this);
      this.contactLayout = (LinearLayout)view.findViewById(QGMainActivity.IdRes.llUnbindCustomerservice);
      this.contactText = (TextView)view.findViewById(QGMainActivity.IdRes.txtPhoneUnbindContactCostomerService);
      SdkConfig contactConfig = SessionHolder.getInstance().config;
      // The link shows only when the session account info has customerServiceEnabled set; a null
      // config or null account info hides the section.
      if(contactConfig == null || contactConfig.accountInfo == null || !contactConfig.accountInfo.customerServiceEnabled) {
         this.contactText.setVisibility(View.GONE);
         this.contactLayout.setVisibility(View.GONE);
      } else {
         this.contactLayout.setVisibility(View.VISIBLE);
         this.contactText.setVisibility(View.VISIBLE);
         String fullText = this.getString(QGMainActivity.StringIds.contactService);
         String linkText = this.getString(QGMainActivity.StringIds.strTitleContactCustomerService);
         SpannableStringBuilder builder = this.buildContactText(fullText, linkText);
         this.contactText.setText(builder);
         TextView linkView = this.contactText;
         MovementMethod movementMethod = LinkMovementMethod.getInstance();
         linkView.setMovementMethod(movementMethod);
      }
   }

   @Override
   public final void onResume() {
      // Registers this fragment as the host's current fragment each time it resumes.
      super.onResume();
      ((QGUserCenterActivity)this.getActivity()).currentFragment = this;
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Any countdown is stopped before the callback is dropped, so no later tick runs against a
      // fragment that has no activity.
      if(this.countdownTimer != null) {
         this.countdownTimer.cancel();
         this.countdownTimer = null;
      }

      this.callback = null;
   }

   @Override
   public final void onClick(View view) {
      int id = view.getId();
      if(id == this.clearPhoneButton.getId()) {
         this.codeInput.setText("");
      }

      // Resend runs no checks here: it hides the clear button, locks the send button and asks the
      // host to resend.
      if(id == this.sendCodeButton.getId()) {
         this.clearPhoneButton.setVisibility(View.GONE);
         this.setSendingState(true);
         this.callback.onResend();
      }

      if(id == this.submitButton.getId()) {
         this.verifyCode();
      }

   }

   /**
    * An empty code shows the input prompt, and any length other than 6, such as "12345" or
    * "1234567", shows the error message. Only a code of exactly six characters reaches onVerify;
    * the length is the only check, so "abcdef" also passes.
    */
   public final void verifyCode() {
      String code = this.codeInput.getText().toString();
      if(TextUtils.isEmpty(code)) {
         this.setTitleText(this.getString(QGMainActivity.StringIds.hintInputValidation));
      } else if(code.length() != 6) {
         this.setTitleText(this.getString(QGMainActivity.StringIds.msgVerifyNoErr));
      } else {
         this.callback.onVerify(code);
      }
   }

   /**
    * Unlike PhoneBindFragment's version, sending true stores nothing; it only disables and greys
    * out the button. false restores the default label, white text and clickability.
    */
   public final void setSendingState(boolean sending) {
      if(sending) {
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

   /**
    * Returns srcStr with a CustomerServiceSpan over the first occurrence of highlightStr. For
    * example, a match at index 4 with length 6 is spanned from 4 to 10. If highlightStr is absent,
    * the plain text comes back with no span.
    */
   final SpannableStringBuilder buildContactText(String srcStr, String highlightStr) {
      int start = srcStr.indexOf(highlightStr);
      SpannableStringBuilder builder;
      if(start < 0) {
         builder = new SpannableStringBuilder(srcStr);
      } else {
         int end = start + highlightStr.length();
         SpannableStringBuilder source = new SpannableStringBuilder(srcStr);
         source.clearSpans();
         builder = source.replace(start, end, highlightStr);
         CustomerServiceSpan span = new CustomerServiceSpan();
         builder.length();
         builder.setSpan(span, start, highlightStr.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      return builder;
   }

   @Override
   public final boolean onBackKeyPressed() {
      return false;
   }

   /**
    * Implemented by the host's VerifyCodeHandler; onVerify receives a code already checked to be
    * six characters long.
    */
   public interface VerifyCallback {
      void onResend();
      void onVerify(String code);
   }

   /**
    * Link span that opens QGCustomerServiceActivity on tap and draws the link orange. Because
    * updateDrawState skips super, the default underline is not drawn.
    */
   final class CustomerServiceSpan extends ClickableSpan {
      private VerifyCodeFragment outer;
      CustomerServiceSpan() {
          this.outer = VerifyCodeFragment.this;
      }

      @Override
      public final void onClick(View view) {
         Intent intent = new Intent(outer.getActivity(), QGCustomerServiceActivity.class);
         this.outer.getActivity().startActivity(intent);
      }

      @Override
      public final void updateDrawState(TextPaint paint) {
         int color = outer.getResources().getColor(QGMainActivity.ColorIds.txtOrange);
         paint.setColor(color);
      }
   }
}
