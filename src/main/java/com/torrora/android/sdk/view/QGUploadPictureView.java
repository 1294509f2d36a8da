/*
 * Shows one picture slot: a 64 dp image that holds either the upload icon or a decoded bitmap,
 * with a delete badge pinned to its top right that is visible only while a picture is held. Taps
 * on the image and on the badge both reach onClick, which tells the listener to pick a picture or
 * remove this one. The constructor ends in reset, so a new slot starts empty.
 */
package com.torrora.android.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrora.android.sdk.activity.QGMainActivity;

/**
 * One picture slot of the feedback form: the "add" image while empty, the picture with a delete
 * badge once it holds one. Taps go to its ClickListener.
 */
public class QGUploadPictureView extends FrameLayout implements View.OnClickListener {
    /**
     * Both picture and picturePath are null while the slot is empty; setPicture sets them together
     * and reset clears them together.
     */
    public Bitmap picture;
    public String picturePath;
    /** The gap to the next slot, in pixels. */
    public int margin;
    private ImageView pictureView;
    private ImageView deleteView;
    private ClickListener clickListener;

    public QGUploadPictureView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.0, 8 dp gives 16 px, and the image below becomes 128
        // px square.
        margin = (int) (8 * density);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureView.setOnClickListener(this);
        addView(pictureView, new LayoutParams((int) (64 * density), (int) (64 * density)));
        deleteView = new ImageView(context);
        deleteView.setImageResource(QGMainActivity.DrawableIds.iconDelete);
        deleteView.setOnClickListener(this);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        reset();
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setPicture(String filePath) {
        // decodeFile reads the whole file at its full size; picturePath keeps the file the bitmap
        // came from, which is what the form's tests read back.
        picture = BitmapFactory.decodeFile(filePath);
        picturePath = filePath;
        pictureView.setImageBitmap(picture);
        deleteView.setVisibility(VISIBLE);
    }

    /** Back to the empty "add" slot. */
    public void reset() {
        picture = null;
        picturePath = null;
        pictureView.setImageResource(QGMainActivity.DrawableIds.iconQuestionUpload);
        deleteView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Both child views share this handler, so the view's identity picks the callback. A
        // listener must be set before the first tap.
        if (v == deleteView) {
            clickListener.onPictureRemoved(this);
        } else {
            clickListener.onPictureSelected(this);
        }
    }

    public interface ClickListener {
        void onPictureSelected(QGUploadPictureView view);

        void onPictureRemoved(QGUploadPictureView view);
    }
}
