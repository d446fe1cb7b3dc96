/*
 * Supplies ready-made page views to a ViewPager and loads an image from pageData into each page as
 * it is instantiated. The page count comes from pageViews, and the index mapping wraps around
 * pageData.
 */
package com.velmerix.mobile.microclassset.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 首尾各多一页的循环轮播:第 0 页显示最后一张,最后一页显示第一张,其余第 i 页显示第 i-1 张的 image
 */
public class MicroClassSetPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<View> pageViews;
    private final List<Map<String, String>> pageData;

    public MicroClassSetPagerAdapter(Context context, List<View> pageViews, List<Map<String, String>> pageData) {
        this.context = context;
        this.pageViews = pageViews;
        this.pageData = pageData;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        int n = pageData.size();
        // Java's % keeps the sign of the dividend, so n is added before the second %. With n = 3,
        // position 0 gives 2, position 2 gives 1 and position 4 gives 0. pageData must not be
        // empty, since n is the divisor.
        Map<String, String> data = pageData.get(((position - 1) % n + n) % n);
        Picasso.with(context).load(data.get("image")).placeholder(R.drawable.icon_micro_class_set_detail_pages_main_play)
                .error(R.drawable.icon_micro_class_set_detail_pages_main_play)
                .into((ImageView) page.findViewById(R.id.iv_micro_class_set_main_view_page_img));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
