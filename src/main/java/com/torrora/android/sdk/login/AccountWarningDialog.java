/*
 * Shows a non-cancelable dialog that names the last signed-in user and offers a button whose label
 * carries a countdown starting at 3. newInstance packs the user name, last token and status into
 * the arguments, onCreate reads them back and records the screen density, and onCreateView sizes
 * the window from that density. Showing through a transaction starts a one-second timer after the
 * commit. onDismiss stops the timer and tells the host's listener when the dialog closed while the
 * countdown was still above zero. Pausing or tapping the button dismisses the dialog.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.Timer;

public final class AccountWarningDialog extends DialogFragment implements View.OnClickListener {
    Handler handler = new AutoLoginCountdownHandler(this);
    /**
     * Seconds shown on the button at first; onDismiss treats any value above zero as closing
     * before the countdown ended.
     */
    int countdown = 3;

    public DialogActionListener listener;
    public String userName;
    private int userStatus;
    String lastToken;
    /**
     * Created in show; non-null means a countdown is running, which onDismiss relies on to act
     * once.
     */
    Timer countdownTimer;
    Button confirmButton;

    public TextView messageView;
    public TextView detailView;
    public ProgressBar progressBar;
    public ImageView iconView;

    /**
     * Static, so all instances share one value; onCreate sets it and onCreateView reads it to turn
     * 280 dp into pixels.
     */
    private static float screenDensity;

    /**
     * The framework can re-create a fragment, and the arguments bundle comes back with it while
     * constructor parameters do not; onCreate reads the same three keys.
     */
    public static AccountWarningDialog newInstance(String userName, String lastToken, int status) {
        final AccountWarningDialog fragment = new AccountWarningDialog();
        final Bundle args = new Bundle();
        args.putString("user_name", userName);
        args.putString("last_token", lastToken);
        args.putInt("user_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

        Bundle args = getArguments();
        // Without the "user_name" key the fields keep their defaults: null name and token, and
        // status 0.
        if (args != null && args.containsKey("user_name")) {
            userName = args.getString("user_name");
            lastToken = args.getString("last_token");
            userStatus = args.getInt("user_status");
        }

        // onCreate runs before onCreateView, so the density is known by the time the window is
        // sized.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // With density 2.0 the width becomes 560 px; the cast drops any fraction.
        wmlp.width = (int) (280*screenDensity);  // 宽度 280dp
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.type = WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG;
        wmlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        View view = View.inflate(getActivity(), QGMainActivity.LayoutIds.viewWaittingAuto, null);

        messageView = (TextView) view.findViewById(QGMainActivity.IdRes.txtAutoAccount);
        // The message is the last-user prefix, a space and the name, colored from the name's first
        // occurrence to the end; e.g. "Last:" and "bob" give "Last: bob", colored from 6 to 9. An
        // empty name hides the view.
        if (!TextUtils.isEmpty(userName)) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(QGMainActivity.StringIds.strLastUserName));
            sb.append(" ");
            sb.append(userName);
            String msg = sb.toString();

            // 用户名部分着色
            SpannableStringBuilder spans = new SpannableStringBuilder(msg);
            int start = msg.indexOf(userName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(QGMainActivity.ColorIds.txtOrange));
            spans.setSpan(colorSpan, start, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageView.setText(spans);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Status 14 replaces the text with the guest text, but only the text changes, so a view
        // hidden for an empty name stays hidden.
        if (userStatus == 14) {
            messageView.setText(QGMainActivity.StringIds.strGuestTxt);
        }

        detailView = (TextView) view.findViewById(QGMainActivity.IdRes.txtAutoLoginState);

        confirmButton = (Button) view.findViewById(QGMainActivity.IdRes.btnLoginCalcelAuto);
        confirmButton.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(QGMainActivity.IdRes.progLogin);
        iconView = (ImageView) view.findViewById(QGMainActivity.IdRes.imgAutoLogin);

        getDialog().setContentView(view, wmlp);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(QGMainActivity.DrawableIds.roundCornerWhite));
        // Back presses and outside taps do not close the dialog.
        getDialog().setCancelable(false);

        // The label is the switch-account text, a space and the countdown, with that number
        // colored by highlightLink.
        StringBuilder sb = new StringBuilder();
        sb.append(getString(QGMainActivity.StringIds.strSwitchAccount));
        sb.append(" ");
        sb.append(countdown);
        String text = sb.toString();
        SpannableStringBuilder spans = highlightLink(text, String.valueOf(countdown));
        confirmButton.setText(spans);

        return null;
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag) {
        // The value super.show returns for the committed transaction goes back to the caller
        // unchanged.
        int status = super.show(transaction, tag);

        // A daemon timer does not keep the process alive; the task first runs one second after
        // showing and then every second.
        countdownTimer = new Timer(true);
        TickTask task = new TickTask(this);
        countdownTimer.scheduleAtFixedRate(task, 1000, 1000);

        return status;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than QGMainActivity makes this cast throw ClassCastException.
        QGMainActivity sdkActivity = (QGMainActivity) activity;
        listener = sdkActivity.new DialogActionListenerImpl();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Allowing state loss keeps the dismissal from throwing if the activity's state was
        // already saved.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so the dialog keeps no reference to a detached activity, which is why onDismiss
        // checks it for null.
        listener = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Nulling the timer limits the listener call to one even if onDismiss runs again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            if (countdown > 0 && listener != null) {
                listener.onDismissed();
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onClick(View v) {
        // Leads to onDismiss, which reports onDismissed while countdown is still positive.
        dismissAllowingStateLoss();
    }

    // 将 text 中的 word 着色显示
    final SpannableStringBuilder highlightLink(String text, String word) {
        // Only the first occurrence of word is marked, and a missing word returns the text
        // unstyled; e.g. "Switch 3" with "3" marks 7 to 8.
        final int start = text.indexOf(word);
        if (start < 0) {
            return new SpannableStringBuilder(text);
        } else {
            final int end = start + word.length();
            SpannableStringBuilder spans = new SpannableStringBuilder(text);
            spans.clearSpans();
            spans = spans.replace(start, end, word);
            ColoredLinkSpan colorSpan = new ColoredLinkSpan();
            spans.setSpan(colorSpan, start, start+word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spans;
        }
    }

    /**
     * Implemented by an inner class of QGMainActivity attached in onAttach; this class calls only
     * onDismissed.
     */
    public interface DialogActionListener {
        void onPrimaryAction(String userName);
        void onSecondaryAction();
        void onDismissed();
        void onCountdownFinished(String lastToken);
        void onDismiss();
    }

    /**
     * Paints the number in a fixed color; not calling super leaves out ClickableSpan's default
     * link color and underline, and taps do nothing.
     */
    final class ColoredLinkSpan extends ClickableSpan {
        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ef3f0e"));
        }

        @Override
        public final void onClick(View widget) {}
    }
}
