/*
 * Uploads a local file to Qiniu storage in two asynchronous steps. sendContentData fetches an
 * upload token and a target file name from the app's token endpoint. uploadWithToken then resolves
 * the Uri to a filesystem path and hands it to Qiniu's UploadManager. The key reported on
 * completion goes into a static field that getKey returns; it is null until an upload reports a
 * key and is never cleared, so a caller may read the key of an earlier upload.
 */
package com.velmerix.mobile.problem.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.okhttp.OkHttpUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class FileUploadHelper {
	static String key;
	private static UploadManager uploadManager;
    public static String UPTOKEN_KEY = "token";
    public static String FILENAME_KEY = "filename";

	public static void sendContentData(String accessToken, final Uri uri,final Context mContext) {
		// mContext must be a BaseActivity, because the callback is created as its inner class.
		// Another Context type throws ClassCastException, and null fails requireNonNull.
		OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.tokenPath), Objects.requireNonNull((BaseActivity) mContext).new ApiCallback() {
			@Override
			protected void onApiSuccess(Map<String, Object> datainfomap) {
				Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");
				// Without a data map in the response, no upload starts and the caller is not told.
				if (mapData != null) {
					String uptoken = (String) mapData.get(UPTOKEN_KEY);
				    String filename = (String) mapData.get(FILENAME_KEY);
					Uri uri2 = uri;
					uploadWithToken(uri2, uptoken,filename,mContext);
				}
			}
		});
	}

	private static void uploadWithToken(Uri uri, String uptoken, String filename, Context mContext) {
	    // Each call replaces the shared UploadManager with a new one.
	    uploadManager = new UploadManager();
		String path = getRealFilePath(mContext, uri);
		// The trailing null passes no extra upload options.
		uploadManager.put(path, filename, uptoken, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				Log.d("Log", "key:"+key+",\r\n info:"+info + ",\r\n res:" + res);
				// A null key leaves any previously stored key in place.
				if (key != null) {
					FileUploadHelper.key = key;
				}
			}
		}, null);
	}

	public static String getKey() {
		String key=null;
		if (FileUploadHelper.key != null) {
			key = FileUploadHelper.key;
		}
		return key;
	}


    public static String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

}
