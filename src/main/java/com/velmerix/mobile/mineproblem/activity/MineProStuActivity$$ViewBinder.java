/*
 * Copies the four views the student problem screen needs (pager, tab bar, title text, back button)
 * out of an inflated layout into the activity's fields, and sets them back to null in unbind.
 */
package com.velmerix.mobile.mineproblem.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineProStuActivity$$ViewBinder<T extends MineProStuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted field description if the view is absent.
   * castView then converts the found view to the field's declared type and uses the same
   * description if the types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_mine_pro_stu_main_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_mine_pro_stu_main_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tb_mine_pro_stu_main_titles, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tb_mine_pro_stu_main_titles, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
  }

  /**
   * After this the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.tv_title_id = null;
    target.imb_back_id = null;
  }
}
