/*
 * Looks up ten views of the message list item layout by resource id and stores each one on the
 * matching field of the item's holder, then sets those fields back to null when the holder is
 * released. `bind` is reached from `ButterKnife.bind(this, v)` in the holder's constructor. That
 * constructor attaches a click listener to one of the fields straight after binding, so every
 * field must be set by the time `bind` returns.
 */
package com.velmerix.mobile.message.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * T is bounded by the adapter's ContentViewHolder so that this binder, being in the same package,
 * can write that holder's package-private fields directly.
 */
public class PersonalInfoMessageNewAdapter$ContentViewHolder$$ViewBinder<T extends PersonalInfoMessageNewAdapter.ContentViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Root row layout. The holder's constructor later makes it clickable, and the adapter sets
        // its tag and background.
        view = finder.findRequiredView(source,
                R.id.rl_personal_info_message_main_item,
                "field 'rl_personal_info_message_main_item'");
        target.rl_personal_info_message_main_item = finder.castView(view,
                R.id.rl_personal_info_message_main_item,
                "field 'rl_personal_info_message_main_item'");

        view = finder.findRequiredView(source,
                R.id.iv_personal_info_message_main_head_img,
                "field 'iv_personal_info_message_main_head_img'");
        target.iv_personal_info_message_main_head_img = finder.castView(view,
                R.id.iv_personal_info_message_main_head_img,
                "field 'iv_personal_info_message_main_head_img'");

        // Red-dot image. The adapter shows it for status "0" and hides it for status "1".
        view = finder.findRequiredView(source,
                R.id.iv_personal_info_message_main_red_img,
                "field 'iv_personal_info_message_main_red_img'");
        target.iv_personal_info_message_main_red_img = finder.castView(view,
                R.id.iv_personal_info_message_main_red_img,
                "field 'iv_personal_info_message_main_red_img'");

        view = finder.findRequiredView(source,
                R.id.tv_personal_info_message_main_title,
                "field 'tv_personal_info_message_main_title'");
        target.tv_personal_info_message_main_title = finder
                .castView(view, R.id.tv_personal_info_message_main_title,
                        "field 'tv_personal_info_message_main_title'");

        view = finder.findRequiredView(source,
                R.id.tv_personal_info_message_main_item_time,
                "field 'tv_personal_info_message_main_item_time'");
        target.tv_personal_info_message_main_item_time = finder.castView(view,
                R.id.tv_personal_info_message_main_item_time,
                "field 'tv_personal_info_message_main_item_time'");

        view = finder.findRequiredView(source,
                R.id.tv_personal_info_message_main_content,
                "field 'tv_personal_info_message_main_content'");
        target.tv_personal_info_message_main_content = finder.castView(view,
                R.id.tv_personal_info_message_main_content,
                "field 'tv_personal_info_message_main_content'");
        // Right-hand block of the row. It is bound like the rest, but the adapter never uses it
        // afterwards.
        view = finder.findRequiredView(source,
                R.id.rl_personal_info_message_main_item_center_layout_right,
                "field 'rl_personal_info_message_main_item_center_layout_right'");

        target.rl_personal_info_message_main_item_center_layout_right = finder
                .castView(
                        view,
                        R.id.rl_personal_info_message_main_item_center_layout_right,
                        "field 'rl_personal_info_message_main_item_center_layout_right'");
        // Arrow image. Clicking it expands or collapses the detail panel bound next.
        view = finder.findRequiredView(source,
                R.id.iv_personal_info_message_main_more,
                "field 'iv_personal_info_message_main_more'");

        target.iv_personal_info_message_main_more = finder.castView(view,
                R.id.iv_personal_info_message_main_more,
                "field 'iv_personal_info_message_main_more'");
        // Detail panel that holds the full message text. It is visible only for the row that is
        // currently selected.
        view = finder.findRequiredView(source,
                R.id.ll_personal_info_message_main_item_detail,
                "field 'll_personal_info_message_main_item_detail'");
        target.ll_personal_info_message_main_item_detail = finder.castView(
                view, R.id.ll_personal_info_message_main_item_detail,
                "field 'll_personal_info_message_main_item_detail'");
        view = finder.findRequiredView(source,
                R.id.tv_personal_info_message_main_detail_content,
                "field 'tv_personal_info_message_main_detail_content'");
        target.tv_personal_info_message_main_detail_content = finder.castView(
                view, R.id.tv_personal_info_message_main_detail_content,
                "field 'tv_personal_info_message_main_detail_content'");
    }

    @Override
    public void unbind(T target) {
        target.rl_personal_info_message_main_item = null;
        target.iv_personal_info_message_main_head_img = null;
        target.iv_personal_info_message_main_red_img = null;
        target.tv_personal_info_message_main_title = null;
        target.tv_personal_info_message_main_item_time = null;
        target.tv_personal_info_message_main_content = null;
        target.rl_personal_info_message_main_item_center_layout_right = null;
        target.iv_personal_info_message_main_more = null;
        target.ll_personal_info_message_main_item_detail = null;
        target.tv_personal_info_message_main_detail_content = null;
    }
}
