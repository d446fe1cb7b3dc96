/*
 * Connects each bound field of a Recommend screen to the view with the matching id, and clears
 * those fields again. bind looks up every id in source, which must already hold the inflated
 * layout, and casts each view to the field's declared type. unbind sets the same nine fields back
 * to null. ButterKnife finds this class by the target's class name followed by $$ViewBinder.
 */
package com.velmerix.mobile.recommend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class Recommend$$ViewBinder<T extends Recommend> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with the quoted field description if the id
   * is absent from source, so all nine ids must exist in the layout. castView likewise fails when
   * the view is not of the field's type, for example a TextView at recommend_qq where a Button is
   * expected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend_rules, "field 'tv_recommend_rules'");
    target.tv_recommend_rules = finder.castView(view, R.id.tv_recommend_rules, "field 'tv_recommend_rules'");
    view = finder.findRequiredView(source, R.id.tv_recommend_buddies, "field 'tv_recommend_buddies'");
    target.tv_recommend_buddies = finder.castView(view, R.id.tv_recommend_buddies, "field 'tv_recommend_buddies'");
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    view = finder.findRequiredView(source, R.id.recommend_weichat, "field 'recommend_weichat'");
    target.recommend_weichat = finder.castView(view, R.id.recommend_weichat, "field 'recommend_weichat'");
    view = finder.findRequiredView(source, R.id.recommend_weichatmoments, "field 'recommend_weichatmoments'");
    target.recommend_weichatmoments = finder.castView(view, R.id.recommend_weichatmoments, "field 'recommend_weichatmoments'");
    view = finder.findRequiredView(source, R.id.recommend_qq, "field 'recommend_qq'");
    target.recommend_qq = finder.castView(view, R.id.recommend_qq, "field 'recommend_qq'");
    view = finder.findRequiredView(source, R.id.recommend_qqzone, "field 'recommend_qqzone'");
    target.recommend_qqzone = finder.castView(view, R.id.recommend_qqzone, "field 'recommend_qqzone'");
    view = finder.findRequiredView(source, R.id.tv_invitecode, "field 'tv_invitecode'");
    target.tv_invitecode = finder.castView(view, R.id.tv_invitecode, "field 'tv_invitecode'");
  }

  /**
   * Drops the view references so the target no longer holds the view tree. Code that sets text or
   * listeners through these fields must run between bind and unbind, because afterwards each field
   * is null.
   */
  @Override public void unbind(T target) {
    target.tv_recommend_rules = null;
    target.tv_recommend_buddies = null;
    target.homemain_toolbar_textview = null;
    target.rl_userinfo_toolbar = null;
    target.recommend_weichat = null;
    target.recommend_weichatmoments = null;
    target.recommend_qq = null;
    target.recommend_qqzone = null;
    target.tv_invitecode = null;
  }
}
