/*
 * Handles the upload-token response for one picked image and passes the token and file name from
 * its "data" map, with the image's Uri and view tag, to WhiteboardView.uploadToQiniu.
 */
package com.velmerix.mobile.whiteboard.view;

import android.net.Uri;

import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.problem.media.FileUploadHelper;

import java.util.Map;

class UploadTokenCallback extends BaseActivity.ApiCallback {
   final WhiteboardView owner;
   final Uri uri;
   final String viewTag;

   UploadTokenCallback(WhiteboardView whiteboardView, BaseActivity baseActivity, Uri uri, String viewTag) {
      baseActivity.super();
      this.owner = whiteboardView;
      this.uri = uri;
      this.viewTag = viewTag;
   }

   @Override
   protected void onApiSuccess(Map<String, Object> datainfomap) {
      Map<String, Object> mapData = (Map) datainfomap.get("data");
      // A response without a "data" map ends here: no upload starts and nothing is shown to the
      // user.
      if (mapData != null) {
         this.owner.uploadToQiniu(this.uri, (String) mapData.get(FileUploadHelper.UPTOKEN_KEY), (String) mapData.get(FileUploadHelper.FILENAME_KEY), this.viewTag);
      }
   }
}
