/*
 * Shows the reviews of a micro item as a paged list that loads more when pulled at its end.
 * loadReviews increments currentPage and posts it with the item id from the host
 * MicroDetailActivity. ReviewListCallback then reads page_count, clears the list on page one or
 * appends later pages, and turns end-pulling off on the last page. A handler message with what 272
 * hides the keyboard and reloads from page one when the host allows reviewing, and shows a tip
 * otherwise.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.micro.adapter.MicroDetailReviewAdpter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.util.KeyboardUtils;
import com.velmerix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroDetailReviewFragment extends BaseFragment {
    @Bind(R.id.ptr_micro_detail_review_id)
    protected PullToRefreshRecyclerView ptr_micro_detail_review_id;
    protected MicroDetailReviewAdpter adapter = null;
    /**
     * Passed to the adapter at construction; the callback clears or extends it and then notifies
     * the adapter.
     */
    protected List<Object> dataList = new ArrayList<Object>();
    private String microId = null;
    /**
     * currentPage is the last page requested and starts at 0, so the first loadReviews asks for
     * page 1; pageCount stays 0 until a response gives page_count.
     */
    int currentPage = 0;
    int pageCount = 0;
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message sent by the review adapter
                case 272:
                    // The context must be a BaseActivity for this cast to succeed.
                    KeyboardUtils.hideSoftKeyboard((BaseActivity) context);
                    if (((MicroDetailActivity) getActivity()).isMicroCanBeReview()) {
                        // Resetting to 0 makes loadReviews ask for page 1, and the callback then
                        // clears the list before adding items.
                        currentPage = 0;
                        loadReviews();
                    } else {
                        ((BaseActivity)getActivity()).showToast(context.getString(R.string.micro_detail_review_tips));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.microdetailpagethreelayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadReviews();
    }

    @Override
    protected void initViews() {
        adapter = new MicroDetailReviewAdpter(context, dataList, messageHandler);
        adapter.setCustomHeaderView(LayoutInflater.from(context).inflate(R.layout.microdetailreviewheadlayout, null));
        LinearLayoutManager linearLayoutManagerOther = new LinearLayoutManager(context);
        linearLayoutManagerOther.setOrientation(LinearLayoutManager.VERTICAL);
        ptr_micro_detail_review_id.getRefreshableView().setLayoutManager(linearLayoutManagerOther);
        ptr_micro_detail_review_id.getRefreshableView().setAdapter(adapter);
        // Only a pull at the end of the list fires onRefresh, which loads the next page.
        ptr_micro_detail_review_id.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptr_micro_detail_review_id.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // For example, with pageCount 3 and currentPage 3 no request is sent and the
                // indicator simply stops; with currentPage 2, page 3 is loaded.
                if (currentPage < pageCount) {
                    loadReviews();
                } else {
                    ptr_micro_detail_review_id.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Increments the page before sending; a failed later page is rolled back by the callback.
     * The page number is sent with micro_id.
     */
    private void loadReviews() {
        currentPage++;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The host activity must be a MicroDetailActivity, or this cast throws ClassCastException.
        paramsMap.put("micro_id", ((MicroDetailActivity) getActivity()).getMicroDetailId());
        paramsMap.put("page", String.valueOf(currentPage));
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microCommentListPath), paramsMap,
                new ReviewListCallback(this, (BaseActivity) getActivity()));
    }

    /**
     * Keeps a reference to the fragment so the response can update its list, page count and pull
     * mode.
     */
    static class ReviewListCallback extends BaseActivity.ApiCallback {
        final MicroDetailReviewFragment fragment;

        ReviewListCallback(final MicroDetailReviewFragment fragment, final BaseActivity baseActivity) {
            // ApiCallback is an inner class of BaseActivity, so the superclass constructor is
            // called on the given activity instance.
            baseActivity.super();
            this.fragment = fragment;
        }

        @Override
        protected void onApiSuccess(final Map<String, Object> datainfomap) {
            // unbind sets this field to null, so a response arriving after the views are unbound
            // is dropped.
            if (this.fragment.ptr_micro_detail_review_id == null) {
                return;
            }
            final Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
            if (dateinfoMap != null) {
                if (!StringUtils.isEmpty((String) dateinfoMap.get("page_count"))) {
                    // page_count arrives as a string; when StringUtils.isEmpty holds, pageCount
                    // keeps its old value, and a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    this.fragment.pageCount = Integer.parseInt((String) dateinfoMap.get("page_count"));
                }
                List<Object> itemlist = (List<Object>) dateinfoMap.get("data");
                if (itemlist != null) {
                    // Page 1 replaces the list and later pages append, so loading pages 1 and then
                    // 2 of ten items each leaves twenty.
                    if (this.fragment.currentPage == 1) {
                        this.fragment.dataList.clear();
                    }
                    this.fragment.dataList.addAll(itemlist);
                }
                // Once the last page is loaded, pulling is turned off; the first page of a reload
                // with more pages turns it back on. If pageCount is 0 or never set, the first test
                // never matches.
                if (this.fragment.currentPage == this.fragment.pageCount) {
                    this.fragment.ptr_micro_detail_review_id.setMode(PullToRefreshBase.Mode.DISABLED);
                } else if (this.fragment.currentPage == 1) {
                    this.fragment.ptr_micro_detail_review_id.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.ptr_micro_detail_review_id.onRefreshComplete();
            }
        }

        @Override
        protected void onApiFailure(final Map<String, Object> datainfomap) {
            super.onApiFailure(datainfomap);
            // Ends the refresh indicator on failure as well, so the list does not stay stuck loading,
            // and rolls a failed later page back so the next pull asks for it again.
            if (this.fragment.currentPage > 1) {
                this.fragment.currentPage--;
            }
            this.fragment.ptr_micro_detail_review_id.onRefreshComplete();
        }
    }
}
