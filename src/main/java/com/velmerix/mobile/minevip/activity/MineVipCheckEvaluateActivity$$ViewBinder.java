/*
 * Fills the five view fields of MineVipCheckEvaluateActivity from its layout: the back button, the
 * evaluation icon, and the label, time and content texts. unbind sets all five back to null.
 */
package com.velmerix.mobile.minevip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineVipCheckEvaluateActivity$$ViewBinder<T extends MineVipCheckEvaluateActivity>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up as a required view, then cast to the type declared on the matching
     * field. For example, iv_mine_vip_check_evaluate_img must be an ImageView and the three text
     * ids must be TextViews. A missing id or a wrong view type fails here with the quoted field
     * description rather than later.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_check_evaluate_back, "field 'rl_check_evaluate_back'");
        target.rl_check_evaluate_back = finder.castView(view, R.id.rl_check_evaluate_back, "field 'rl_check_evaluate_back'");
        view = finder.findRequiredView(source, R.id.iv_mine_vip_check_evaluate_img, "field 'iv_mine_vip_check_evaluate_img'");
        target.iv_mine_vip_check_evaluate_img = finder.castView(view, R.id.iv_mine_vip_check_evaluate_img, "field 'iv_mine_vip_check_evaluate_img'");
        view = finder.findRequiredView(source, R.id.tv_mine_vip_check_evaluate_lable, "field 'tv_mine_vip_check_evaluate_lable'");
        target.tv_mine_vip_check_evaluate_lable = finder.castView(view, R.id.tv_mine_vip_check_evaluate_lable, "field 'tv_mine_vip_check_evaluate_lable'");
        view = finder.findRequiredView(source, R.id.tv_mine_vip_check_evaluate_time, "field 'tv_mine_vip_check_evaluate_time'");
        target.tv_mine_vip_check_evaluate_time = finder.castView(view, R.id.tv_mine_vip_check_evaluate_time, "field 'tv_mine_vip_check_evaluate_time'");
        view = finder.findRequiredView(source, R.id.tv_mine_vip_check_evaluate_content, "field 'tv_mine_vip_check_evaluate_content'");
        target.tv_mine_vip_check_evaluate_content = finder.castView(view, R.id.tv_mine_vip_check_evaluate_content, "field 'tv_mine_vip_check_evaluate_content'");
    }

    /**
     * Sets every field bound above back to null, so the views are no longer held through the
     * activity's fields after unbinding.
     */
    @Override public void unbind(T target) {
        target.rl_check_evaluate_back = null;
        target.iv_mine_vip_check_evaluate_img = null;
        target.tv_mine_vip_check_evaluate_lable = null;
        target.tv_mine_vip_check_evaluate_time = null;
        target.tv_mine_vip_check_evaluate_content = null;
    }
}
