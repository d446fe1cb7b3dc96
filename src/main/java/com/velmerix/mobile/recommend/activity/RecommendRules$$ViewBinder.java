/*
 * Connects the two toolbar fields of a RecommendRules screen to their views by id, and sets them
 * back to null on unbind.
 */
package com.velmerix.mobile.recommend.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class RecommendRules$$ViewBinder<T extends RecommendRules> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required in source and must match the field types, a TextView and a
   * RelativeLayout, or binding fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
  }

  @Override public void unbind(T target) {
    target.homemain_toolbar_textview = null;
    target.rl_userinfo_toolbar = null;
  }
}
