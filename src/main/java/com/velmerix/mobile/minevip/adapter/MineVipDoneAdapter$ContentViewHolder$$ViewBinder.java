/*
 * Fills the view fields of a content row holder from its inflated item view and clears them again.
 * bind looks up each of the ten ids in the source view, requiring each one to be present, and
 * casts it to the field's declared type. unbind sets the same ten fields back to null, so it
 * should only follow a bind on the same holder.
 */
package com.velmerix.mobile.minevip.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by the holder class so the binder can assign that holder's package-visible fields
 * directly.
 */
public class MineVipDoneAdapter$ContentViewHolder$$ViewBinder<T extends MineVipDoneAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is written into its field before the
    // next lookup replaces it.
    View view;
    // A missing id makes the lookup fail with the quoted field description rather than leave the
    // field null, so the row layout must contain all ten ids.
    view = finder.findRequiredView(source, R.id.iv_mine_vip_done_red_img, "field 'iv_mine_vip_done_red_img'");
    target.iv_mine_vip_done_red_img = finder.castView(view, R.id.iv_mine_vip_done_red_img, "field 'iv_mine_vip_done_red_img'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_done_time, "field 'tv_mine_vip_done_time'");
    target.tv_mine_vip_done_time = finder.castView(view, R.id.tv_mine_vip_done_time, "field 'tv_mine_vip_done_time'");
    view = finder.findRequiredView(source, R.id.iv_mine_vip_done_head_img, "field 'iv_mine_vip_done_head_img'");
    target.iv_mine_vip_done_head_img = finder.castView(view, R.id.iv_mine_vip_done_head_img, "field 'iv_mine_vip_done_head_img'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_done_tea_name, "field 'tv_mine_vip_done_tea_name'");
    target.tv_mine_vip_done_tea_name = finder.castView(view, R.id.tv_mine_vip_done_tea_name, "field 'tv_mine_vip_done_tea_name'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_stage, "field 'tv_mine_vip_wait_stage'");
    target.tv_mine_vip_wait_stage = finder.castView(view, R.id.tv_mine_vip_wait_stage, "field 'tv_mine_vip_wait_stage'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_subject, "field 'tv_mine_vip_wait_subject'");
    target.tv_mine_vip_wait_subject = finder.castView(view, R.id.tv_mine_vip_wait_subject, "field 'tv_mine_vip_wait_subject'");
    view = finder.findRequiredView(source, R.id.ib_mine_vip_done_delete, "field 'ib_mine_vip_done_delete'");
    target.ib_mine_vip_done_delete = finder.castView(view, R.id.ib_mine_vip_done_delete, "field 'ib_mine_vip_done_delete'");
    view = finder.findRequiredView(source, R.id.ib_mine_vip_done_return, "field 'ib_mine_vip_done_return'");
    target.ib_mine_vip_done_return = finder.castView(view, R.id.ib_mine_vip_done_return, "field 'ib_mine_vip_done_return'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_done_evaluate, "field 'tv_mine_vip_done_evaluate'");
    target.tv_mine_vip_done_evaluate = finder.castView(view, R.id.tv_mine_vip_done_evaluate, "field 'tv_mine_vip_done_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_done_leave_message, "field 'tv_mine_vip_done_leave_message'");
    target.tv_mine_vip_done_leave_message = finder.castView(view, R.id.tv_mine_vip_done_leave_message, "field 'tv_mine_vip_done_leave_message'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the row's views be collected once the holder no longer needs
    // them; any later use of these fields dereferences null until bind runs again.
    target.iv_mine_vip_done_red_img = null;
    target.tv_mine_vip_done_time = null;
    target.iv_mine_vip_done_head_img = null;
    target.tv_mine_vip_done_tea_name = null;
    target.tv_mine_vip_wait_stage = null;
    target.tv_mine_vip_wait_subject = null;
    target.ib_mine_vip_done_delete = null;
    target.ib_mine_vip_done_return = null;
    target.tv_mine_vip_done_evaluate = null;
    target.tv_mine_vip_done_leave_message = null;
  }
}
