/*
 * Shows one image full-size in a PhotoView dialog. newInstance stores a url in the arguments, and
 * initViews starts a Picasso load of it. If setLocalImgPath was called before the views were
 * built, a bitmap decoded from that file is then set directly on the view.
 */
package com.velmerix.mobile.dialog;

import android.os.Bundle;

import butterknife.Bind;

import com.velmerix.util.ImageUtils;
import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;
import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewDialog extends BaseDialog{
    @Bind(R.id.iv_photo_view_id)
    protected PhotoView iv_photo_view_id;
	/**
	 * Held only in this field and not in the arguments, so it must be set before initViews runs
	 * and is gone if the fragment is recreated.
	 */
	private  String localImgPath;
	@Override
	protected int getLayoutId() {
		return R.layout.photoviewlayout;
	}

	@Override
	protected void initViews() {
		Bundle bundle =getArguments();
		if(bundle!=null){
			String url = bundle.getString("url");
			// Picasso rejects an empty path, so a missing or empty url is replaced with a bare
			// scheme before loading.
			if(StringUtils.isEmpty(url))url="http://";
			Picasso.with(getActivity()).load(url).into(iv_photo_view_id);
		}
		// Both "" and null are skipped. Any other path is turned into a File and decoded through
		// ImageUtils.originalImg.
		if(!"".equals(localImgPath)&&localImgPath!=null){
			File imgfile = new File(localImgPath);
			iv_photo_view_id.setImageBitmap(ImageUtils.originalImg(imgfile));
		}
		
	}
	public static PhotoViewDialog newInstance(String url) {
		PhotoViewDialog mbd = new PhotoViewDialog();
		Bundle bd = new Bundle();
		bd.putString("url", url);
		mbd.setArguments(bd);
		return mbd;
	}
	public void setLocalImgPath(String localImgPath) {
		this.localImgPath = localImgPath;
	}
	
}
