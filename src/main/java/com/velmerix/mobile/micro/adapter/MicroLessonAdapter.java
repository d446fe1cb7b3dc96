/*
 * Feeds a RecyclerView list of micro lessons through BaseRecyclerAdapter, split into one header
 * holder and content rows. The header shows an ad pager whose pages come from a GET request. A
 * main-thread Handler advances that pager every five seconds, and the header's three buttons open
 * the lesson list with a microtype value. Each content item is a map with a "subject" map and a
 * "list" of at least four lesson maps. bindItem fills a row's title and four tiles and stores the
 * subject name and lesson maps as view tags, which the row's click handler reads to pick the next
 * page. Every click handler and the ad request cast context to BaseActivity, and
 * removePageViewRunable stops the pending scroll task.
 */
package com.velmerix.mobile.micro.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.ui.MicroCategoryActivity;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.micro.ui.MicroLessonListActivity;
import com.velmerix.mobile.widget.pulltorefresh.BaseRecyclerAdapter;
import com.velmerix.mobile.widget.viewpagerindicator.CirclePageIndicator;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseRecyclerAdapter calls the header and content hooks below. This class supplies only the
 * content count, the two holder kinds and the content binding.
 */
public class MicroLessonAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter {
    /**
     * Must be a BaseActivity, because the ad request and every click handler cast it to one.
     */
    public Context context;
    /**
     * Each element must be a Map with "subject" and "list" entries, as bindItem reads them. The
     * caller's list is stored by reference, not replaced.
     */
    public List<Object> items ;
    /**
     * Holds only the most recently created header holder, which is the one removePageViewRunable
     * stops.
     */
    public HeaderViewHolder headerViewHolder;

    public MicroLessonAdapter(Context context, List<Object> contentList) {
        this.context = context;
        this.items = contentList;
    }

