/*
 * Offers to pick a photo and returns the picked file through ImageCallback. OK checks camera and
 * storage permission, then opens MediaPickerActivity for one cropped photo saved as JPEG. The
 * picker's answer arrives in onActivityResult under PICK_IMAGE_REQUEST_CODE; there the first
 * picked item becomes a File, goes to the callback, and the dialog closes. A cancelled pick, an
 * empty selection or a failure while getting the file leaves the dialog open.
 */
package live.gem.coreapp.android.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.PermissionChecker;
import live.gem.coreapp.vendor.android.java.StringFormatter;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Picks one photo with the media picker, cropped square (logos) or 16:9 (banners), and hands the
 * file to the callback. Nothing is delivered when the pick is cancelled.
 */
public class ImagePickerDialog extends BaseDialog implements View.OnClickListener {

    public interface ImageCallback {
        void result(File file);
    }

    public static final String TAG = ImagePickerDialog.class.getName().toString();

    /**
     * Matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 113;

    @BindView(R.id.messageTXT)
    TextView messageTXT;

    @BindView(R.id.okBTN)
    View okBTN;

    @BindView(R.id.closeBTN)
    View closeBTN;

    private String title;
    /**
     * true gives a 1:1 crop and false a 16:9 crop.
     */
    private boolean isSquare;
    private ImageCallback imageCallback;

    /**
     * An empty title keeps the layout's text.
     */
    public static ImagePickerDialog newInstance(String title, boolean isSquare, ImageCallback imageCallback) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        dialog.title = title;
        dialog.isSquare = isSquare;
        dialog.imageCallback = imageCallback;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_image_picker;
    }

    @Override
    public void onViewReady() {
        okBTN.setOnClickListener(this);
        closeBTN.setOnClickListener(this);

        if (!StringFormatter.isEmpty(title)) {
            messageTXT.setText(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                openFilePicker();
                break;
        }
    }

    /**
     * Opens the picker only when camera and storage are granted; otherwise they are requested and
     * the user taps again.
     */
    private void openFilePicker() {
        if (PermissionChecker.checkPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            MediaOptions.Builder builder = new MediaOptions.Builder();
            // Only photos are offered, and each one goes through the cropper.
            builder.selectPhoto().setIsCropped(true);
            if (isSquare) {
                builder.setAspectX(1).setAspectY(1);
            } else {
                builder.setAspectX(16).setAspectY(9);
            }

            MediaOptions options = builder.setFixAspectRatio(false).build();
            options.setCompressFormat(Bitmap.CompressFormat.JPEG);
            // The request code given here is the one onActivityResult checks for.
            MediaPickerActivity.open(this, PICK_IMAGE_REQUEST_CODE, options);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the superclass sees the result, any other request code, or a result other than
        // RESULT_OK such as a cancelled pick, is ignored.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<MediaItem> media = MediaPickerActivity.getMediaItemSelected(data);
            // Only the first item is used; an empty list leaves the dialog open.
            if (media.size() > 0) {
                try {
                    // The callback runs before dismissal, so it receives the file while the dialog
                    // is still attached.
                    File file = media.get(0).getFile(getActivity());
                    if (imageCallback != null) {
                        imageCallback.result(file);
                    }
                    // The result can arrive before the host resumes, when a plain dismiss would
                    // throw.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    // A failure in getting the file is only printed; no callback runs and the
                    // dialog stays open.
                    e.printStackTrace();
                }
            }
        }
    }
}
