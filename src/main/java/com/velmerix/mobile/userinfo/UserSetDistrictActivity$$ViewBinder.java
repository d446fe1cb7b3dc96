/*
 * Binds the district screen's clickable toolbar layout and its title text view to the activity's
 * fields by id, casting each to its declared widget type. unbind nulls both fields again. The
 * screen's two ListViews are not bound here; the activity looks them up itself.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserSetDistrictActivity$$ViewBinder<T extends UserSetDistrictActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = (RelativeLayout) finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = (TextView) finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
  }

  @Override public void unbind(T target) {
    target.rl_userinfo_toolbar = null;
    target.homemain_toolbar_textview = null;
  }
}
