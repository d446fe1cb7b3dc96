/*
 * Copies the teacher screen's pager, tab bar and top bar layout out of an inflated view into the
 * activity's fields, and clears them in unbind. The top bar goes into a field whose name differs
 * from its id; the lookup is made by R.id.tl_mine_pro_tea_main_toolbar.
 */
package com.velmerix.mobile.mineproblem.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineProTeaActivity$$ViewBinder<T extends MineProTeaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_mine_pro_tea_main_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_mine_pro_tea_main_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tb_mine_pro_tea_main_titles, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tb_mine_pro_tea_main_titles, "field 'mTabLayout'");
    // If the view is missing, the error carries the quoted description, so the message names
    // tl_mine_pro_stu_main_toolbar rather than the tea id.
    view = finder.findRequiredView(source, R.id.tl_mine_pro_tea_main_toolbar, "field 'tl_mine_pro_stu_main_toolbar'");
    target.tl_mine_pro_stu_main_toolbar = finder.castView(view, R.id.tl_mine_pro_tea_main_toolbar, "field 'tl_mine_pro_stu_main_toolbar'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.tl_mine_pro_stu_main_toolbar = null;
  }
}
