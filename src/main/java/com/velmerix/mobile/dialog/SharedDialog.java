/*
 * Offers sharing one item to Wechat, Wechat Moments, QQ or QQ Zone from a dialog at the bottom of
 * the screen. newInstance puts the item's id, title, content, image url and link into the
 * arguments. Each click reads them back and passes them to WechatShareHandler or QqShareHandler,
 * together with a platform name. The ShareSDK is started when the views are built and stopped in
 * onDestroy. On resume, the host activity's waiting dialog is closed.
 */
package com.velmerix.mobile.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseDialog;
import com.velmerix.mobile.share.QqShareHandler;
import com.velmerix.mobile.share.WechatShareHandler;

public class SharedDialog extends BaseDialog implements OnClickListener{
	@Bind(R.id.ll_share_dialog)
	protected LinearLayout ll_share_dialog; 
	@Bind(R.id.btn_weinxin)
	protected ImageButton btn_weinxin; 
	@Bind(R.id.btn_weixinFriend)
	protected ImageButton btn_btn_weixinFriend;
	@Bind(R.id.btn_qq)
	protected ImageButton btn_qq; 
	@Bind(R.id.btn_qqzone)
	protected ImageButton btn_qqzone;
	@Bind(R.id.cancel_button)
	protected RadioButton cancel_button;
	@Override
	protected int getLayoutId() {
		return R.layout.sharedialoglayout;
	}

	/**
	 * Both handlers are built in initViews from the host activity, so clicks must come after the
	 * views are set up.
	 */
	private WechatShareHandler weixinShareHelper = null;
	private QqShareHandler qqShareHelper = null;

	@Override
	protected void initViews() {
		// Paired with ShareSDK.stopSDK in onDestroy, so the SDK runs only while this dialog
		// exists.
		ShareSDK.initSDK(getActivity());
		weixinShareHelper = new WechatShareHandler(getActivity());
		qqShareHelper = new QqShareHandler(getActivity());
		setGravity(Gravity.BOTTOM);
		// As in the picture dialog, the container is made at least as wide as the screen in
		// pixels.
		int width= getResources().getDisplayMetrics().widthPixels;
		ll_share_dialog.setMinimumWidth(width);
		btn_weinxin.setOnClickListener(this);
		btn_btn_weixinFriend.setOnClickListener(this);
		btn_qqzone.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The arguments are read on every click, so each share uses whatever newInstance stored.
		// Every value is cast from Object to String.
		Bundle bundle =getArguments();
		switch (v.getId()) {
		case R.id.btn_weinxin:
			// The Wechat target is named "Wechat" and passed the fixed value 273 before the item
			// fields.
			weixinShareHelper.wxShare("Wechat", 273, (String)bundle.get("id"),
									 (String)bundle.get("title"),
									 (String)bundle.get("content"),
									 (String)bundle.get("imageurl"),
									 (String)bundle.get("httpurl"));
			break;
		case R.id.btn_weixinFriend:
			// A new handler replaces the one from initViews before sharing to "WechatMoments";
			// other arguments match the plain Wechat call.
			weixinShareHelper = new WechatShareHandler(getActivity());
			weixinShareHelper.wxShare("WechatMoments", 273, (String)bundle.get("id"),
									  (String)bundle.get("title"),
									  (String)bundle.get("content"),
									  (String)bundle.get("imageurl"),
									  (String)bundle.get("httpurl"));
			break;
		case R.id.btn_qq:
				// The QQ calls differ only in the first string: "qq" here and "qqzone" below. They
				// take no numeric argument.
				qqShareHelper.qqShare("qq",
									 (String)bundle.get("id"),
									 (String)bundle.get("title"),
									 (String)bundle.get("content"),
									 (String)bundle.get("imageurl"),
									 (String)bundle.get("httpurl"));
			break;
		case R.id.btn_qqzone:
			qqShareHelper.qqShare("qqzone",
					 			 (String)bundle.get("id"),
								 (String)bundle.get("title"),
								 (String)bundle.get("content"),
								 (String)bundle.get("imageurl"),
								 (String)bundle.get("httpurl"));
			break;
		// Only the cancel button dismisses. The share buttons leave the dialog open.
		case R.id.cancel_button:
			dismiss();
			break;
		default:
			break;
		}	
	}

	/**
	 * Casts the host to BaseActivity, so this dialog may only be shown from a BaseActivity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity)getActivity()).closeWaitingDialog();
	}

	/**
	 * Stops the SDK started in initViews once the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getActivity());
	}
	/**
	 * The image url parameter is stored under the key "imageurl", which onClick reads back.
	 */
	public static SharedDialog newInstance(String id,
			String title, String content, String urlimage, String httpurl) {
		SharedDialog messageboxdialog = new SharedDialog();
		Bundle bd = new Bundle();
		bd.putString("id", id);
		bd.putString("title", title);
		bd.putString("content", content);
		bd.putString("imageurl", urlimage);
		bd.putString("httpurl", httpurl);
		messageboxdialog.setArguments(bd);
		return messageboxdialog;
	}
}
