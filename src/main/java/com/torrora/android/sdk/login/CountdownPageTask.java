package com.torrora.android.sdk.login;

import java.util.TimerTask;

/**
 * CountdownFragment's tick on the Timer thread: one second less, then the host hears of it on the
 * UI thread.
 */
final class CountdownPageTask extends TimerTask {
    private CountdownFragment fragment;

    CountdownPageTask(CountdownFragment f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        fragment.remainingSeconds--;
        // getActivity() is read on every tick, so the fragment must stay attached for as long as
        // the timer runs.
        fragment.getActivity().runOnUiThread(fragment.callback::onTick);
    }
}
