/*
 * Inflates the title-bar layout into itself, keeps its child views, and gives screens set, show
 * and hide calls for the title, logo, two buttons and message strip. setLogo fetches its image on
 * a new background thread and posts the bitmap back to the UI thread.
 */
package com.torrora.android.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.utils.QGLog;

import java.io.InputStream;
import java.net.URL;

/**
 * The title bar at the top of every SDK screen (layout qg_title_bar): a left and a right button, a
 * logo and a title between them, and under them a message strip that its close icon hides.
 */
public class QGTitleBar extends LinearLayout {
    private TextView titleText;
    private ImageView logoView;
    private ImageView leftButton;
    private ImageView rightButton;
    private View messageStrip;
    private TextView messageText;

    public QGTitleBar(Context context) {
        this(context, null);
    }

    public QGTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's views become children of this bar, so the
        // findViewById calls below can find them; they must come after this line.
        LayoutInflater.from(context).inflate(QGMainActivity.LayoutIds.titleBar, this, true);
        titleText = (TextView) findViewById(QGMainActivity.IdRes.titleTxt);
        logoView = (ImageView) findViewById(QGMainActivity.IdRes.titleLogo);
        leftButton = (ImageView) findViewById(QGMainActivity.IdRes.titleImgLeft);
        rightButton = (ImageView) findViewById(QGMainActivity.IdRes.titleImgRight);
        messageStrip = findViewById(QGMainActivity.IdRes.rlTitleError);
        messageText = (TextView) findViewById(QGMainActivity.IdRes.titleErrorTxt);
        // The close icon only hides the strip and leaves its text as it is; showMessage makes the
        // strip visible again.
        findViewById(QGMainActivity.IdRes.titleImgErrorClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageStrip.setVisibility(GONE);
            }
        });
    }

    public void setTitle(int resId) {
        // Goes through setTitle(String), so a title hidden by hideTitle also reappears.
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);
    }

    public void hideTitle() {
        titleText.setVisibility(GONE);
    }

    public void resetTitle() {
        // Leaves the title view visible but empty, unlike hideTitle, which takes it out of the
        // layout.
        setTitle("");
    }

    /** Loads the image at url off the main thread and shows it as the logo; on failure the logo stays as it was. */
    public void setLogo(final String url) {
        // The network read runs off the main thread, where Android rejects network I/O. Each call
        // starts its own thread, so with two calls in flight the one that finishes last sets the
        // logo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap logo = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode; returning here leaves
                    // the current logo as it is.
                    if (logo == null) {
                        return;
                    }
                    // View.post runs the update on the UI thread, because views may only be
                    // changed there.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            logoView.setImageBitmap(logo);
                            logoView.setVisibility(VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    // A bad URL or network failure is only logged, and the caller is not told.
                    QGLog.LogException(e);
                }
            }
        }).start();
    }

    public void showDefaultLogo() {
        // Shows whatever image the logo view already holds: the layout's own image or one set
        // earlier by setLogo.
        logoView.setVisibility(VISIBLE);
    }

    public void hideLogo() {
        logoView.setVisibility(GONE);
    }

    public void setLeftButton(int drawableRes, OnClickListener listener) {
        leftButton.setImageResource(drawableRes);
        leftButton.setOnClickListener(listener);
        // Setting the button also makes it visible, so a button hidden earlier reappears.
        showLeftButton();
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void hideLeftButton() {
        leftButton.setVisibility(GONE);
    }

    public void setRightButton(int drawableRes, OnClickListener listener) {
        rightButton.setImageResource(drawableRes);
        rightButton.setOnClickListener(listener);
        // After hideRightButton, this is the call that shows the button again.
        rightButton.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(GONE);
    }

    public void showMessage(String message) {
        // Replaces any message already shown and shows the strip again if its close icon hid it.
        messageText.setText(message);
        messageStrip.setVisibility(VISIBLE);
    }
}
