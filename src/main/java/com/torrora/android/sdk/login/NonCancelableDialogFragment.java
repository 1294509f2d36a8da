/*
 * Waiting dialog that the user cannot close: it shows the tag passed to show as its message, turns
 * off cancelling and consumes the back key. It takes itself down when the fragment pauses, so it
 * does not stay up while the host is in the background. Like the other dialogs here, it sets its
 * content directly on the Dialog at 280 by 60 dp scaled by density.
 */
package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;

public final class NonCancelableDialogFragment extends DialogFragment {
    private String message;
    private TextView messageView;

    public static NonCancelableDialogFragment newInstance() {
        return new NonCancelableDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View contentView = layoutInflater.inflate(QGMainActivity.LayoutIds.fgWaitting, null);

        messageView = (TextView) contentView.findViewById(QGMainActivity.IdRes.txtWaitMessage);
        // Unlike the message dialog, a null message is set as is, replacing the layout's text.
        messageView.setText(message);

        WindowManager.LayoutParams managerLayoutParams = new WindowManager.LayoutParams();
        managerLayoutParams.width = (int) (280 * density);
        managerLayoutParams.height = (int) (60 * density);
        managerLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG;
        managerLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().setContentView(contentView, managerLayoutParams);

        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(QGMainActivity.DrawableIds.roundCornerWhite));

        // Both guards are set: the fragment is made non-cancelable and the back key is consumed by
        // the listener.
        setCancelable(false);
        getDialog().setOnKeyListener(new BackKeyListener(this));

        return null;
    }

    @Override
    public void onPause() {
        // Dismissing before super.onPause closes the dialog whenever the host leaves the
        // foreground.
        dismiss();
        super.onPause();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        message = tag;
        super.show(manager, tag);
    }
}
