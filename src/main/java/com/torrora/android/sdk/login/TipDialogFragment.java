/*
 * Short-lived tip dialog that shows a message whose text depends on a numeric type, and closes
 * itself half a second after being shown. The type and message travel in the fragment arguments
 * and are read in onCreate. onCreateView builds the text, colours the message part and places it
 * straight into the Dialog. A TipDismissHandler scheduled from show performs the dismissal,
 * allowing state loss so it can run after the host has saved its state.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;

public final class TipDialogFragment extends DialogFragment {
    /**
     * Argument type: 12 and 15 add a payment failure prefix, 13 and 16 a login failure prefix, and
     * other values show the message alone.
     */
    private int messageType;
    private String message;

    private View contentView;
    private TextView messageView;
    private WindowManager.LayoutParams layoutParams;
    private float density;

    private TipListener listener;

    public static TipDialogFragment newInstance(Integer type, String info) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

        Bundle args = getArguments();
        if (args != null) {
            // A missing type key leaves messageType at 0, which shows the bare message; an
            // explicit -1 becomes 13, the login failure form.
            if (args.containsKey("type")) {
                messageType = args.getInt("type", -1);
            }
            if (messageType == -1) {
                messageType = 13;
            }

            message = args.getString("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        contentView = layoutInflater.inflate(QGMainActivity.LayoutIds.viewModifySuccess, null);

        messageView = (TextView) contentView.findViewById(QGMainActivity.IdRes.txtDialogTitle);
        String fullMessage;
        // For type 13 with message "timeout", the text is the login-failure string, a space, then
        // "timeout".
        if (messageType == 13 || messageType == 16) {
            fullMessage = getString(QGMainActivity.StringIds.loginFail) + " " + message;
        } else if (messageType == 14 || messageType == 17) {
            fullMessage = message;
        } else if (messageType == 12 || messageType == 15) {
            fullMessage = getString(QGMainActivity.StringIds.paymentFail) + " " + message;
        } else {
            fullMessage = message;
        }
        // The orange span starts at the first occurrence of the message and runs to the end, so
        // normally only the message part is coloured.
        SpannableStringBuilder style = new SpannableStringBuilder(fullMessage);
        style.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(QGMainActivity.ColorIds.txtOrange)),
                fullMessage.indexOf(message), fullMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(style);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = (int) (280 * density);
        // Taller than the other dialogs here: 280 by 100 dp, so 560 by 200 pixels at density 2.0.
        layoutParams.height = (int) (100 * density);
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().setContentView(contentView, layoutParams);

        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(QGMainActivity.DrawableIds.roundCornerWhite));

        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws for any host other than QGMainActivity; the exception is rethrown
            // with a message naming the activity.
            QGMainActivity mainActivity = (QGMainActivity) activity;
            listener = mainActivity.new TipListenerImpl();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Built with the fragment, so its delayed message is handled on the thread that created the
     * fragment.
     */
    private Handler dismissHandler = new TipDismissHandler(this);

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Here the timer is queued before the transaction is committed, but in the other overload
        // after super.show; either way, dismissal comes about 500 ms later.
        dismissHandler.sendEmptyMessageDelayed(1, 500);
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        dismissHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface TipListener {
    }
}
