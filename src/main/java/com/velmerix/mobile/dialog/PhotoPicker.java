/*
 * Lets the user pick a photo from the camera or an image picker, runs it through the system crop
 * activity, and turns the cropped image into a rounded-corner bitmap. The constructor fixes a
 * random .png path under ApiUrls.sdImageDir, and camera output, the copied picked file and crop
 * output all go to that one photoPath. showDialog must be called first, since it stores the
 * activity, and optionally the fragment, that later launches and results use. The host must
 * forward onActivityResult here: requests 1 (camera) and 2 (picker) lead to crop request 3, which
 * builds the bitmap and calls the listener's showPhoto, after which showBitmap can display it.
 */
package com.velmerix.mobile.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.velmerix.util.FileUtils;
import com.velmerix.util.ImageUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseDialog;

import java.io.File;
import java.util.UUID;

public class PhotoPicker {
     private Activity activity = null;
     /**
      * When set, activities are started from this fragment so their results reach the fragment's
      * onActivityResult; otherwise the activity is used.
      */
     private Fragment fragment = null;
     /**
      * Shared target file for camera capture, picked-file copy and crop output; after request 3 it
      * is replaced by the path of the saved rounded bitmap.
      */
     private String photoPath = null;
     /**
      * Current result bitmap, held here and recycled by destoryBitmap.
      */
     private Bitmap bitmap = null;
     private PhotoResultListener listener = null;
     private BaseDialog dialog = null;
     public PhotoPicker(PhotoResultListener listener) {
          this.listener = listener;
          // A random UUID name gives each picker its own file, such as "<uuid>.png" inside
          // ApiUrls.sdImageDir.
          String photoName = UUID.randomUUID().toString() + ".png";
          File file = new File(ApiUrls.sdImageDir, photoName);
          photoPath = file.getAbsolutePath();
     }
     public String getPhotoPath() {
          return this.photoPath;
     }
     /**
      * Later camera, picker and crop steps all read this path, so changing it redirects every
      * following step.
      */
     public void setPhotoPath(String pathName) {
          this.photoPath = pathName;
     }
     public void setBitmap(Bitmap bmp) {
          this.bitmap = bmp;
     }
     /**
      * Does nothing until a bitmap has been produced or set.
      */
     public void showBitmap(ImageView imageView) {
          if (bitmap != null)
               imageView.setImageBitmap(bitmap);
     }
     /**
      * Recycles the held bitmap and clears the field, so showBitmap does nothing until a new
      * bitmap arrives.
      */
     public void destoryBitmap() {
          if (bitmap != null)
               bitmap.recycle();
          bitmap = null;
     }

