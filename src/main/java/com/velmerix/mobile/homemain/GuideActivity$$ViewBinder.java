/*
 * Binds and clears GuideActivity's ViewPager field by view id; bind must have run before the field
 * is used.
 */
package com.velmerix.mobile.homemain;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Binds the ViewPager field of GuideActivity by id when bind is called.
 */
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: it fails at once if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.vp_guild_show_id, "field 'vp_guild_show_id'");
    target.vp_guild_show_id = finder.castView(view, R.id.vp_guild_show_id, "field 'vp_guild_show_id'");
  }

  @Override public void unbind(T target) {
    // Drops the reference so the activity no longer holds the view.
    target.vp_guild_show_id = null;
  }
}
