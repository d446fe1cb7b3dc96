/*
 * Pages a list of image entries through a ViewPager. Each entry is a map whose "image_url" value
 * is loaded into a SyncImageView. Those views are built ahead of time by initImageOnClickEvent,
 * which has to run before any page is instantiated because instantiateItem reads imageViews by
 * position. getCount reports the list size, and destroyItem only detaches a view, so the same view
 * objects come back when a page returns. The constructor also starts one shared background looper
 * thread on first use and binds a handler to it.
 */
package com.velmerix.mobile.homemain.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.whiteboard.view.SyncImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Function:轮播adapter
 */
public class ImageBannerAdapter extends PagerAdapter {
    /**
     * Holds one view per entry, with the list index equal to the entry's position; filled by
     * initImageOnClickEvent.
     */
    public List<SyncImageView> imageViews = new ArrayList<>();
    public Context context;
    public List<Object> imageUrlList;
    private Handler backgroundHandler;
    private static HandlerThread sHandlerThread;

    public ImageBannerAdapter(Context context, List<Object> imgUrlList) {
        this.context = context;
        this.imageUrlList = imgUrlList;
        // One looper thread is shared by all adapters and backgroundHandler posts to it;
        // nothing in this class stops that thread.
        synchronized (ImageBannerAdapter.class) {
            if (sHandlerThread == null) {
                HandlerThread handlerThread = new HandlerThread(ImageBannerAdapter.class.getSimpleName());
                handlerThread.start();
                sHandlerThread = handlerThread;
            }
        }
        backgroundHandler = new Handler(sHandlerThread.getLooper());
    }

    /**
     * Clears and rebuilds the views from the current URL list, so the views and entries stay the
     * same length. Each view's tag stores its index so a click can read the position back.
     */
    public void initImageOnClickEvent() {
        imageViews.clear();
        for (int i = 0; i < imageUrlList.size(); i++) {
            SyncImageView imageView = new SyncImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                }
            });

            imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return imageUrlList != null ? imageUrlList.size() : 0;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // The modulo keeps the index inside the list, e.g. position 5 with 3 entries reads entry
        // 2. Each entry must be a Map holding a String under "image_url".
        int npostion = position % imageUrlList.size();
        String imageUrl = (String) ((Map<String, Object>) imageUrlList.get(npostion)).get("image_url");
        // An empty or missing URL is replaced by the bare scheme string before loading.
        if (StringUtils.isEmpty(imageUrl))
            imageUrl = "http://";
        imageViews.get(position).setImageHttpUrl(imageUrl);
        container.addView(imageViews.get(position), ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.MATCH_PARENT);
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in imageViews for reuse.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
