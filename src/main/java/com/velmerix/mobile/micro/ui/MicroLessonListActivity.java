/*
 * Shows one of four paged lesson lists, picked by the microtype integer in the launch intent,
 * which also sets the title. Each loader bumps currentPage, requests that page, and hands the
 * response through a callback and dispatchResult to handleResult. handleResult stores pageCount,
 * replaces or appends items and sets which pull directions stay on. Pull-down resets to page one;
 * pull-up asks for the next page while currentPage is below pageCount. The four callbacks share
 * the same success path and roll a failed later page back on request failure.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.micro.adapter.MicroLessonListAdpter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MicroLessonListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    @Bind(R.id.ult_micro_lesson_list_id)
    protected PullToRefreshRecyclerView ult_micro_lesson_list_id;
    protected MicroLessonListAdpter adapter;
    /**
     * Handed to the adapter in initViews; handleResult clears or extends it and notifies.
     */
    private List<Object> dataList = new ArrayList<Object>();
    private String categoryId = null;
    /**
     * currentPage is the last page requested, 0 before any load, so each loader's increment makes
     * the first request page 1.
     */
    int currentPage = 0;
    /**
     * pageCount comes from the page field of a response and bounds pull-up loading; until a
     * response sets it, it stays 0.
     */
    private int pageCount = 0;
    /**
     * listType holds the microtype from the intent and picks the loader both at start and on every
     * pull.
     */
    private int listType = 0;

    // Lets the callback classes hand a response to the private result handler
    static void dispatchResult(MicroLessonListActivity activity, Map<String, Object> datainfomap) {
        activity.handleResult(datainfomap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microlessonlist_activitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The intent must carry a BaseMapParcelable under intentMapKey, and microtype must be
        // present, since unboxing a null Integer throws NullPointerException.
        BaseMapParcelable baseMapParcelable = (BaseMapParcelable) getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String, Object> intentMap = baseMapParcelable.getParcelMap();
        listType = (Integer) intentMap.get("microtype");
        // The first load goes straight to a loader without resetting currentPage, so it requests
        // page 1; any other microtype sets no title and sends nothing.
        switch (listType) {
            case 256:
                tv_title_id.setText(R.string.micro_new);
                loadNewLessons();
                break;
            case 512:
                tv_title_id.setText(R.string.micro_hot);
                loadHotLessons();
                break;
            case 768:
                tv_title_id.setText(R.string.micro_guess_like);
                loadGuessLikeLessons();
                break;
            case 1024:
                // For 1024 the title comes from the intent, and the id is kept in categoryId for
                // every later category request.
                tv_title_id.setText((String) intentMap.get("title"));
                categoryId = (String) intentMap.get("id");
                loadLessonsByCategory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        imb_back_id.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ult_micro_lesson_list_id.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new MicroLessonListAdpter(context, dataList);
        ult_micro_lesson_list_id.getRefreshableView().setAdapter(adapter);
        // No mode is set here; handleResult sets the pull mode after the first response arrives.
        ult_micro_lesson_list_id.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting to 0 makes the loader request page 1, and handleResult then clears the
                // list before adding items.
                currentPage = 0;
                resetPushAliasAndTags();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // With pageCount 4, pulling up at currentPage 2 loads page 3, while at currentPage
                // 4 the indicator just stops.
                if (currentPage < pageCount) {
                    resetPushAliasAndTags();
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Dispatches on listType to the same loader that initData chose; an unknown type sends no
     * request.
     */
    private void resetPushAliasAndTags() {
        switch (listType) {
            case 256:
                loadNewLessons();
                break;
            case 512:
                loadHotLessons();
                break;
            case 768:
                loadGuessLikeLessons();
                break;
            case 1024:
                loadLessonsByCategory();
                break;
            default:
                break;
        }
    }

    private void loadNewLessons() {
        currentPage++;
        Map<String, Object> params = new HashMap<String, Object>();
        String apiUrl;
        if (BaseApplication.isLogin()) {
            // When logged in, the page is joined with &; otherwise it starts a query with ?. For
            // page 2 the suffix is &page=2 or ?page=2.
            apiUrl = ApiUrls.makeHttpUri(ApiUrls.microNewestListPath) + "&page=" + currentPage;
        } else {
            apiUrl = ApiUrls.makeHttpUri(ApiUrls.microNewestListPath) + "?page=" + currentPage;
        }
        // The parameter map stays empty; the page travels only in the URL.
        OkHttpUtils.postJson(apiUrl, params, new NewestListCallback(this, (BaseActivity) context));
    }

    private void loadHotLessons() {
        currentPage++;
        Map<String, Object> params = new HashMap<String, Object>();
        String apiUrl;
        if (BaseApplication.isLogin()) {
            apiUrl = ApiUrls.makeHttpUri(ApiUrls.microTopListPath) + "&page=" + currentPage;
        } else {
            apiUrl = ApiUrls.makeHttpUri(ApiUrls.microTopListPath) + "?page=" + currentPage;
        }
        // Same paging and URL rule as loadNewLessons, with the top list path and its own callback.
        OkHttpUtils.postJson(apiUrl, params, new HotListCallback(this, (BaseActivity) context));
    }

    /**
     * Shared by all four callbacks through dispatchResult. It reads pageCount from the page field,
     * replaces items on page 1 and appends them otherwise, sets the pull mode, stops the indicator
     * and picks the empty or content view.
     */
    private void handleResult(Map<String, Object> datainfomap) {
        Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
        if (dateinfoMap != null && !StringUtils.isEmpty((String) dateinfoMap.get("page"))) {
            pageCount = Integer.parseInt((String) dateinfoMap.get("page"));
        }
        if (dateinfoMap != null) {
            List<Object> itemlist = (List<Object>) dateinfoMap.get("data");
            if (itemlist != null) {
                if (currentPage == 1) {
                    dataList.clear();
                }
                dataList.addAll(itemlist);
                adapter.notifyDataSetChanged();
            }
        }
        // On the last page only pull-down stays on; on page 1 with more pages, both directions
        // work. With pageCount 3, page 1 sets BOTH, page 2 keeps it and page 3 sets
        // PULL_FROM_START; with pageCount 1, the first branch wins on page 1.
        if (currentPage == pageCount) {
            ult_micro_lesson_list_id.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (currentPage == 1) {
            ult_micro_lesson_list_id.setMode(PullToRefreshBase.Mode.BOTH);
        }
        ult_micro_lesson_list_id.onRefreshComplete();
        // Checked after every response, so a first page without items shows the empty view.
        if (dataList.size() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    private void loadGuessLikeLessons() {
        currentPage++;
        Map<String, Object> params = new HashMap<String, Object>();
        String apiUrl;
        if (BaseApplication.isLogin()) {
            apiUrl = ApiUrls.makeHttpUri(ApiUrls.microYourLikeListPath) + "&page=" + currentPage;
        } else {
            apiUrl = ApiUrls.makeHttpUri(ApiUrls.microYourLikeListPath) + "?page=" + currentPage;
        }
        // Same paging and URL rule as loadNewLessons, for the guess-like path.
        OkHttpUtils.postJson(apiUrl, params, new GuessLikeListCallback(this, (BaseActivity) context));
    }

    private void loadLessonsByCategory() {
        currentPage++;
        Map<String, Object> params = new HashMap<String, Object>();
        String apiUrl;
        // Unlike the other loaders, this sends a GET with id and page in the query, whatever the
        // login state.
        apiUrl = ApiUrls.mobileApiUrl + ApiUrls.adverOnlinePath + "?id=" + categoryId + "&page=" + currentPage;
        OkHttpUtils.get(apiUrl, new CategoryListCallback(this, (BaseActivity) context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back_id:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * All four callbacks forward success to handleResult through dispatchResult and differ only in
     * onRequestFailure; this one also shows the network error view.
     */
    static class NewestListCallback extends BaseActivity.ApiCallback {
        final MicroLessonListActivity listActivity;

        NewestListCallback(final MicroLessonListActivity listActivity, final BaseActivity baseActivity) {
            // The qualified super call is required because ApiCallback is an inner class of
            // BaseActivity, binding the callback to the given activity.
            baseActivity.super();
            this.listActivity = listActivity;
        }

        @Override
        protected void onApiSuccess(final Map<String, Object> datainfomap) {
            MicroLessonListActivity.dispatchResult(this.listActivity, datainfomap);
        }

        @Override
        protected void onRequestFailure(final Call call, final IOException e) {
            // The base handling runs before the rollback; onApiFailure is not overridden here, so
            // API-level failures are left to the base ApiCallback.
            super.onRequestFailure(call, e);
            // A failed later page is rolled back so it is requested again.
            if (this.listActivity.currentPage > 1) {
                this.listActivity.currentPage--;
            }
            this.listActivity.ult_micro_lesson_list_id.onRefreshComplete();
            this.listActivity.showNetErrorView();
        }
    }

    static class HotListCallback extends BaseActivity.ApiCallback {
        final MicroLessonListActivity listActivity;

        HotListCallback(final MicroLessonListActivity listActivity, final BaseActivity baseActivity) {
            baseActivity.super();
            this.listActivity = listActivity;
        }

        @Override
        protected void onApiSuccess(final Map<String, Object> datainfomap) {
            MicroLessonListActivity.dispatchResult(this.listActivity, datainfomap);
        }

        @Override
        protected void onRequestFailure(final Call call, final IOException e) {
            super.onRequestFailure(call, e);
            // On failure the refresh indicator ends but the current view stays, and a failed later
            // page is rolled back so it is requested again.
            if (this.listActivity.currentPage > 1) {
                this.listActivity.currentPage--;
            }
            this.listActivity.ult_micro_lesson_list_id.onRefreshComplete();
        }
    }

    static class GuessLikeListCallback extends BaseActivity.ApiCallback {
        final MicroLessonListActivity listActivity;

        GuessLikeListCallback(final MicroLessonListActivity listActivity, final BaseActivity baseActivity) {
            baseActivity.super();
            this.listActivity = listActivity;
        }

        @Override
        protected void onApiSuccess(final Map<String, Object> datainfomap) {
            MicroLessonListActivity.dispatchResult(this.listActivity, datainfomap);
        }

        @Override
        protected void onRequestFailure(final Call call, final IOException e) {
            super.onRequestFailure(call, e);
            // On failure the refresh indicator ends, and a failed later page is rolled back, so a
            // retry asks for the same page again.
            if (this.listActivity.currentPage > 1) {
                this.listActivity.currentPage--;
            }
            this.listActivity.ult_micro_lesson_list_id.onRefreshComplete();
        }
    }

    static class CategoryListCallback extends BaseActivity.ApiCallback {
        final MicroLessonListActivity listActivity;

        CategoryListCallback(final MicroLessonListActivity listActivity, final BaseActivity baseActivity) {
            baseActivity.super();
            this.listActivity = listActivity;
        }

        @Override
        protected void onApiSuccess(final Map<String, Object> datainfomap) {
            MicroLessonListActivity.dispatchResult(this.listActivity, datainfomap);
        }

        @Override
        protected void onRequestFailure(final Call call, final IOException e) {
            super.onRequestFailure(call, e);
            // On failure the refresh indicator ends, and a failed later page is rolled back, so a
            // retry asks for the same page again.
            if (this.listActivity.currentPage > 1) {
                this.listActivity.currentPage--;
            }
            this.listActivity.ult_micro_lesson_list_id.onRefreshComplete();
        }
    }
}
