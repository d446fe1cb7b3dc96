/*
 * Lets the user take a photo or pick one from the gallery, then passes its file path to
 * NewCropperSampleActivity under "imgPath". The screen closes only when the cropper answers with
 * result code 1000, forwarding that intent unchanged with the same code. The camera target file
 * survives activity recreation through the saved state, since onActivityResult needs it once the
 * camera returns.
 */
package com.velmerix.mobile.takephoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.takephoto.view.CropOverlayView;
import com.velmerix.util.FileUtils;
import com.velmerix.util.ImageUtils;

import java.io.File;

/**
 * 拍照或从相册选图,再交给裁剪页;裁剪结果(结果码1000,"CropperPath")原样返回给调用方
 */
public class NewTakePhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell the three results apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final int REQUEST_CROP = 1003;

    /** 拍照保存的文件 */
    private File photoFile;

    @Override protected int getLayoutId() {
        return R.layout.take_photo_main;
    }

    @Override protected void initViews() {
        findViewById(R.id.tv_take_photo_camera).setOnClickListener(this);
        findViewById(R.id.tv_take_photo_album).setOnClickListener(this);
        findViewById(R.id.tv_take_photo_cancel).setOnClickListener(this);
        // 取景框:提示拍照时把题目放在框内
        int width = getResources().getDisplayMetrics().widthPixels;
        // The frame is four fifths of the screen width, centred, at a 4:3 ratio. For example, a
        // width of 1080 gives frame 864, left 108 and height 648.
        int frame = width * 4 / 5;
        int left = (width - frame) / 2;
        ((FrameLayout) findViewById(R.id.fl_take_photo_frame)).addView(new CropOverlayView(this, left, left, frame, frame * 3 / 4,
                Color.WHITE, left, left, left + frame, left + frame * 3 / 4, false));
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Restores the camera target so a camera result arriving after recreation can still locate
        // the photo.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo_camera:
                // Without mounted external storage the camera has nowhere to write, so only a
                // toast is shown.
                if (!FileUtils.isExternalStorageMounted()) {
                    showToast(R.string.take_photo_no_sdcard_text);
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(),
                        NewCropperSampleActivity.appDirName + File.separator + NewCropperSampleActivity.imageDirName);
                FileUtils.createOrExistsFolder(dir);
                // A millisecond timestamp in the name keeps each shot from overwriting an earlier
                // one.
                photoFile = new File(dir, "camera" + System.currentTimeMillis() + ".jpg");
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to photoFile, which is why the camera branch of
                // onActivityResult reads the file and ignores the returned intent.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case R.id.tv_take_photo_album:
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(album, REQUEST_ALBUM);
                break;
            case R.id.tv_take_photo_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            crop(photoFile.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            // The picked content URI is resolved to a file path through ImageUtils; a null path
            // ends the flow silently.
            String path = ImageUtils.getPath(this, data.getData());
            if (path != null) {
                crop(path);
            }
        } else if (requestCode == REQUEST_CROP && resultCode == 1000) {
            setResult(1000, data);
            finish();
        }
    }

    private void crop(String imgPath) {
        Intent intent = new Intent(this, NewCropperSampleActivity.class);
        intent.putExtra("imgPath", imgPath);
        startActivityForResult(intent, REQUEST_CROP);
    }
}
