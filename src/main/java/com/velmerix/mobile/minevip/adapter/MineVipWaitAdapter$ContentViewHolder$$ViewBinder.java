/*
 * Connects the nine views of a waiting-appointment row to the matching fields of
 * MineVipWaitAdapter.ContentViewHolder, whose constructor calls ButterKnife.bind with the row
 * view. bind looks up each view id under source and casts it to the field's type, and puts the
 * quoted field name in the error if the view is missing or of the wrong type. unbind clears the
 * same nine fields.
 */
package com.velmerix.mobile.minevip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineVipWaitAdapter$ContentViewHolder$$ViewBinder<T extends MineVipWaitAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; every find-and-cast pair below names the same id, and a view missing
    // from source makes findRequiredView fail instead of leaving the field null.
    View view;
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_time, "field 'tv_mine_vip_wait_time'");
    target.tv_mine_vip_wait_time = finder.castView(view, R.id.tv_mine_vip_wait_time, "field 'tv_mine_vip_wait_time'");
    view = finder.findRequiredView(source, R.id.iv_mine_vip_wait_head_img, "field 'iv_mine_vip_wait_head_img'");
    target.iv_mine_vip_wait_head_img = finder.castView(view, R.id.iv_mine_vip_wait_head_img, "field 'iv_mine_vip_wait_head_img'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_tea_name, "field 'tv_mine_vip_wait_tea_name'");
    target.tv_mine_vip_wait_tea_name = finder.castView(view, R.id.tv_mine_vip_wait_tea_name, "field 'tv_mine_vip_wait_tea_name'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_stage, "field 'tv_mine_vip_wait_stage'");
    target.tv_mine_vip_wait_stage = finder.castView(view, R.id.tv_mine_vip_wait_stage, "field 'tv_mine_vip_wait_stage'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_subject, "field 'tv_mine_vip_wait_subject'");
    target.tv_mine_vip_wait_subject = finder.castView(view, R.id.tv_mine_vip_wait_subject, "field 'tv_mine_vip_wait_subject'");
    view = finder.findRequiredView(source, R.id.ib_mine_vip_wait_check, "field 'ib_mine_vip_wait_check'");
    // The cast target comes from the holder field's declared type, so this view must be a TextView
    // in the row layout.
    target.ib_mine_vip_wait_check = finder.castView(view, R.id.ib_mine_vip_wait_check, "field 'ib_mine_vip_wait_check'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_cancle_reservation, "field 'tv_mine_vip_wait_cancle_reservation'");
    target.tv_mine_vip_wait_cancle_reservation = finder.castView(view, R.id.tv_mine_vip_wait_cancle_reservation, "field 'tv_mine_vip_wait_cancle_reservation'");
    view = finder.findRequiredView(source, R.id.iv_mine_vip_wait_red_img, "field 'iv_mine_vip_wait_red_img'");
    target.iv_mine_vip_wait_red_img = finder.castView(view, R.id.iv_mine_vip_wait_red_img, "field 'iv_mine_vip_wait_red_img'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip_wait_leave_message, "field 'tv_mine_vip_wait_leave_message'");
    target.tv_mine_vip_wait_leave_message = finder.castView(view, R.id.tv_mine_vip_wait_leave_message, "field 'tv_mine_vip_wait_leave_message'");
  }

  /**
   * Sets each field back to null so the holder stops referring to the row's views; the adapter
   * must not touch those fields again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tv_mine_vip_wait_time = null;
    target.iv_mine_vip_wait_head_img = null;
    target.tv_mine_vip_wait_tea_name = null;
    target.tv_mine_vip_wait_stage = null;
    target.tv_mine_vip_wait_subject = null;
    target.ib_mine_vip_wait_check = null;
    target.tv_mine_vip_wait_cancle_reservation = null;
    target.iv_mine_vip_wait_red_img = null;
    target.tv_mine_vip_wait_leave_message = null;
  }
}
