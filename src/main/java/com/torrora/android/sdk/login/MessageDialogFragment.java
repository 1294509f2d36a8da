/*
 * Small waiting dialog whose text comes from the tag passed to show. The tag is stored before the
 * dialog is created, so onCreateView can put it into the inflated layout. The dialog's content is
 * set directly on the Dialog, with a fixed size scaled by screen density.
 */
package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;

public final class MessageDialogFragment extends DialogFragment {
    private String message;

    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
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

        TextView messageView = (TextView) contentView.findViewById(QGMainActivity.IdRes.txtWaitMessage);
        // An empty or null tag leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // 280 by 60 dp; at density 1.5 this gives 420 by 90 pixels.
        layoutParams.width = (int) (280 * density);
        layoutParams.height = (int) (60 * density);
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().setContentView(contentView, layoutParams);

        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(QGMainActivity.DrawableIds.roundCornerWhite));

        // The view was already placed in the dialog above, so no fragment view is returned.
        return null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Must be set before super.show, since the dialog's view is built after this call.
        message = tag;
        super.show(manager, tag);
    }
}
