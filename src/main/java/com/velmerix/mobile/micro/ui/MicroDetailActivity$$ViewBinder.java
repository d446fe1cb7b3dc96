/*
 * Connects the eleven view fields of MicroDetailActivity to the views in its inflated layout, and
 * detaches them again. bind looks up each id in source through the ButterKnife finder, casts the
 * found view to the field's declared type and stores it on target. unbind clears the same fields.
 * bind must run before the activity touches any of these fields, and after unbind they are null
 * again.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroDetailActivity$$ViewBinder<T extends MicroDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source. The quoted text names the
        // field in that error, and castView uses the same text if the found view's class does not
        // match the field type.
        view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
        target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
        target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
        view = finder.findRequiredView(source, R.id.tl_micro_detail_tabs_id, "field 'tl_micro_detail_tabs_id'");
        target.tl_micro_detail_tabs_id = finder.castView(view, R.id.tl_micro_detail_tabs_id, "field 'tl_micro_detail_tabs_id'");
        view = finder.findRequiredView(source, R.id.vp_micro_detail_id, "field 'vp_micro_detail_id'");
        target.vp_micro_detail_id = finder.castView(view, R.id.vp_micro_detail_id, "field 'vp_micro_detail_id'");
        view = finder.findRequiredView(source, R.id.imb_micro_play_id, "field 'imb_micro_play_id'");
        target.imb_micro_play_id = finder.castView(view, R.id.imb_micro_play_id, "field 'imb_micro_play_id'");
        view = finder.findRequiredView(source, R.id.img_micro_video_bg_id, "field 'img_micro_video_bg_id'");
        target.img_micro_video_bg_id = finder.castView(view, R.id.img_micro_video_bg_id, "field 'img_micro_video_bg_id'");
        view = finder.findRequiredView(source, R.id.ll_micro_detail_buy_id, "field 'll_micro_detail_buy_id'");
        target.ll_micro_detail_buy_id = finder.castView(view, R.id.ll_micro_detail_buy_id, "field 'll_micro_detail_buy_id'");
        view = finder.findRequiredView(source, R.id.imb_micro_detail_collect_id, "field 'imb_micro_detail_collect_id'");
        target.imb_micro_detail_collect_id = finder.castView(view, R.id.imb_micro_detail_collect_id, "field 'imb_micro_detail_collect_id'");
        view = finder.findRequiredView(source, R.id.imb_micro_detail_share_id, "field 'imb_micro_detail_share_id'");
        target.imb_micro_detail_share_id = finder.castView(view, R.id.imb_micro_detail_share_id, "field 'imb_micro_detail_share_id'");
        view = finder.findRequiredView(source, R.id.tv_micro_detail_price_id, "field 'tv_micro_detail_price_id'");
        target.tv_micro_detail_price_id = finder.castView(view, R.id.tv_micro_detail_price_id, "field 'tv_micro_detail_price_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_detail_buy_id, "field 'rb_micro_detail_buy_id'");
        target.rb_micro_detail_buy_id = finder.castView(view, R.id.rb_micro_detail_buy_id, "field 'rb_micro_detail_buy_id'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity stops holding its views. Any field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.imb_back_id = null;
        target.tv_title_id = null;
        target.tl_micro_detail_tabs_id = null;
        target.vp_micro_detail_id = null;
        target.imb_micro_play_id = null;
        target.img_micro_video_bg_id = null;
        target.ll_micro_detail_buy_id = null;
        target.imb_micro_detail_collect_id = null;
        target.imb_micro_detail_share_id = null;
        target.tv_micro_detail_price_id = null;
        target.rb_micro_detail_buy_id = null;
    }
}