     /**
      * The activity is stored before the dialog is built because the launch and result methods
      * read it; it must be a BaseActivity, since the cast supplies the support fragment manager.
      */
     public void showDialog(Activity activity) {
          this.activity = activity;
          dialog = createPickerDialog(this.activity);
          if (dialog != null) {
               dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "pickPhotoDialog");
          }
     }

     /**
      * The fragment's activity is still stored, because toasts, media scanning and the dialog's
      * fragment manager go through it.
      */
     public void showDialog(Fragment fragment) {
          this.fragment = fragment;
          this.activity = fragment.getActivity();
          dialog = createPickerDialog(this.activity);
          if (dialog != null) {
               dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "pickPhotoDialog");
          }
     }

     private void dismissDialog() {
          if (dialog != null)
               dialog.dismiss();
          dialog = null;
     }

     /**
      * Handles the request codes this class launches with: 1 camera, 2 picker, 3 crop. Results
      * other than RESULT_OK are ignored, and the method returns false in every path.
      */
     public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
          if (resultCode == Activity.RESULT_OK) {
               switch (requestCode) {
                    case 1:
                         dismissDialog();
                         // The camera wrote straight to photoPath through EXTRA_OUTPUT, so
                         // cropping starts from that file.
                         startCropActivity(photoPath);
                    break;
                    case 2:
                         // A null intent or null data Uri stops the flow here, and the picker
                         // dialog stays open because this case does not dismiss it.
                         if (data != null) {
                              if (data.getData() != null) {
                                   Uri sdcardUri = data.getData();
                                   //将选中的图片复制到目标路径后再裁剪
                                   File selectedFile = new File(ImageUtils.getPath(activity,sdcardUri));
                                   // Copying into photoPath lets the crop read and write the same
                                   // file, just as in the camera path.
                                   FileUtils.copyFileTo(selectedFile,new File(photoPath));
                                   startCropActivity(photoPath);
                              }
                         }
                    break;
                    case 3:
                         dismissDialog();
                         // The crop wrote its output to photoPath; if the file is missing, a toast
                         // reports the failure instead.
                         if (new File(photoPath).exists()) {
                              Bitmap bmp = ImageUtils.extractThumbNail(photoPath);//截取bitmap
                              // Frees any bitmap from an earlier pick before the new one replaces
                              // it.
                              destoryBitmap();
                              if (bmp == null) {
                                   break;
                              }
                              bitmap = ImageUtils.toRoundCorner(bmp, 5.0f);//转换成圆角bitmap
                              if (bitmap != null) {
                                   // photoPath now points at the newly saved rounded file, so
                                   // getPhotoPath returns that file rather than the crop output.
                                   photoPath = ImageUtils.saveBitmapToFile(ApiUrls.sdImageDir, bitmap);//保存成文件
                                   bitmap = ImageUtils.originalImg(new File(photoPath));//生成新的bitmap
                                   // The listener is called only after bitmap holds the reloaded
                                   // image, so showPhoto can use showBitmap.
                                   listener.showPhoto();
                                   bmp.recycle();
                              }
                         } else {
                              ((BaseActivity) activity).showToast(activity.getString(R.string.save_file_fail));
                         }
                    break;
               }
          }
          return false;
     }

     /**
      * Both dialog buttons launch from this picker, so their results come back through the same
      * request codes.
      */
     private BaseDialog createPickerDialog(final Activity activity) {
          PictureSelectDialog pictureSelectDialog = PictureSelectDialog.newInstance(new PictureSelectDialog.OnSelectClickListener() {
               @Override
               public void onPhotoClick() {
                    doPickPhotoFromGallery();
               }

               @Override
               public void onCamramClick() {
                    doTakePhoto();
               }
          });
          return pictureSelectDialog;
     }

     /**
      * Asks the camera app to write the full image to photoPath; request code 1 routes the result
      * to the crop step.
      */
     public void doTakePhoto() {
          Intent cameraIntent = createCameraIntent(new File(photoPath));
          if (fragment != null)
               fragment.startActivityForResult(cameraIntent, 1);
          else
               activity.startActivityForResult(cameraIntent, 1);
     }

     /**
      * Starts the image picker with request code 2; the chosen image is copied into photoPath in
      * onActivityResult.
      */
     public void doPickPhotoFromGallery() {
          Intent cameraIntent = createGalleryIntent(new File(photoPath));
          if (fragment != null)
               fragment.startActivityForResult(cameraIntent, 2);
          else
               activity.startActivityForResult(cameraIntent, 2);
     }

     /**
      * Asks the media scanner to index the file, without waiting for a callback, then starts the
      * crop with request code 3.
      */
     protected void startCropActivity(String photoPath) {
          File file = new File(photoPath);
          MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[] { photoPath }, new String[] { null },
                    null);
          Intent cameraIntent = getCropImageIntent(Uri.fromFile(file));
          if (fragment != null)
               fragment.startActivityForResult(cameraIntent, 3);
          else
               activity.startActivityForResult(cameraIntent, 3);
     }

     private static Intent createCameraIntent(File f) {
          final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
          return intent;
     }

     /**
      * From ImageUtils.KITKAT_API_LEVEL upward the action becomes ImageUtils.ACTION_OPEN_DOCUMENT,
      * below it stays GET_CONTENT; CATEGORY_OPENABLE and the image type limit results to openable
      * images.
      */
     private Intent createGalleryIntent(File f) {
          final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
          if (Build.VERSION.SDK_INT >= ImageUtils.KITKAT_API_LEVEL) {
               intent.setAction(ImageUtils.ACTION_OPEN_DOCUMENT);
          } else {
               intent.setAction(Intent.ACTION_GET_CONTENT);
          }
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setType("image/*");// 相片类型
          return intent;
     }

     /**
      * The crop writes a JPEG to the current photoPath instead of returning the bitmap inside the
      * result intent.
      */
     public Intent getCropImageIntent(Uri photoUri) {
          Intent intent = new Intent("com.android.camera.action.CROP");
          intent.setDataAndType(photoUri, "image/*");
          intent.putExtra("crop", "true");
          intent.putExtra("return-data", false);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
          intent.putExtra("return-data", false);
          intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
          intent.putExtra("noFaceDetection", true); // no face detection
          return intent;
     }

     /**
      * Called once a new rounded bitmap is ready in the picker.
      */
     public interface PhotoResultListener {
          public void showPhoto();
     }
}
