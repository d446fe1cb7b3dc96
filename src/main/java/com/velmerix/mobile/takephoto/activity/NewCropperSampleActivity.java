/*
 * Lets the user rotate and crop a picture whose path arrives in the "imgPath" intent extra, then
 * writes the crop to external storage and hands its path back to the caller. On start, a large
 * source is first shrunk into a JPEG copy by decodeSmallBitmap and then decoded into the crop
 * view. The crop button makes sure the app and image directories exist, captures the cropped
 * bitmap into a field, and starts CropSaveTask, which calls saveBitmap on a worker thread. On
 * success saveBitmap sets result code 1000 with the "CropperPath" extra and finishes the activity.
 * The task's post-step then dismisses the progress dialog.
 */
package com.velmerix.mobile.takephoto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velmerix.util.FileUtils;
import com.velmerix.util.ImageUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.takephoto.cropperimage.CropImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class NewCropperSampleActivity extends BaseActivity {
    /**
     * Assigned on the UI thread by the crop button before the task starts, then read by
     * CropSaveTask on its worker thread.
     */
    Bitmap croppedBitmap;
    private CropImageView cropImageView;
    private Bitmap sourceBitmap;
    /**
     * Holds the most recently written crop; its path string becomes the "CropperPath" result
     * extra.
     */
    private File savedFile;

    // 裁剪后图片存放的目录名
    public static String appDirName = "Hooray";
    public static String imageDirName = "Image";

    /**
     * Resolved once, when the class loads, from the external storage root, so later changes to
     * appDirName do not move it.
     */
    private static final String rootDirPath = Environment
            .getExternalStorageDirectory() + File.separator + appDirName + File.separator;
    /**
     * Nests imageDirName under the root, giving a path such as root + "/Hooray/Image/".
     */
    private static final String imageDirPath = rootDirPath + imageDirName + File.separator;
    /**
     * Bounds passed to ImageUtils.decodeBitmap when decodeSmallBitmap shrinks a large source.
     */
    public static int maxDisplayWidth = 768;
    public static int maxDisplayHeight = 480;

    /**
     * Sets the window to fullscreen as a side effect before returning the layout resource.
     */
    @Override protected int getLayoutId() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.photo_cropper_main;
    }

    @Override protected void initData(Bundle savedInstanceState) {

    }

    @Override protected void initViews() {
        init();
    }

    /**
     * 按钮或listener的初始化放在这里
     */
    public void init() {
        cropImageView = (CropImageView) findViewById(R.id.new_cropImageView);
        Intent intent = getIntent();
        String imgPath = intent.getStringExtra("imgPath");

        // 先压缩过大的原图，再解码显示
        sourceBitmap = BitmapFactory.decodeFile(
                decodeSmallBitmap(imgPath));
        // Shows the shrunk copy when the source was large, or the original otherwise.
        cropImageView.setImageBitmap(sourceBitmap);

        final ImageView rotateButton = (ImageView) findViewById(R.id.Button_rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });

        final ImageView backButton = (ImageView) findViewById(R.id.Button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        final ImageView cropButton = (ImageView) findViewById(R.id.Button_crop);
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //检查存放图片的文件夹
                if (!FileUtils.isExternalStorageMounted()) {
                    //SD卡未插入
                    Toast.makeText(NewCropperSampleActivity.this, "请插入外部SD存储卡", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // mkdir creates only the last path element, so the root has to exist before
                    // the image directory can be made.
                    File file = new File(rootDirPath);
                    if (!file.exists()) {
                        //没有存放Hooray文件夹的根目录
                        file.mkdir();
                    }
                    File file1 = new File(imageDirPath);
                    if (!file1.exists()) {
                        //没有存放图片的目录
                        file1.mkdir();
                    }
                }
                // The crop is taken here on the UI thread, so the worker only encodes and writes
                // it.
                croppedBitmap = cropImageView.getCroppedImage();
                new CropSaveTask().execute();
            }
        });
    }



    /**
     * Encodes the whole bitmap to PNG bytes in memory, then writes them to a file named from the
     * current time in milliseconds. Every exception is printed and swallowed, so a failed save
     * shows only because the activity does not finish.
     */
    private void saveBitmap(String path, Bitmap bitmap) {
        ByteArrayOutputStream byteArray = null;
        BufferedOutputStream buff = null;
        FileOutputStream stream = null;
        try {
            byteArray = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored by the compressor.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
            byte[] bytes = byteArray.toByteArray();
            // The target directory is the path returned by decodeSmallBitmap for the given
            // directory path.
            String savePath = decodeSmallBitmap(path);
            savedFile =
                    new File(savePath, "" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            }
            stream = new FileOutputStream(savedFile);
            buff = new BufferedOutputStream(stream);
            buff.write(bytes);
            // The result is set before finish() so that the caller receives it.
            setResult(1000, new Intent().putExtra("CropperPath", savedFile + ""));
            NewCropperSampleActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure while closing one does not skip
            // the others.
            if (byteArray != null) {
                try {
                    byteArray.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 原图大于307200字节时按最大显示尺寸压缩并另存
     *
     * @param imgPath
     *            原图地址
     * @return 缩小后图片地址，解码失败时为null
     */
    public static String decodeSmallBitmap(String imgPath) {
        String photoPath;
        photoPath = imgPath;
        // File.length() returns 0 for a missing file, so a missing path takes the first branch and
        // is returned unchanged.
        long srcFileSize = new File(imgPath).length();
        // The threshold is 512 * 600 = 307200 bytes; a 300000-byte file is used as it is, while a
        // 400000-byte file is shrunk.
        if (srcFileSize <= (512 * 600)) {
            // 图片小于或等于307200字节 则直接使用原图
            photoPath = imgPath;
        } else {
            int imageWidth = maxDisplayWidth;
            int imageHeight = maxDisplayHeight;
            // Appends the current milliseconds and ".png" to the full source path, so "a.jpg"
            // becomes "a.jpg<millis>.png" beside the source; the bytes written are JPEG.
            photoPath = imgPath + Calendar.getInstance().getTimeInMillis() + ".png";
            // Decodes within the 768x480 bounds; a null result returns null before any file is
            // written.
            Bitmap combinedBitmap = ImageUtils.decodeBitmap(imgPath, imageWidth, imageHeight);
            if (combinedBitmap == null) {
                return null;
            }
            try {
                File file = new File(photoPath);
                BufferedOutputStream bos =
                        new BufferedOutputStream(new FileOutputStream(file));
                combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                //压缩质量为50
                bos.flush();
                bos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Recycling frees the pixel memory; only the file path is used after this point.
            if (combinedBitmap != null && !combinedBitmap.isRecycled()) {
                //手动释放
                combinedBitmap.recycle();
            }
        }

        return photoPath;
    }

    /**
     * execute() is called with no arguments, so params is empty and the result is always null.
     */
    private class CropSaveTask extends AsyncTask<String, Integer, Object> {
        ProgressDialog progressDialog = null;

        @Override protected Object doInBackground(String... params) {
            return saveCroppedImage(params);
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog is shown while the save is in
         * progress.
         */
        @Override protected void onPreExecute() {
            progressDialog = new ProgressDialog(NewCropperSampleActivity.this);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("正在进行裁剪操作，请稍候");
            progressDialog.show();
        }

        @Override protected void onPostExecute(Object o) {

            // The dialog is dismissed whether the save succeeded or not, because saveBitmap
            // catches every exception; a save that did not finish the screen failed, and says so.
            progressDialog.cancel();
            // isFinishing() is also true if the back button was pressed during the save, and in
            // that case the toast is suppressed.
            if (!isFinishing()) {
                showToast(R.string.crop_save_failed_text);
            }
        }

        /**
         * Ignores params and always writes croppedBitmap under imageDirPath.
         */
        protected Object saveCroppedImage(String... params) {
            saveBitmap(imageDirPath, croppedBitmap);
            return null;
        }
    }
}
