/*
 * Copies the four views of MineVipWaitFragment's layout into its fields by resource id, and clears
 * them again on unbind.
 */
package com.velmerix.mobile.minevip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MineVipWaitFragment$$ViewBinder<T extends MineVipWaitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes ButterKnife throw with the quoted
   * field name in the message. castView then returns it as the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_mine_vip_data, "field 'rl_mine_vip_data'");
    target.rl_mine_vip_data = finder.castView(view, R.id.rl_mine_vip_data, "field 'rl_mine_vip_data'");
    view = finder.findRequiredView(source, R.id.lv_mine_vip_wait_list, "field 'lv_mine_vip_wait_list'");
    target.lv_mine_vip_wait_list = finder.castView(view, R.id.lv_mine_vip_wait_list, "field 'lv_mine_vip_wait_list'");
    view = finder.findRequiredView(source, R.id.ll_mine_vip_no_data, "field 'll_mine_vip_no_data'");
    target.ll_mine_vip_no_data = finder.castView(view, R.id.ll_mine_vip_no_data, "field 'll_mine_vip_no_data'");
    view = finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
  }

  /**
   * Nulling the fields lets the fragment drop its references to the view hierarchy after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_mine_vip_data = null;
    target.lv_mine_vip_wait_list = null;
    target.ll_mine_vip_no_data = null;
    target.ll_base_load_empty_network_id = null;
  }
}
