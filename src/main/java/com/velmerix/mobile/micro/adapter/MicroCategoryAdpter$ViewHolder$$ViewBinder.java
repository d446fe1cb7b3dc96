/*
 * Fills and clears the six view fields of MicroCategoryAdpter's row ViewHolder. bind finds each id
 * under source and casts it to the field's type, and unbind nulls the same fields. The ViewHolder
 * constructor runs this binding before it attaches its click listener, so ll_micro_deail_id is
 * already set when the listener is wired.
 */
package com.velmerix.mobile.micro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroCategoryAdpter$ViewHolder$$ViewBinder<T extends MicroCategoryAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id must exist in the row layout with the declared type, or findRequiredView or castView
     * fails and names the field. The clickable LinearLayout comes first, then the image and the
     * four text labels.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_micro_deail_id, "field 'll_micro_deail_id'");
        target.ll_micro_deail_id = finder.castView(view, R.id.ll_micro_deail_id, "field 'll_micro_deail_id'");
        view = finder.findRequiredView(source, R.id.iv_micro_item_image_id, "field 'iv_micro_item_image_id'");
        target.iv_micro_item_image_id = finder.castView(view, R.id.iv_micro_item_image_id, "field 'iv_micro_item_image_id'");
        view = finder.findRequiredView(source, R.id.tv_micro_item_price_id, "field 'tv_micro_item_price_id'");
        target.tv_micro_item_price_id = finder.castView(view, R.id.tv_micro_item_price_id, "field 'tv_micro_item_price_id'");
        view = finder.findRequiredView(source, R.id.tv_micro_item_name_id, "field 'tv_micro_item_name_id'");
        target.tv_micro_item_name_id = finder.castView(view, R.id.tv_micro_item_name_id, "field 'tv_micro_item_name_id'");
        view = finder.findRequiredView(source, R.id.tv_micro_item_teacher_id, "field 'tv_micro_item_teacher_id'");
        target.tv_micro_item_teacher_id = finder.castView(view, R.id.tv_micro_item_teacher_id, "field 'tv_micro_item_teacher_id'");
        view = finder.findRequiredView(source, R.id.tv_micro_item_count_id, "field 'tv_micro_item_count_id'");
        target.tv_micro_item_count_id = finder.castView(view, R.id.tv_micro_item_count_id, "field 'tv_micro_item_count_id'");
    }

    /**
     * Drops the holder's six references without changing the views.
     */
    @Override
    public void unbind(T target) {
        target.ll_micro_deail_id = null;
        target.iv_micro_item_image_id = null;
        target.tv_micro_item_price_id = null;
        target.tv_micro_item_name_id = null;
        target.tv_micro_item_teacher_id = null;
        target.tv_micro_item_count_id = null;
    }
}
