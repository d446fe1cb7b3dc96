/*
 * Fills the view fields of a VipSearchTeaAdapter.ContentViewHolder from its row layout for
 * ButterKnife, and clears them again. bind looks up each of the eleven views by resource id and
 * casts it to the field's type; unbind sets the same eleven fields back to null. ButterKnife.bind
 * in ContentViewHolder's constructor is what reaches this binder.
 */
package com.velmerix.mobile.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded to ContentViewHolder so the binder can assign that holder's package-visible fields
 * directly.
 */
public class VipSearchTeaAdapter$ContentViewHolder$$ViewBinder<T extends com.velmerix.mobile.vip.adapter.VipSearchTeaAdapter.ContentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field from the
        // quoted description in the error; every view here is required, so one missing id stops
        // the whole bind.
        view = finder.findRequiredView(source, R.id.rl_vip_church_teacher_item_bg, "field 'rl_vip_church_teacher_item_bg'");
        // castView converts the found view to the field's declared type, here RelativeLayout, and
        // reports a type mismatch with the same description.
        target.rl_vip_church_teacher_item_bg = finder.castView(view, R.id.rl_vip_church_teacher_item_bg, "field 'rl_vip_church_teacher_item_bg'");
        view = finder.findRequiredView(source, R.id.iv_vip_church_teacher_head_img, "field 'iv_vip_church_teacher_head_img'");
        target.iv_vip_church_teacher_head_img = finder.castView(view, R.id.iv_vip_church_teacher_head_img, "field 'iv_vip_church_teacher_head_img'");
        view = finder.findRequiredView(source, R.id.tv_vip_church_teacher_nickname, "field 'tv_vip_church_teacher_nickname'");
        target.tv_vip_church_teacher_nickname = finder.castView(view, R.id.tv_vip_church_teacher_nickname, "field 'tv_vip_church_teacher_nickname'");
        view = finder.findRequiredView(source, R.id.tv_vip_church_teacher_score, "field 'tv_vip_church_teacher_score'");
        target.tv_vip_church_teacher_score = finder.castView(view, R.id.tv_vip_church_teacher_score, "field 'tv_vip_church_teacher_score'");
        view = finder.findRequiredView(source, R.id.iv_vip_church_teacher_vip_img, "field 'iv_vip_church_teacher_vip_img'");
        target.iv_vip_church_teacher_vip_img = finder.castView(view, R.id.iv_vip_church_teacher_vip_img, "field 'iv_vip_church_teacher_vip_img'");
        // Cast to RatingBar, which the adapter then fills with the parsed commentRating.
        view = finder.findRequiredView(source, R.id.rb_vip_church_teacher_star_level, "field 'rb_vip_church_teacher_star_level'");
        target.rb_vip_church_teacher_star_level = finder.castView(view, R.id.rb_vip_church_teacher_star_level, "field 'rb_vip_church_teacher_star_level'");
        view = finder.findRequiredView(source, R.id.tv_vip_church_teather_stage, "field 'tv_vip_church_teather_stage'");
        target.tv_vip_church_teather_stage = finder.castView(view, R.id.tv_vip_church_teather_stage, "field 'tv_vip_church_teather_stage'");
        view = finder.findRequiredView(source, R.id.tv_vip_church_teacher_label, "field 'tv_vip_church_teacher_label'");
        target.tv_vip_church_teacher_label = finder.castView(view, R.id.tv_vip_church_teacher_label, "field 'tv_vip_church_teacher_label'");
        view = finder.findRequiredView(source, R.id.tv_vip_church_teather_label_title, "field 'tv_vip_church_teather_label_title'");
        target.tv_vip_church_teather_label_title = finder.castView(view, R.id.tv_vip_church_teather_label_title, "field 'tv_vip_church_teather_label_title'");
        view = finder.findRequiredView(source, R.id.tv_vip_church_teacher_time, "field 'tv_vip_church_teacher_time'");
        target.tv_vip_church_teacher_time = finder.castView(view, R.id.tv_vip_church_teacher_time, "field 'tv_vip_church_teacher_time'");
        // The subject container is bound last; the adapter clears and refills it on every bind.
        view = finder.findRequiredView(source, R.id.ll_vip_church_teather_subject, "field 'll_vip_church_teather_subject'");
        target.ll_vip_church_teather_subject = finder.castView(view, R.id.ll_vip_church_teather_subject, "field 'll_vip_church_teather_subject'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the holder's references to the row's views; any use of them
        // after unbind would see null.
        target.rl_vip_church_teacher_item_bg = null;
        target.iv_vip_church_teacher_head_img = null;
        target.tv_vip_church_teacher_nickname = null;
        target.tv_vip_church_teacher_score = null;
        target.iv_vip_church_teacher_vip_img = null;
        target.rb_vip_church_teacher_star_level = null;
        target.tv_vip_church_teather_stage = null;
        target.tv_vip_church_teacher_label = null;
        target.tv_vip_church_teather_label_title = null;
        target.tv_vip_church_teacher_time = null;
        target.ll_vip_church_teather_subject = null;
    }
}
