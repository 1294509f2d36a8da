/*
 * Base dialog that shows a message in a small rounded window, closes itself after a short
 * countdown, and then calls the subclass hook onCountdownEnd. show stores the message and starts a
 * daemon Timer. Each timer tick posts to a Handler, which steps remainingSeconds down on the
 * handler's thread and dismisses once it reaches -1. onDismiss stops the timer before calling the
 * hook, so the hook runs on any dismissal, not just the timed one.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;

import java.util.Timer;

/**
 * Shows a message and dismisses itself after a short countdown.
 */
public abstract class CountdownDialogFragment extends DialogFragment {
    private String message;
    /**
     * Countdown ticks left; reset to 2 on every show. With ticks every 200 ms after a 1000 ms
     * delay, it goes 2, 1, 0, -1 at 1.0, 1.2 and 1.4 s, and the tick at 1.6 s dismisses.
     */
    int remainingSeconds = 2;
    private float density;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View contentView = layoutInflater.inflate(QGMainActivity.LayoutIds.viewModifySuccess, null);

        TextView tvDialogTitle = (TextView) contentView.findViewById(QGMainActivity.IdRes.txtDialogTitle);
        tvDialogTitle.setText(message);

        WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
        // Size is given in dp and scaled by density; at density 2.0 the window is 560 by 120
        // pixels.
        dialogLayoutParams.width = (int) (280 * density);
        dialogLayoutParams.height = (int) (60 * density);
        dialogLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG;
        dialogLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().setContentView(contentView, dialogLayoutParams);

        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(QGMainActivity.DrawableIds.roundCornerWhite));
        getDialog().setOnKeyListener(new CountdownBackKeyListener(this));

        return null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        message = tag;
        super.show(manager, tag);
        remainingSeconds = 2;
        // Cancelling any earlier timer keeps a repeated show from running two countdowns against
        // the same counter.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer(true);
        CountdownTask task = new CountdownTask(this);
        timer.scheduleAtFixedRate(task, 1000, 200);
    }

    /**
     * Created with the fragment, so it handles messages on the thread that built the fragment
     * rather than on the timer thread.
     */
    Handler countdownHandler = new CountdownHandler(this);

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.timer != null) {
            timer.cancel();
            timer = null;
        }
        onCountdownEnd();
    }

    public abstract void onCountdownEnd();
}
