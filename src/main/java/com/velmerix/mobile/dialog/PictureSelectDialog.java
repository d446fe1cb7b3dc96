/*
 * Presents a bottom-sheet style choice between taking a photo and picking one. The camera and
 * gallery rows each call the matching method of OnSelectClickListener and then dismiss, while the
 * exit row only dismisses. The listener is supplied through newInstance or setListener and is kept
 * in a plain field.
 */
package com.velmerix.mobile.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

public class PictureSelectDialog extends BaseDialog implements OnClickListener {
	@Bind(R.id.ll_take_pic)
	protected LinearLayout ll_take_pic;
	@Bind(R.id.ll_photo_takepic)
	protected LinearLayout ll_photo_takepic;
	@Bind(R.id.ll_photo_selectpic)
	protected LinearLayout ll_photo_selectpic;
	@Bind(R.id.ll_photo_exit)
	protected LinearLayout ll_photo_exit;
	/**
	 * Not stored in the arguments, so it exists only on the instance it was set on.
	 */
	private OnSelectClickListener listener;

	@Override
	protected int getLayoutId() {
		return R.layout.pictureselectdialog;
	}

	@Override
	protected void initViews() {
		ll_photo_takepic.setOnClickListener(this);
		ll_photo_selectpic.setOnClickListener(this);
		ll_photo_exit.setOnClickListener(this);
		// Anchors the dialog to the bottom edge and stretches the container to at least the
		// screen's pixel width, e.g. 1080 on a 1080-pixel-wide display.
		setGravity(Gravity.BOTTOM);
		int width = getResources().getDisplayMetrics().widthPixels;
		ll_take_pic.setMinimumWidth(width);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener may be null for a dialog created without newInstance or setListener,
		// or after the fragment is recreated; the click then only dismisses.
		case R.id.ll_photo_takepic:
			if (listener != null) {
				listener.onCamramClick();
			}
			dismiss();
			break;
		case R.id.ll_photo_exit:
			dismiss();
			break;
		case R.id.ll_photo_selectpic:
			if (listener != null) {
				listener.onPhotoClick();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public OnSelectClickListener getListener() {
		return listener;
	}

	public void setListener(OnSelectClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Creates the dialog with no arguments and hands the listener to setListener.
	 */
	public static PictureSelectDialog newInstance(
			OnSelectClickListener listener) {
		PictureSelectDialog mbd = new PictureSelectDialog();
		mbd.setListener(listener);
		return mbd;
	}

	public interface OnSelectClickListener {
		public void onCamramClick();

		public void onPhotoClick();
	}
}
