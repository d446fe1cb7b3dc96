/*
 * Fills the four view fields of MineCollectActivity from its layout and clears them again. bind
 * looks up each id through the finder, which fails with the quoted field description when a view
 * is absent, and casts the view to the field's type; the tab strip and the pager come from cl_tab
 * and cl_view_pager. unbind sets the same four fields to null.
 */
package com.velmerix.mobile.minecollect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineCollectActivity$$ViewBinder<T extends com.velmerix.mobile.minecollect.activity.MineCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    view = finder.findRequiredView(source, R.id.cl_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.cl_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.cl_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.cl_view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.homemain_toolbar_textview = null;
    target.rl_userinfo_toolbar = null;
    target.tabLayout = null;
    target.mViewPager = null;
  }
}
