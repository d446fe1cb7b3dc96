/*
 * Dialog that shows a caller-supplied list of image maps in a grid; a long press on an entry hands
 * that entry's map to the caller's callback and closes the dialog. Create it through newInstance,
 * so the list and callback are set before initViews builds the adapter from them.
 */
package com.velmerix.mobile.whiteboard.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;
import com.velmerix.mobile.whiteboard.adapter.ImageAdapter;

import java.util.List;
import java.util.Map;

public class UpLoadImageDialog extends BaseDialog {

  @Bind(R.id.gv_whiteboard_upload_image)
  GridView gv_image;
  private ImageAdapter adapter;
  private List<Map<String, String>> imageList;
  public OperateCallback callback;

  @Override protected int getLayoutId() {
    return R.layout.whiteboard_upload_image_layout;
  }

  @Override protected void initViews() {
    adapter = new ImageAdapter(getContext(), imageList);
    gv_image.setAdapter(adapter);
    gv_image.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imageList, the same list the adapter was built from, so the pressed
        // cell and the map passed on match.
        callback.OnUpLoadImageListener(imageList.get(position));
        dismiss();
        // Returning false reports the long press to the grid as not handled.
        return false;
      }
    });
  }

  public static UpLoadImageDialog newInstance(List<Map<String, String>> imgList,
    OperateCallback optionsOperateCallBack) {
    UpLoadImageDialog weikeUploadOptDialog = new UpLoadImageDialog();
    weikeUploadOptDialog.imageList = imgList;
    weikeUploadOptDialog.callback = optionsOperateCallBack;
    return weikeUploadOptDialog;
  }

  public interface OperateCallback {
    void OnUpLoadImageListener(Map<String, String> map);
  }
}