    /**
     * 移除头部轮播的Handler消息.
     */
    public void removePageViewRunable() {
        // Null until the RecyclerView has asked for a header, so an early call does nothing.
        if (headerViewHolder != null) {
            headerViewHolder.removePageViewRunable();
        }
    }



    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content rows instead of throwing.
        return (items != null) ? items.size() : 0;
    }


    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // Each call overwrites the field, so an older header holder's scroll task is no longer
        // reachable through removePageViewRunable.
        headerViewHolder = new HeaderViewHolder(getHeaderView(headerViewType));
        return headerViewHolder;
    }


    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentViewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent is still
        // passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(context).inflate(R.layout.microlistviewlayout, parent, false);
        return new MicroLessonAdapter.ContentViewHolder(v);
    }


    /**
     * 微课列表头部视图持有者类.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.vp_micro_ad_id)
        protected ViewPager vp_micro_ad_id;
        @Bind(R.id.cpi_micro_indicator_id)
        protected CirclePageIndicator cpi_micro_indicator_id;
        @Bind(R.id.imb_micro_new_id)
        protected ImageButton imb_micro_new_id;
        @Bind(R.id.imb_micro_hot_id)
        protected ImageButton imb_micro_hot_id;
        @Bind(R.id.imb_micro_like_id)
        protected ImageButton imb_micro_like_id;
        protected MicroAdPagerAdapter pagerAdapter;
        /**
         * Handed to the pager adapter once in setupViews and afterwards refilled in place by
         * loadAds, never reassigned. The pager and the scroll task therefore read the same list.
         */
        private List<Object> adItems = new ArrayList();
        /**
         * Bound to the main looper because the posted task moves the ViewPager, which has to
         * happen on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setupViews, which uses the bound views at once.
            ButterKnife.bind(this, itemView);
            setupViews();
        }

        private void loadAds() {
            String url = ApiUrls.makeHttpUri(ApiUrls.adverAltPath);
            // The callback is an inner class of BaseActivity, so context must be that activity.
            // The response's "data" entry is read as a list of ad entries.
            OkHttpUtils.get(url, ((BaseActivity) context).new ResultCallback() {
                @Override
                protected void handleResult(Map<String, Object> datainfomap) {
                    List<Object> dateinfolist = (List<Object>) datainfomap.get("data");
                    // A missing or empty list leaves the current ads in place rather than blanking
                    // the pager.
                    if (dateinfolist != null && dateinfolist.size() > 0) {
                        // Clearing and refilling the shared list, then notifying, lets the
                        // existing pager adapter show the new ads without being recreated.
                        adItems.clear();
                        adItems.addAll(dateinfolist);
                        pagerAdapter.initImageOnClickEvent();
                        pagerAdapter.notifyDataSetChanged();

                    }
                }
            });
        }

        /**
         * HandLer 执行任务.
         */
        private Runnable autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // With no ads the task neither moves the pager nor re-posts itself, so the loop
                // stops until the touch listener posts it again.
                if (adItems.size() > 0) {
                    // 切换当前显示的图片
                    vp_micro_ad_id.setCurrentItem((vp_micro_ad_id.getCurrentItem() + 1) % adItems.size());
                    // Re-posting keeps the cycle running every 5000 ms. The index above wraps with
                    // modulo, so with 3 ads, page 2 is followed by (2 + 1) % 3 = 0.
                    handler.postDelayed(autoScrollRunnable, 5000);
                }
            }
        };

        /**
         * 初始化视图，初始化好ViewPager和CirclePageIndicator，让Handler启动执行任务.
         */
        private void setupViews() {
            // Only these three buttons get this listener, which is why onClick handles just their
            // ids.
            imb_micro_new_id.setOnClickListener(this);
            imb_micro_hot_id.setOnClickListener(this);
            imb_micro_like_id.setOnClickListener(this);
            pagerAdapter = new MicroAdPagerAdapter(context, adItems);
            vp_micro_ad_id.setAdapter(pagerAdapter);
            cpi_micro_indicator_id.setViewPager(vp_micro_ad_id);
            //启动Handler,3秒后执行
            handler.postDelayed(autoScrollRunnable, 3000);
            // Pressing or dragging cancels the pending scroll and stops the parent from taking the
            // gesture, so a manual swipe is not interrupted. Any other action, such as lifting the
            // finger, schedules the next scroll 5000 ms later. The first scroll was already
            // scheduled 3000 ms after setup.
            vp_micro_ad_id.setOnTouchListener(new View.OnTouchListener() {//对ViewPager添加触摸事件处理
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {//首先判断是否有滑动,若有滑动则结束对应代码显示的线程任务
                        //请求父控件不拦截
                        vp_micro_ad_id.getParent().requestDisallowInterceptTouchEvent(true);
                        //移除Handler消息
                        handler.removeCallbacks(autoScrollRunnable);
                    } else {
                        //否则发送消息
                        handler.postDelayed(autoScrollRunnable, 5000);
                    }
                    // Returning false leaves the event to the ViewPager itself, so swiping still
                    // works.
                    return false;
                }
            });
            // Ads are requested last, after pagerAdapter exists, because the response handler
            // calls into it.
            loadAds();
        }

        @Override
        public void onClick(View v) {
            // The map carries only microtype, and each of the three registered buttons sets its
            // own value before accessNextPage opens MicroLessonListActivity.
            Map<String, Object> itemMap = new HashMap();
            switch (v.getId()) {
                case R.id.imb_micro_new_id://最新微课
                    itemMap.put("microtype", 256);
                    break;
                case R.id.imb_micro_hot_id://最热微课
                    itemMap.put("microtype", 512);
                    break;
                case R.id.imb_micro_like_id://猜您喜欢微课
                    itemMap.put("microtype", 768);
                    break;
            }
            ((BaseActivity) context).accessNextPage(itemMap, MicroLessonListActivity.class);
        }

        /**
         * 清除Handler信息并释放Handler.
         */
        public void removePageViewRunable() {
            // Cancels any pending scroll. Because handler is set to null afterwards, call this
            // only when the header is being discarded.
            handler.removeCallbacks(autoScrollRunnable);
            handler = null;
        }

    }


    /**
     * 微课列表内容视图持有者类.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The four lesson tiles repeat one pattern of views: frame (the click target), image,
         * title, price container and price text, numbered 1 to 4 in the ids.
         */
        @Bind(R.id.tv_micro_subject_id)
        protected TextView tv_micro_subject_id;
        @Bind(R.id.ll_micro_subject_more_id)
        protected LinearLayout ll_micro_subject_more_id;
        @Bind(R.id.fl_micro_item1_id)
        protected FrameLayout fl_micro_item1_id;
        @Bind(R.id.fl_micro_item2_id)
        protected FrameLayout fl_micro_item2_id;
        @Bind(R.id.iv_micro_item1_id)
        protected ImageView iv_micro_item1_id;
        @Bind(R.id.tv_micro_item1_id)
        protected TextView tv_micro_item1_id;
        @Bind(R.id.tv_micro_item1_price_id)
        protected TextView tv_micro_item1_price_id;
        @Bind(R.id.iv_micro_item2_id)
        protected ImageView iv_micro_item2_id;
        @Bind(R.id.tv_micro_item2_id)
        protected TextView tv_micro_item2_id;
        @Bind(R.id.ll_micro_item1_price_id)
        protected LinearLayout ll_micro_item1_price_id;
        @Bind(R.id.ll_micro_item2_price_id)
        protected LinearLayout ll_micro_item2_price_id;
        @Bind(R.id.tv_micro_item2_price_id)
        protected TextView tv_micro_item2_price_id;
        @Bind(R.id.fl_micro_item3_id)
        protected FrameLayout fl_micro_item3_id;
        @Bind(R.id.fl_micro_item4_id)
        protected FrameLayout fl_micro_item4_id;
        @Bind(R.id.iv_micro_item3_id)
        protected ImageView iv_micro_item3_id;
        @Bind(R.id.tv_micro_item3_id)
        protected TextView tv_micro_item3_id;
        @Bind(R.id.ll_micro_item3_price_id)
        protected LinearLayout ll_micro_item3_price_id;
        @Bind(R.id.tv_micro_item3_price_id)
        protected TextView tv_micro_item3_price_id;
        @Bind(R.id.iv_micro_item4_id)
        protected ImageView iv_micro_item4_id;
        @Bind(R.id.tv_micro_item4_id)
        protected TextView tv_micro_item4_id;
        @Bind(R.id.ll_micro_item4_price_id)
        protected LinearLayout ll_micro_item4_price_id;
        @Bind(R.id.tv_micro_item4_price_id)
        protected TextView tv_micro_item4_price_id;


        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are set once per holder. The data they act on comes from the tags that
            // bindItem sets each time the holder is reused.
            setClickListeners();
        }

        private void setClickListeners() {
            // Only the "more" row and the four tile frames are clickable, matching the ids onClick
            // switches on.
            ll_micro_subject_more_id.setOnClickListener(this);
            fl_micro_item1_id.setOnClickListener(this);
            fl_micro_item2_id.setOnClickListener(this);
            fl_micro_item3_id.setOnClickListener(this);
            fl_micro_item4_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_micro_subject_more_id:
                    Map<String, Object> intentMap = new HashMap();
                    // The tag is the subject name that bindItem stored on this row, passed on as
                    // "coursename". Before any bind it is null.
                    String subject_name = (String) v.getTag();
                    intentMap.put("coursename", subject_name);
                    ((BaseActivity) context).accessNextPage(intentMap, MicroCategoryActivity.class);
                    break;
                case R.id.fl_micro_item1_id://item1
                case R.id.fl_micro_item2_id://item2
                case R.id.fl_micro_item3_id://item3
                case R.id.fl_micro_item4_id://item4
                    // Each frame's tag is the whole lesson map from bindItem, passed unchanged to
                    // MicroDetailActivity.
                    Map<String, Object> itemMap = (Map<String, Object>) v.getTag();
                    ((BaseActivity) context).accessNextPage(itemMap, MicroDetailActivity.class);
                    break;
            }
        }
    }

    /**
     * A price is free when it starts with "0" and holds no non-zero digit.
     */
    private static boolean isZeroPrice(String price) {
        // Only the digits 1 to 9 count as non-zero, so "0" and "0,00" are free. "10" is not free,
        // because it does not start with "0".
        return StringUtils.startsWithIgnoreCase(price, "0") && !price.matches(".*[1-9].*");
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int realPosition) {
        // realPosition indexes items directly, and the cast requires each element to be a Map.
        Map<String, Object> itemMap = (Map<String, Object>) items.get(realPosition);
        // A null item binds nothing, so a reused holder keeps the previous row's texts, images and
        // tags.
        if (itemMap != null) {
            // subject must be present. Its name goes to the title text and to the "more" row's
            // tag, and its id goes to the title's tag.
            Map<String, Object> itemMapSubject = (Map<String, Object>) itemMap.get("subject");
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_subject_id.setText((String) itemMapSubject.get("subject_name"));
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_subject_id.setTag((String) itemMapSubject.get("subject_id"));
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).ll_micro_subject_more_id.setTag((String) itemMapSubject.get("subject_name"));
            //item 处理
            List<Object> itemListDetail = (List<Object>) itemMap.get("list");
            // list must hold at least four lesson maps, since indexes 0 to 3 are read
            // unconditionally. Fewer entries raise IndexOutOfBoundsException.
            Map<String, Object> item1 = (Map<String, Object>) itemListDetail.get(0);
            String imageUrl = (String) item1.get("video_big_image");
            // Picasso rejects an empty path with an exception. An empty URL is therefore swapped
            // for a non-empty one whose load fails and shows the error drawable.
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = "http://";
            }
            // into() on a recycled ImageView replaces any request still pending for that view, so
            // an earlier row's image cannot land in this tile.
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.icon_micro_listview_bg).error(R.drawable.icon_micro_listview_bg).into(((ContentViewHolder) viewHolder).iv_micro_item1_id);
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item1_id.setText((String) item1.get("name"));
            // A price that starts with "0" and has no non-zero digit is hidden. For example "0.00"
            // is hidden and "12.50" is shown. "0.50" is shown too.
            if (!isZeroPrice((String) item1.get("price"))) {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item1_price_id.setText((String) item1.get("price"));
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item1_price_id.setVisibility(View.VISIBLE);
            } else {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item1_price_id.setVisibility(View.GONE);
            }
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).fl_micro_item1_id.setTag(item1);

            // Tiles 2 to 4 repeat tile 1's steps with list indexes 1 to 3 and their own views.
            Map<String, Object> item2 = (Map<String, Object>) itemListDetail.get(1);
            String imageUrl1 = (String) item2.get("video_big_image");
            if (StringUtils.isEmpty(imageUrl1)) {
                imageUrl1 = "http://";
            }
            // Unlike the other tiles, this load sets no placeholder or error drawable.
            Picasso.with(context).load(imageUrl1).into(((ContentViewHolder) viewHolder).iv_micro_item2_id);
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item2_id.setText((String) item2.get("name"));
            // Both branches set visibility because the holder is reused. A price hidden for a free
            // lesson must be made visible again for a paid one.
            if (!isZeroPrice((String) item2.get("price"))) {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item2_price_id.setText((String) item2.get("price"));
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item2_price_id.setVisibility(View.VISIBLE);
            } else {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item2_price_id.setVisibility(View.GONE);
            }
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).fl_micro_item2_id.setTag(item2);

            Map<String, Object> item3 = (Map<String, Object>) itemListDetail.get(2);
            String imageUrl2 = (String) item3.get("video_big_image");
            if (StringUtils.isEmpty(imageUrl2)) {
                imageUrl2 = "http://";
            }
            Picasso.with(context).load(imageUrl2).placeholder(R.drawable.icon_micro_listview_bg).error(R.drawable.icon_micro_listview_bg).into(((ContentViewHolder) viewHolder).iv_micro_item3_id);
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item3_id.setText((String) item3.get("name"));
            if (!isZeroPrice((String) item3.get("price"))) {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item3_price_id.setText((String) item3.get("price"));
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item3_price_id.setVisibility(View.VISIBLE);
            } else {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item3_price_id.setVisibility(View.GONE);
            }
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).fl_micro_item3_id.setTag(item3);

            // Index 3 is the last lesson read, so any further entries in list are not shown.
            Map<String, Object> item4 = (Map<String, Object>) itemListDetail.get(3);
            String imageUrl3 = (String) item4.get("video_big_image");
            if (StringUtils.isEmpty(imageUrl3)) {
                imageUrl3 = "http://";
            }
            Picasso.with(context).load(imageUrl3).placeholder(R.drawable.icon_micro_listview_bg).error(R.drawable.icon_micro_listview_bg).into(((ContentViewHolder) viewHolder).iv_micro_item4_id);
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item4_id.setText((String) item4.get("name"));
            if (!isZeroPrice((String) item4.get("price"))) {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item4_price_id.setText((String) item4.get("price"));
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item4_price_id.setVisibility(View.VISIBLE);
            } else {
                ((MicroLessonAdapter.ContentViewHolder) viewHolder).tv_micro_item4_price_id.setVisibility(View.GONE);
            }
            ((MicroLessonAdapter.ContentViewHolder) viewHolder).fl_micro_item4_id.setTag(item4);
        }// end of Judgmental [itemMap != null]
    }// end of bindItem method.
}// end of MicroLessonAdapter class.
