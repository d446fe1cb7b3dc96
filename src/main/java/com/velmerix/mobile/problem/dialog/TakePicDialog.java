/*
 * Bottom-anchored dialog for acting on one picture: view it full size, delete it, or close. Before
 * showing it, the host calls setOnAddPicListener with a Context and a PicListener, and calls
 * setImagePath. onClick uses that context to open a PhotoViewDialog on imagePath and uses the
 * listener to report a deletion. A crop result that arrives through onActivityResult with request
 * code 1000 passes its CropperPath extra to addPic and closes the dialog.
 */
package com.velmerix.mobile.problem.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseDialog;
import com.velmerix.mobile.dialog.PhotoViewDialog;

public class TakePicDialog extends BaseDialog implements View.OnClickListener {

	@Bind(R.id.ll_take_pic)
	LinearLayout ll_take_pic;
	@Bind(R.id.ll_photo_checkpic)
	LinearLayout ll_photo_checkpic;
	@Bind(R.id.ll_photo_takepic)
	LinearLayout ll_photo_takepic;
	@Bind(R.id.ll_photo_exit)
	LinearLayout ll_photo_exit;
	@Bind(R.id.ll_photo_deletepic)
	LinearLayout ll_photo_deletepic;

	private String imagePath = "";

	private Context context;

	public interface PicListener {
		public void addPic(String cropperPath);

		public void deletePic();
	}

	/**
	 * Because the field is static, every instance shares the listener that was registered last.
	 * The assignment through this in setOnAddPicListener still writes this shared field.
	 */
	private static PicListener picListener;

	@Override
	protected int getLayoutId() {
		return R.layout.photo_add_image;
	}

	@Override
	protected void initViews() {
		setCancelable(true);
		ll_photo_checkpic.setOnClickListener(this);
		ll_photo_takepic.setOnClickListener(this);
		ll_photo_deletepic.setOnClickListener(this);
		ll_photo_exit.setOnClickListener(this);
		this.setGravity(Gravity.BOTTOM);
		// A minimum width equal to the screen width in pixels makes the bottom sheet span edge to
		// edge.
		int winWidth = getResources().getDisplayMetrics().widthPixels;
		ll_take_pic.setMinimumWidth(winWidth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_photo_checkpic:
				PhotoViewDialog photoViewDialog = new PhotoViewDialog();
				photoViewDialog.setLocalImgPath(imagePath);
				// The context given to setOnAddPicListener must be a BaseActivity for this cast to
				// succeed.
				photoViewDialog.show(((BaseActivity) context).getSupportFragmentManager(), "photoviewdialog");
				break;
			case R.id.ll_photo_deletepic:
				picListener.deletePic();
				dismiss();
				break;
			case R.id.ll_photo_exit:
				dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * 图片地址
	 * 
	 * @param mPath
	 */
	public void setImagePath(String mPath) {
		this.imagePath = mPath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 裁剪图片的返回结果
		if (requestCode == 1000 && data != null) {
			if (picListener != null) {
				String cropperpath = data.getStringExtra("CropperPath");
				picListener.addPic(cropperpath);
			}
			dismiss();
		}
	}

	public void setOnAddPicListener(Context content, PicListener picListener) {
		this.context = content;
		this.picListener = picListener;
	}

}
