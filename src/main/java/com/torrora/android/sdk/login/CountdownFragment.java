/*
 * Shows a waiting screen with a message, a progress bar and a cancel button while a once-a-second
 * countdown runs. The host must be a QGMainActivity: onAttach takes a tick callback from it, and
 * onResume registers this fragment as current and copies any saved remaining and total seconds
 * from the activity's timer state. Each resume starts a fresh Timer running a page task against
 * this fragment, and each pause cancels it, so ticks happen only between resume and pause. The
 * cancel button asks for confirmation through the dialog cached in confirmDialog.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGMainActivity.LayoutIds;
import com.torrora.android.sdk.activity.QGMainActivity.IdRes;

import java.util.Timer;

public final class CountdownFragment extends BaseFragment {
  public TextView messageText;
  public TextView hintText;
  public ProgressBar progressBar;
  /**
   * Seconds at the start of the countdown; set equal to totalSeconds whenever saved state is
   * restored.
   */
  int initialSeconds;
  public int remainingSeconds;
  public int totalSeconds;
  AlertDialog confirmDialog;
  TextView subtitleText;
  TickListener callback;
  private Button cancelButton;
  private Timer timer;

  public CountdownFragment() {
    new Handler();
  }

  @Override public void onAttach(Activity activity) {
    QGMainActivity main = (QGMainActivity) activity;
    callback = main.new CountdownHandler();
    super.onAttach(activity);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View countDownView = inflater.inflate(LayoutIds.viewWaittingAuto, null);
    setupViews(countDownView);
    return countDownView;
  }

  @Override protected void setupViews(View view) {
    messageText = (TextView) view.findViewById(IdRes.txtAutoAccount);
    subtitleText = (TextView) view.findViewById(IdRes.txtAutoLoginState);
    hintText = (TextView) view.findViewById(IdRes.txtWaitMessage);
    progressBar = (ProgressBar) view.findViewById(IdRes.progLogin);
    cancelButton = (Button) view.findViewById(IdRes.btnLoginCalcelAuto);
    cancelButton.setOnClickListener(new ConfirmDialogClickListener(this));
  }

  @Override public void onDetach() {
    callback = null;
    super.onDetach();
  }

  @Override public void onResume() {
    super.onResume();
    QGMainActivity main = (QGMainActivity) getActivity();
    main.currentFragment = this;

    QGMainActivity.TimerState t = main.timerState;
    if (t != null) {
      // A saved remaining value of zero is ignored and the current field values are kept.
      if (t.remaining != 0) {
        remainingSeconds = t.remaining;
        totalSeconds = t.total;
        initialSeconds = totalSeconds;
      }
    }
    // A cancelled java.util.Timer cannot schedule again, so each resume creates a new one; the
    // first run comes after 10 ms, then one every 1000 ms.
    timer = new Timer();
    CountdownPageTask task = new CountdownPageTask(this);
    timer.scheduleAtFixedRate(task, 10, 1000);
  }

  @Override public void onPause() {
    // Pairs with onResume: stopping the timer here keeps the task from running while the fragment
    // is paused.
    timer.cancel();
    timer = null;
    super.onPause();
  }

  @Override public void showMessage(String content) {
    Toast.makeText(getActivity(), content, Toast.LENGTH_LONG).show();
  }

  @Override public boolean onBackKeyPressed() {
    return false;
  }

  public interface TickListener {
    void onTick();
  }
}
