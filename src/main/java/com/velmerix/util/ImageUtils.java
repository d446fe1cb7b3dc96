/*
 * Decodes image files into bitmaps, resolves file, content and document Uris to local paths, and
 * writes scaled copies of images. Both scaling methods first read only the image bounds. They then
 * pick a power-of-two sample size so the decoder loads no more pixels than needed, and finish with
 * an exact scale. getPath branches on the Uri scheme and the document authority; most branches end
 * in a media query through getDataColumn.
 */
package com.velmerix.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 按原尺寸解码图片文件;文件不存在或无法解码时为 null
     */
    public static Bitmap originalImg(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // The bitmap is decoded at full size, so a large photo can take a lot of memory.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 取 Uri 对应的本地文件路径:file 地址直接取路径,content 地址(含 4.4 起文档选择器返回的地址)查媒体库的 DATA 列;
     * 取不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Document Uris exist only from KitKat on. Each one needs the authority checks below
        // before a path or query can be formed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":", 2);
                // Only the primary volume maps to a known directory; every other volume gives
                // null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:/storage/.../a.jpg" 或下载编号
                if (docId.startsWith("raw:")) {
                    // Drops the four-character "raw:" prefix, leaving the absolute path.
                    return docId.substring(4);
                }
                long id;
                try {
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                // A numeric document id is treated as the download row id and appended to the
                // public downloads content Uri.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:123"
                String[] split = docId.split(":", 2);
                Uri contentUri;
                // The type before the colon picks the media table; anything other than video or
                // audio is looked up as an image.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // Matches the row by the id that follows the colon.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(scheme)) {
            // Other content Uris are queried directly for their data column.
            return getDataColumn(context, uri, null, null);
        }
        // Any other scheme gives null.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            // Only the first row is read; an empty result or a missing column gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
            return null;
        } finally {
            // Closes the cursor on every exit, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 把图片等比解码到不超过 maxWidth x maxHeight(小图不放大);文件无法解码时为 null
     */
    public static Bitmap decodeBitmap(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. Both stay
        // non-positive when the file isn't a readable image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample while one more halving would still cover both limits. For 4000x3000
        // with limits of 800x800 the loop stops at 2, because 3000 / 4 = 750 is under 800.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // Fresh options turn inJustDecodeBounds off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap sampled = BitmapFactory.decodeFile(filePath, options);
        if (sampled == null) {
            return null;
        }
        // In the example above, the 2000x1500 sample gives min(0.4, 0.53) = 0.4, so the result is
        // 800x600.
        float scale = Math.min(1f, Math.min((float) maxWidth / sampled.getWidth(), (float) maxHeight / sampled.getHeight()));
        if (scale >= 1f) {
            return sampled;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, Math.max(1, Math.round(sampled.getWidth() * scale)),
                Math.max(1, Math.round(sampled.getHeight() * scale)), true);
        // Once the scaled copy exists, the sampled bitmap's memory is released.
        sampled.recycle();
        return scaled;
    }

    /**
     * 按屏幕大小缩放图片,见 {@link #decodeBitmapByScreen(String, int, int)}
     */
    public static String decodeBitmapByScreen(String filePath) {
        // Resources.getSystem() gives the whole display's pixel size, independent of any activity.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return decodeBitmapByScreen(filePath, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 把图片等比缩放到不超过 maxWidth x maxHeight(小图不放大),另存到原图所在目录,
     * 文件名为原名加 "_宽x高";返回新文件路径,失败时为 null
     */
    public static String decodeBitmapByScreen(String filePath, int maxWidth, int maxHeight) {
        // An empty path or non-positive limits give null before any file access.
        if (StringUtils.isEmpty(filePath) || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        File srcFile = new File(filePath);
        if (!srcFile.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        // For example, 4000x3000 with limits of 1080x1920 gives a scale of 0.27 and a target of
        // 1080x810.
        float scale = Math.min(1f, Math.min((float) maxWidth / srcWidth, (float) maxHeight / srcHeight));
        int dstWidth = Math.max(1, Math.round(srcWidth * scale));
        int dstHeight = Math.max(1, Math.round(srcHeight * scale));

        // 先按 2 的幂采样,解出的图仍不小于目标大小
        int sampleSize = 1;
        // For that target the loop stops at 2, so 2000x1500 is decoded and then scaled down.
        while (srcWidth / (sampleSize * 2) >= dstWidth && srcHeight / (sampleSize * 2) >= dstHeight) {
            sampleSize *= 2;
        }
        // Read from the bounds pass before the options are replaced. PNG sources stay PNG; all
        // other types are saved as JPEG.
        boolean png = "image/png".equals(options.outMimeType);
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap sampled = BitmapFactory.decodeFile(filePath, options);
        if (sampled == null) {
            return null;
        }
        Bitmap scaled = sampled;
        // An image already within the limits gets scale 1 and sample 1, so rescaling is skipped,
        // but it is still written as a copy.
        if (sampled.getWidth() != dstWidth || sampled.getHeight() != dstHeight) {
            scaled = Bitmap.createScaledBitmap(sampled, dstWidth, dstHeight, true);
            sampled.recycle();
        }

        String name = srcFile.getName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with a dot whole; for example, "photo.jpeg"
        // becomes "photo_1080x810.jpg".
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        File dstFile = new File(srcFile.getParentFile(), baseName + "_" + dstWidth + "x" + dstHeight + (png ? ".png" : ".jpg"));
        OutputStream out = null;
        try {
            // An existing file with the target name is truncated and overwritten.
            out = new FileOutputStream(dstFile);
            // The quality of 90 affects JPEG only, since PNG is lossless. A false result from
            // compress returns null.
            if (!scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return dstFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path after compress, including when scaled is the decoded bitmap
            // itself.
            scaled.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
