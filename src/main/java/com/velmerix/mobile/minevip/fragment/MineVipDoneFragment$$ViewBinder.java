/*
 * Connects the four views of the finished-reservations layout to MineVipDoneFragment: the data
 * container, the pull-to-refresh list, the no-data panel and the network panel. bind looks up each
 * id in the source and casts the view to the field type, failing with the quoted field name if an
 * id is missing. unbind nulls all four fields.
 */
package com.velmerix.mobile.minevip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MineVipDoneFragment$$ViewBinder<T extends com.velmerix.mobile.minevip.fragment.MineVipDoneFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_mine_vip_done_data, "field 'rl_mine_vip_done_data'");
    target.rl_mine_vip_done_data = finder.castView(view, R.id.rl_mine_vip_done_data, "field 'rl_mine_vip_done_data'");
    view = finder.findRequiredView(source, R.id.lv_mine_vip_done_list, "field 'lv_mine_vip_done_list'");
    target.lv_mine_vip_done_list = finder.castView(view, R.id.lv_mine_vip_done_list, "field 'lv_mine_vip_done_list'");
    view = finder.findRequiredView(source, R.id.ll_mine_vip_done_no_data, "field 'll_mine_vip_done_no_data'");
    target.ll_mine_vip_done_no_data = finder.castView(view, R.id.ll_mine_vip_done_no_data, "field 'll_mine_vip_done_no_data'");
    // Unlike the other three, this id lacks the mine_vip_done prefix, yet it is still required in
    // this layout.
    view = finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
  }

  @Override
  public void unbind(T target) {
    target.rl_mine_vip_done_data = null;
    target.lv_mine_vip_done_list = null;
    target.ll_mine_vip_done_no_data = null;
    target.ll_base_load_empty_network_id = null;
  }
}
