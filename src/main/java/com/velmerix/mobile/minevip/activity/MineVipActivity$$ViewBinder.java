/*
 * Fills MineVipActivity's back button, tab bar and pager fields from its layout, and sets them
 * back to null on unbind.
 */
package com.velmerix.mobile.minevip.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineVipActivity$$ViewBinder<T extends MineVipActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The tab bar and pager ids bind to fields named tabLayout and mViewPager. A missing id, or a
     * view that is not a TabLayout or ViewPager, fails with the quoted description.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_mine_vip_back, "field 'rl_mine_vip_back'");
        target.rl_mine_vip_back = finder.castView(view, R.id.rl_mine_vip_back, "field 'rl_mine_vip_back'");
        view = finder.findRequiredView(source, R.id.cl_mine_vip_tab, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.cl_mine_vip_tab, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.cl_mine_vip_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.cl_mine_vip_view_pager, "field 'mViewPager'");
    }

    @Override public void unbind(T target) {
        target.rl_mine_vip_back = null;
        target.tabLayout = null;
        target.mViewPager = null;
    }
}
