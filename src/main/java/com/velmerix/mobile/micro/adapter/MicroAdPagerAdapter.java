/*
 * Feeds a ViewPager with one image view per entry of imgUrlList, where each entry is a map read
 * for its "image", "id", "title" and "click" values. initImageOnClickEvent must run before the
 * pager asks for pages, because instantiateItem takes views from imageViews by position and that
 * list starts empty. Each view is built once and kept in imageViews. It is added to the container
 * when its page is instantiated and removed on destroy, so the same view object is reused when a
 * page comes back.
 */
package com.velmerix.mobile.micro.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.ui.MicroLessonListActivity;
import com.velmerix.mobile.whiteboard.view.SyncImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroAdPagerAdapter extends PagerAdapter {

	public Context context;
	public List<SyncImageView> imageViews = new ArrayList<SyncImageView>();
	public List<Object> imgUrlList;
	private Handler backgroundHandler;
	
	/**
	 * Starts a HandlerThread and quits its looper once the handler is made; nothing here posts to it.
	 */
	public MicroAdPagerAdapter(Context context, List<Object> imgUrlList) {
		this.context = context;
		this.imgUrlList = imgUrlList;
		// 初始化 子线程
		HandlerThread backgroundThread = new HandlerThread(MicroAdPagerAdapter.class.getSimpleName());
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
		backgroundThread.quit();
	}
	
	
	/**
	 * Builds one view per list entry; calling it again appends a second set, while positions keep
	 * reading from the first set.
	 */
	public void initImageOnClickEvent(){
		  for(int i=0;i<imgUrlList.size();i++){
			SyncImageView imageView = new SyncImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 通过tag来确定是第几页数据
			imageView.setTag(i);
			imageView.setImageResource(R.drawable.icon_micro_ad_bg);
			
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				  // The tag set above maps the tapped view back to its index in imgUrlList.
				  Integer page = (Integer) v.getTag();
				  Map<String, Object> mp = (Map<String, Object>) imgUrlList.get(page);
				  // The String casts make a non-String "id" or "title" fail here with a
				  // ClassCastException before any navigation.
				  mp.put("id", (String)mp.get("id"));
				  mp.put("title", (String)mp.get("title"));
				  // The map passed on is the list entry itself, so the added "microtype" of 1024
				  // stays in imgUrlList afterwards; context must be a BaseActivity for the cast
				  // that follows.
				  if(StringUtils.startsWithIgnoreCase("1", (String)mp.get("click"))){
					  mp.put("microtype", 1024);
					  ((BaseActivity) context).accessNextPage(mp, MicroLessonListActivity.class);
				  }
				}
			});
			imageViews.add(imageView);
		  }	
		
	}
	
	@Override
	public int getCount() {
		return imgUrlList != null ? imgUrlList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		// With getCount equal to the list size, position stays below that size, so relposition
		// equals position and the map and the view share one index.
		int relposition = position % imgUrlList.size();
		Map<String, Object> mp = (Map<String, Object>) imgUrlList.get(relposition);
		String imgUrl =(String) mp.get("image");
		if (StringUtils.isEmpty(imgUrl)) {
			imgUrl = "http://";
		}
		imageViews.get(position).setImageHttpUrl(imgUrl);
		container.addView(imageViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
