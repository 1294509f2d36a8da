/*
 * Collects a feedback form and hands it to the host activity's bound service as a string map. The
 * form holds a question type, question text, contact, server and role names, and pictures.
 * onCreateView wires the views, adds one empty picture slot, prefills role and server from the
 * session, and prepares the picture-source popup view and the type dialog. Tapping an empty slot
 * shows that popup through PopupShowRunnable, and the camera or gallery result arrives in
 * onActivityResult, which saves a JPEG and fills or adds a slot. Helper listeners in this package
 * read and write the package-private fields directly, and onClick builds the map on submit, with
 * each stored picture as Base64.
 */
package com.torrora.android.sdk.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.view.QGUploadPictureView;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * 反馈界面
 */
public final class FeedbackFragment extends Fragment implements View.OnClickListener, QGUploadPictureView.ClickListener {
    /**
     * One shared instance is kept until it is destroyed, so every caller meanwhile gets the same
     * fragment and its field state.
     */
    private static FeedbackFragment instance;

    /**
     * onDestroy resets the shared field, so a call after destruction builds a fresh fragment with
     * empty fields.
     */
    public static FeedbackFragment getInstance() {
        if (instance == null) {
            instance = new FeedbackFragment();
        }
        return instance;
    }

    private Button submitButton;
    EditText contentInput;
    private EditText contactInput;
    TextView typeSelector;
    /**
     * Stays -1 until TypeSelectListener stores a type code; submit sends whatever value it holds,
     * so -1 goes out if no type was picked.
     */
    int selectedType = -1;
    private LinearLayout pictureContainer;
    String[] typeNames;
    private PictureHost listener;
    ImageView clearRoleView;
    ImageView clearServerView;
    EditText serverInput;
    EditText roleInput;
    /**
     * Inflated in onCreateView and used as the content of uploadPopup when that popup is built.
     */
    View popupView;
    /**
     * Null until PopupShowRunnable first builds the popup; after that the same popup is reused for
     * every later show.
     */
    PopupWindow uploadPopup;
    private Button cameraButton;
    private Button galleryButton;
    private Button dismissButton;
    private AlertDialog typeDialog;
    private Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgQuestionCommit, container, false);

        contentInput = (EditText) view.findViewById(QGMainActivity.IdRes.edQuestion);
        contactInput = (EditText) view.findViewById(QGMainActivity.IdRes.edContactMethod);
        submitButton = (Button) view.findViewById(QGMainActivity.IdRes.btnQuestionCommit);
        submitButton.setOnClickListener(this);
        typeSelector = (TextView) view.findViewById(QGMainActivity.IdRes.txtMethodType);
        typeSelector.setOnClickListener(this);

        pictureContainer = (LinearLayout) view.findViewById(QGMainActivity.IdRes.llQuestionPic);
        // setDividerDrawable exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pictureContainer.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The row starts with one empty slot; onActivityResult inserts filled slots before the
        // last child, so this slot stays at the end.
        QGUploadPictureView uploadView = new QGUploadPictureView(getActivity());
        uploadView.setClickListener(this);
        pictureContainer.addView(uploadView);

        typeNames = getResources().getStringArray(QGMainActivity.ArrayIds.questionType);

        clearRoleView = (ImageView) view.findViewById(QGMainActivity.IdRes.imgRoleNameClear);
        clearRoleView.setOnClickListener(this);
        clearServerView = (ImageView) view.findViewById(QGMainActivity.IdRes.imgRoleServerClear);
        clearServerView.setOnClickListener(this);

        serverInput = (EditText) view.findViewById(QGMainActivity.IdRes.edRoleServer);
        serverInput.addTextChangedListener(new ServerNameWatcher(this));

        roleInput = (EditText) view.findViewById(QGMainActivity.IdRes.edRoleName);
        roleInput.addTextChangedListener(new RoleNameWatcher(this));

        // The watchers are registered above before this prefill, so setting the text also updates
        // the clear icons to match.
        QGRoleInfo roleInfo = SessionHolder.getRoleInfo();
        if (roleInfo != null) {
            roleInput.setText(roleInfo.getRoleName());
            serverInput.setText(roleInfo.getServerName());
        }

        // Inflated with no parent because it becomes a popup's content rather than part of this
        // layout.
        popupView = inflater.inflate(QGMainActivity.LayoutIds.viewAvatarChiose, null);
        cameraButton = (Button) popupView.findViewById(QGMainActivity.IdRes.btnTakePhoto);
        // Without a camera the button is hidden, leaving only the gallery and cancel choices.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            cameraButton.setOnClickListener(new CameraClickListener(this));
        } else {
            cameraButton.setVisibility(View.GONE);
        }
        galleryButton = (Button) popupView.findViewById(QGMainActivity.IdRes.btnGetPic);
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        dismissButton = (Button) popupView.findViewById(QGMainActivity.IdRes.btnAvatarCancel);
        dismissButton.setOnClickListener(new PopupDismissListener(this));

        // The dialog is built eagerly here; onClick rebuilds it only if it is null.
        buildTypeDialog();

        return view;
    }

    /**
     * Builds the single-choice type dialog with no item checked (-1). A pick goes to
     * TypeSelectListener, which sets the type code, a template text and the label, then dismisses
     * the dialog.
     */
    private void buildTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(QGMainActivity.StringIds.hintMethodType);
        builder.setSingleChoiceItems(typeNames, -1, new TypeSelectListener(this));
        typeDialog = builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the fragment pauses, using the content field's window
        // token.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(contentInput.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current shared instance is cleared, so destroying an older fragment does not
        // drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit takes the current field text and selectedType, adds pictures, and passes the map
        // to the host activity, which must be a QGCustomerServiceActivity with boundService set.
        if (id == submitButton.getId()) {
            HashMap<String, String> form = new HashMap<>();
            form.put("type", String.valueOf(selectedType));
            form.put("content", contentInput.getText().toString());
            form.put("contact", contactInput.getText().toString());
            form.put("serverName", serverInput.getText().toString());
            form.put("roleName", roleInput.getText().toString());
            // Each filled slot's picture goes along as Base64, so the signed request can carry it.
            try {
                // Keys follow slot position, not a count of pictures: the first child maps to
                // picture1, and slots with an empty path are skipped.
                for (int i = 0; i < pictureContainer.getChildCount(); i++) {
                    String path = ((QGUploadPictureView) pictureContainer.getChildAt(i)).picturePath;
                    if (!TextUtils.isEmpty(path)) {
                        // The array is sized from the file length, and readFully fills it exactly
                        // or throws EOFException if the file turns out shorter.
                        byte[] picture = new byte[(int) new File(path).length()];
                        DataInputStream in = new DataInputStream(new FileInputStream(path));
                        in.readFully(picture);
                        in.close();
                        form.put("picture" + (i + 1), Base64.encodeToString(picture, Base64.NO_WRAP));
                    }
                }
            } catch (IOException e) {
                // An IOException ends the loop, so later pictures are left out, yet the form is
                // still sent.
                QGLog.LogException(e);
            }
            ((QGCustomerServiceActivity) getActivity()).boundService.sendQuestion(form);
        }
        if (id == typeSelector.getId()) {
            // Rebuilds the dialog if it is missing, and shows it only when it is not already on
            // screen.
            if (typeDialog == null) {
                buildTypeDialog();
            }
            if (!typeDialog.isShowing()) {
                typeDialog.show();
            }
        }

        if (id == clearRoleView.getId()) {
            roleInput.setText("");
        }

        if (id == clearServerView.getId()) {
            serverInput.setText("");
        }
    }

    /**
     * Empties only the question text; contact, role, server, type and pictures keep their values.
     */
    public void clearContent() {
        contentInput.setText("");
    }

    @Override
    public void onPictureSelected(QGUploadPictureView view) {
        // A slot counts as empty when it lacks either a bitmap or a path. Such a slot is reset to
        // fully empty and the picture-source popup is shown, while tapping a filled slot does
        // nothing here.
        boolean isSelectedWithNoFile = view.picture == null || TextUtils.isEmpty(view.picturePath);

        if (isSelectedWithNoFile) {
            view.picture = null;
            view.picturePath = null;
        }

        if (isSelectedWithNoFile) {
            // Posted through runOnUiThread so the popup is created and shown on the UI thread.
            getActivity().runOnUiThread(new PopupShowRunnable(this));
        }
    }

    @Override
    public void onPictureRemoved(QGUploadPictureView view) {
        // The last remaining slot is reset instead of removed, so the row never becomes empty and
        // a slot for adding pictures remains.
        if (pictureContainer.getChildCount() == 1) {
            view.reset();
        } else {
            pictureContainer.removeView(view);
        }
    }

    /**
     * Handles request code 20 (gallery) and 21 (camera). Each path writes a JPEG at quality 50 and
     * leaves its path in filePath, which then fills a slot. Any failure leaves filePath null, so
     * no slot changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = null;
        // Cancelled results skip straight to dismissing the popup.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            File destinationFile;
            if (requestCode == 20) {
                // album result
                Uri selectedImage = data.getData();

                ContentResolver resolver = getActivity().getContentResolver();
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass decodes only the bounds, giving the size without loading
                    // pixels.
                    options.inJustDecodeBounds = true;
                    InputStream boundsStream = resolver.openInputStream(selectedImage);
                    BitmapFactory.decodeStream(boundsStream, null, options);
                    boundsStream.close();
                    options.inJustDecodeBounds = false;

                    // The new size we want to scale to
                    final int REQUIRED_SIZE = 300;

                    // Find the scale value from the image height
                    int scale;
                    // The scale is the height over 300, truncated. A 1200px-high image gives 4,
                    // while anything under 300px gives 0, which is raised to 1; the decoder may
                    // round the value down to a power of two.
                    scale = (int) (options.outHeight / (float) REQUIRED_SIZE);
                    if (scale <= 0) {
                        scale = 1;
                    }
                    // Decode with inSampleSize
                    options.inSampleSize = scale;
                    // The stream is reopened because the bounds pass consumed the first one.
                    InputStream pictureStream = resolver.openInputStream(selectedImage);
                    bitmap = BitmapFactory.decodeStream(pictureStream, null, options);
                    pictureStream.close();

                    // Gallery copies go to a quickgame/icon folder on external storage, created on
                    // demand, under a random UUID with the hyphens stripped plus .jpg.
                    File destinationDirectory = new File(Environment.getExternalStorageDirectory(), "quickgame/icon");
                    if (!destinationDirectory.exists()) {
                        destinationDirectory.mkdirs();
                    }
                    String rawFileName = UUID.randomUUID().toString();
                    rawFileName = rawFileName.replace("-", "");
                    rawFileName += ".jpg";
                    destinationFile = new File(destinationDirectory, rawFileName);
                    FileOutputStream destFileOutputStream = new FileOutputStream(destinationFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, destFileOutputStream);
                    } finally {
                        destFileOutputStream.close();
                    }
                    filePath = destinationFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 21) {
                // camera result
                Bundle extras = data.getExtras();
                // The camera result's "data" extra is a bitmap. It is saved to the app's internal
                // files directory under a UUID name with the hyphens kept, and recycled after
                // writing.
                bitmap = (Bitmap) extras.get("data");
                destinationFile = new File(getActivity().getFilesDir(), UUID.randomUUID().toString() + ".jpg");
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destinationFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    bos.flush();
                    bos.close();
                    bitmap.recycle();
                    filePath = destinationFile.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(filePath)) {
                // With fewer than 4 children, a new filled slot is inserted at index count-1, just
                // before the last child: one child gives index 0 and then two children. At 4
                // children the last child receives the picture instead, so the row never exceeds 4
                // slots.
                int lastPictureIndex = pictureContainer.getChildCount();
                if (lastPictureIndex < 4) {
                    QGUploadPictureView uploadView = new QGUploadPictureView(getActivity());
                    LinearLayout.LayoutParams uploadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    uploadParams.rightMargin = uploadView.margin;
                    uploadView.setClickListener(this);
                    uploadView.setPicture(filePath);
                    pictureContainer.addView(uploadView, lastPictureIndex - 1, uploadParams);
                } else {
                    ((QGUploadPictureView) pictureContainer.getChildAt(lastPictureIndex - 1)).setPicture(filePath);
                }
            }
        }
        // Any result, whether saved or failed, closes the chooser popup if it is open.
        if (uploadPopup != null && uploadPopup.isShowing()) {
            uploadPopup.dismiss();
        }
    }

    public interface PictureHost {
    }
}
