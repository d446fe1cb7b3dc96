/*
 * Connects five RecommendedFriends fields to views by id: the toolbar title and container, two
 * ListViews and the invited-count text. unbind sets the same five fields back to null.
 */
package com.velmerix.mobile.recommend.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class RecommendedFriends$$ViewBinder<T extends RecommendedFriends> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. A missing view, or one of the wrong type such as a TextView at
   * invited_friends_list, fails binding with the quoted field name, so the layout must define all
   * five. The lookups do not depend on each other; their order only decides which missing id is
   * reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    view = finder.findRequiredView(source, R.id.invite_efforts_sucess, "field 'invite_efforts_sucess'");
    target.invite_efforts_sucess = finder.castView(view, R.id.invite_efforts_sucess, "field 'invite_efforts_sucess'");
    view = finder.findRequiredView(source, R.id.invited_buddies_num, "field 'invited_buddies_num'");
    target.invited_buddies_num = finder.castView(view, R.id.invited_buddies_num, "field 'invited_buddies_num'");
    view = finder.findRequiredView(source, R.id.invited_friends_list, "field 'invited_friends_list'");
    target.invited_friends_list = finder.castView(view, R.id.invited_friends_list, "field 'invited_friends_list'");
  }

  /**
   * Sets all five fields to null, so any code that reads them must run while the target is bound.
   */
  @Override public void unbind(T target) {
    target.homemain_toolbar_textview = null;
    target.rl_userinfo_toolbar = null;
    target.invite_efforts_sucess = null;
    target.invited_buddies_num = null;
    target.invited_friends_list = null;
  }
}
