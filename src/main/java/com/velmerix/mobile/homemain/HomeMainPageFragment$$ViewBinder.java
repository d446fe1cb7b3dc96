/*
 * Binds five views of the home page fragment by resource id and clears the same five fields on
 * unbind. bind looks each view up in source with a required lookup, casts it and stores it on the
 * target, and unbind sets those fields back to null.
 */
package com.velmerix.mobile.homemain;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.viewpagerindicator.CirclePageIndicator;

public class HomeMainPageFragment$$ViewBinder<T extends com.velmerix.mobile.homemain.HomeMainPageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through ButterKnife's required-view check, so a missing id or a view of the
   * wrong type fails here with an exception instead of leaving a null field. The cast type for
   * each field must match the declared field type on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_homemain_question_id, "field 'imb_homemain_question_id'");
    target.imb_homemain_question_id = (ImageButton) finder.castView(view, R.id.imb_homemain_question_id, "field 'imb_homemain_question_id'");
    view = finder.findRequiredView(source, R.id.imb_homemain_weike_id, "field 'imb_homemain_weike_id'");
    target.imb_homemain_weike_id = (ImageButton) finder.castView(view, R.id.imb_homemain_weike_id, "field 'imb_homemain_weike_id'");
    view = finder.findRequiredView(source, R.id.ll_homemain_vip_id, "field 'll_homemain_vip_id'");
    target.ll_homemain_vip_id = (LinearLayout) finder.castView(view, R.id.ll_homemain_vip_id, "field 'll_homemain_vip_id'");
    view = finder.findRequiredView(source, R.id.vp_home_main_id, "field 'vp_home_main_id'");
    target.vp_home_main_id = (ViewPager) finder.castView(view, R.id.vp_home_main_id, "field 'vp_home_main_id'");
    view = finder.findRequiredView(source, R.id.cpi_home_main_id, "field 'cpi_home_main_id'");
    target.cpi_home_main_id = (CirclePageIndicator) finder.castView(view, R.id.cpi_home_main_id, "field 'cpi_home_main_id'");
  }

  /**
   * Nulls exactly the fields bind set. After this, code in the target that touches these views
   * must check for null, as the auto-scroll task does with the pager.
   */
  @Override public void unbind(T target) {
    target.imb_homemain_question_id = null;
    target.imb_homemain_weike_id = null;
    target.ll_homemain_vip_id = null;
    target.vp_home_main_id = null;
    target.cpi_home_main_id = null;
  }
}
