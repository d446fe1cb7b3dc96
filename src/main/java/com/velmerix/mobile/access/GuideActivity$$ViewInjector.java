package com.velmerix.mobile.access;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Binds the ViewPager field of GuideActivity by id when inject is called.
 */
public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.vp_guild_show_id, "field 'vp_guild_show_id'");
    target.vp_guild_show_id = finder.castView(view, R.id.vp_guild_show_id, "field 'vp_guild_show_id'");
  }

  /**
   * Clears the binding so the activity stops holding the view.
   */
  @Override public void reset(T target) {
    target.vp_guild_show_id = null;
  }
}
