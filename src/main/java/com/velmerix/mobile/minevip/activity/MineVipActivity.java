/*
 * Hosts two pages of VIP classes in a ViewPager with a tab bar. A MineVipPagerAdapter supplies one
 * page per title, and setupWithViewPager links the tab bar to the pager. Activity results reaching
 * this screen are passed on to the fragment of the page shown at that moment.
 */
package com.velmerix.mobile.minevip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.minevip.adapter.MineVipPagerAdapter;

public class MineVipActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    @Bind(R.id.rl_mine_vip_back) RelativeLayout rl_mine_vip_back;
    @Bind(R.id.cl_mine_vip_tab) TabLayout tabLayout;
    @Bind(R.id.cl_mine_vip_view_pager) ViewPager mViewPager;

    /**
     * TabLayout的Title
     */
    CharSequence[] tabTitles = { "待上课", "已上课" };
    private MineVipPagerAdapter pagerAdapter;

    /**
     * 获取当前页的布局文件.
     */
    @Override protected int getLayoutId() {
        return R.layout.mine_vip_main_layout;
    }

    @Override protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化界面控件.
     */
    @Override protected void initViews() {
        rl_mine_vip_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new MineVipPagerAdapter(getSupportFragmentManager(), tabTitles, context);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter, so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Page 0 forwards the result to getMineVipWaitFragment and page 1 to getMineVipDoneFragment.
     * Any other index forwards nothing.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (mViewPager.getCurrentItem()) {
            case 0: {
                pagerAdapter.getMineVipWaitFragment().onActivityResult(requestCode, resultCode, data);
                break;
            }
            case 1: {
                pagerAdapter.getMineVipDoneFragment().onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }
}
