/*
 * Tests the take-photo screen's path from camera to cropper and back. The camera is faked by
 * writing a 200x100 PNG to the file named in the capture intent, then handing the activity a
 * successful result, so real bitmap sizes can be checked after rotating and cropping. The
 * cropper's result code and path are then fed back to the take-photo screen, which must pass them
 * on. The second test puts a plain file where the crops' folder goes, checks that the failure is
 * shown, and restores the folder afterwards.
 */
package com.velmerix.mobile.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.takephoto.activity.NewCropperSampleActivity;
import com.velmerix.mobile.takephoto.activity.NewTakePhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Native graphics make Bitmap encode and decode work on real pixels, so the cropped size can be
 * measured.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewTakePhotoActivityTest extends AppTestCase {

    @Test
    public void takenPhotoIsRotatedCroppedAndItsPathReturned() throws IOException {
        // External storage is marked mounted before the screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NewTakePhotoActivity activity = start(NewTakePhotoActivity.class);
        click(activity, R.id.tv_take_photo_camera);
        Intent camera = waitForNext(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the device's camera writes a 200x100 photo to the file it was given
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK for the camera intent, which leads the screen to send the crop
        // intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        Intent cropIntent = waitForNext(activity);
        assertEquals(photo.getPath(), cropIntent.getStringExtra("imgPath"));
        NewCropperSampleActivity cropper = start(NewCropperSampleActivity.class, cropIntent);
        click(cropper, R.id.Button_rotate);
        click(cropper, R.id.Button_crop);
        waitFor(cropper::isFinishing);
        assertEquals(1000, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        File croppedFile = new File(cropped.getStringExtra("CropperPath"));
        assertTrue(croppedFile.isFile());
        // rotated to 100x200, then the crop window (a tenth in from each side) is cut out
        Bitmap result = BitmapFactory.decodeFile(croppedFile.getPath());
        // Rotating 200x100 gives 100x200; cutting a tenth from each side leaves 100 - 2*10 = 80
        // wide and 200 - 2*20 = 160 high.
        assertEquals(80, result.getWidth());
        assertEquals(160, result.getHeight());

        // Hands the cropper's result back; the take-photo screen finishes with the same code 1000
        // and the same path.
        shadowOf(activity).receiveResult(cropIntent, 1000, cropped);
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        assertEquals(croppedFile.getPath(), shadowOf(activity).getResultIntent().getStringExtra("CropperPath"));
    }

    @Test
    public void aCropThatCannotBeWrittenIsReportedAndTheScreenStays() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a file stands where the crops' folder goes, so the crop cannot be written
        Field dirPath = NewCropperSampleActivity.class.getDeclaredField("imageDirPath");
        dirPath.setAccessible(true);
        File dir = new File((String) dirPath.get(null));
        File aside = new File(dir.getParentFile(), "aside");
        // Moves any existing folder aside; moved is false when there was none, and then nothing is
        // restored.
        boolean moved = dir.renameTo(aside);
        dir.getParentFile().mkdirs();
        // Must succeed so a plain file, not a folder, sits at that path.
        assertTrue(dir.createNewFile());
        try {
            NewCropperSampleActivity cropper = start(NewCropperSampleActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewCropperSampleActivity.class).putExtra("imgPath", photo.getPath()));
            click(cropper, R.id.Button_crop);
            waitForToast(cropper.getString(R.string.crop_save_failed_text));
            // The cropper shows the save-failed toast and stays open instead of returning a
            // result.
            assertFalse(cropper.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the folder is back for other tests.
            dir.delete();
            if (moved) {
                aside.renameTo(dir);
            }
        }
    }
}
