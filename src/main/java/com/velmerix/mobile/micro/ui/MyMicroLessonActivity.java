/*
 * Shows the user's micro lessons as three swipeable pages under a tab strip, with a back button.
 * initViews hooks the back button to onClick, sets the title and builds the pages, and onClick
 * closes the screen on back. The pages come from TabPagerAdapter, which keeps each fragment and
 * its tab title at the same index. The tab strip takes its tabs from that adapter once the adapter
 * is attached to the pager.
 */
package com.velmerix.mobile.micro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微课
 */
public class MyMicroLessonActivity extends BaseActivity implements View.OnClickListener {
    ///////////////////////////////////////////视图-start////////////////////////////////////////////
    /**
     * 后退按钮
     */
    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    /**
     * 标题
     */
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    /**
     * 切换
     */
    @Bind(R.id.tl_my_micro_tabs_id)
    protected TabLayout tl_my_micro_tabs_id;

    /**
     * 分页
     */
    @Bind(R.id.vp_my_micro_id)
    protected ViewPager vp_my_micro_id;
    ///////////////////////////////////////////视图-end//////////////////////////////////////////////

    @Override
    protected int getLayoutId() {
        return R.layout.mymicrolesson_activitylayout;
    }

    @Override
    protected void initViews() {
        // ===============================对点击事件监听初始化========================================
        imb_back_id.setOnClickListener(this);
        // ===============================对视图进行初始化========================================
        tv_title_id.setText(R.string.home_main_microclassset_text);
        resetPushAliasAndTags();
    }

    /**
     * Three MyMicroFragment pages are added in tab order: an empty filter for all lessons, then
     * the valid filter string and then the invalid one, each with its own tab title.
     */
    private void resetPushAliasAndTags() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), MyMicroLessonActivity.this);

        adapter.addFrag(MyMicroFragment.newInstance(""), getString(R.string.micro_mymicro_all));
        adapter.addFrag(MyMicroFragment.newInstance(getString(R.string.micro_valide)), getString(R.string.micro_mymicro_valide));
        adapter.addFrag(MyMicroFragment.newInstance(getString(R.string.micro_invalide)), getString(R.string.micro_mymicro_invalide));
        vp_my_micro_id.setAdapter(adapter);

        // Runs after setAdapter so the tab strip can build one tab per adapter page, each named by
        // getPageTitle.
        tl_my_micro_tabs_id.setupWithViewPager(vp_my_micro_id);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled, and it closes this activity.
            case R.id.imb_back_id:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holds fragments and titles in two lists that addFrag keeps the same length, so index n is
     * both page n and the title of tab n.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private Context context;

        /**
         * 构造函数
         *
         * @param fm      FragmentManager
         * @param context Context
         */
        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance that addFrag stored earlier; a position at or past the number
            // of added pages throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * 添加Fragment
         *
         * @param fragment Fragment
         * @param title    标题
         */
        public void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
