/*
 * Connects the detail activity's 26 view fields to the views of its inflated layout, and releases
 * them again. bind looks up each id in the source through the supplied finder, casts the result to
 * the field's declared type and stores it on the target. unbind writes null into the same 26
 * fields in the same order. ButterKnife finds this class from the target class name followed by
 * the $$ViewBinder suffix, so the two class names must change together. The target's fields are
 * assigned directly, which is why the activity keeps them non-private and in this package.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Typed on T so the same binder serves the detail activity or any subclass of it. Every field it
 * touches is declared on the activity itself, so T needs no extra members.
 */
public class MicroClassSetDetailPagesActivity$$ViewBinder<T extends MicroClassSetDetailPagesActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the 26 pairs does two things. findRequiredView fails with the quoted field
     * description when the id is absent from source. castView converts the found view to the
     * field's type, and fails with the same description when the layout uses a widget class that
     * does not fit. The pairs are independent of each other. A single missing or mismatched id
     * still stops the whole bind, and every field after it stays unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch holder reused for every lookup. Each findRequiredView call overwrites it, and
        // nothing reads it after the castView that follows.
        View view;
        // Header row: back button, the two cover images and the play-time label.
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_detail_pages_back, "field 'ib_micro_class_set_detail_pages_back'");
        // castView takes its return type from the assignment target. Changing the field's declared
        // type in the activity is therefore enough, and no explicit cast appears in this line.
        target.ib_micro_class_set_detail_pages_back = finder.castView(view, R.id.ib_micro_class_set_detail_pages_back, "field 'ib_micro_class_set_detail_pages_back'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_left_img_icon, "field 'iv_micro_class_set_detail_pages_left_img_icon'");
        target.iv_micro_class_set_detail_pages_left_img_icon = finder.castView(view, R.id.iv_micro_class_set_detail_pages_left_img_icon, "field 'iv_micro_class_set_detail_pages_left_img_icon'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_right_img_icon, "field 'iv_micro_class_set_detail_pages_right_img_icon'");
        target.iv_micro_class_set_detail_pages_right_img_icon = finder.castView(view, R.id.iv_micro_class_set_detail_pages_right_img_icon, "field 'iv_micro_class_set_detail_pages_right_img_icon'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_play_time, "field 'tv_micro_class_set_detail_pages_play_time'");
        target.tv_micro_class_set_detail_pages_play_time = finder.castView(view, R.id.tv_micro_class_set_detail_pages_play_time, "field 'tv_micro_class_set_detail_pages_play_time'");
        // Tab headers: the two clickable layouts, each with its label and selection marker image.
        // The activity changes colour and visibility on these six views to switch between the
        // article panel and the recommend list.
        view = finder.findRequiredView(source, R.id.rl_micro_class_set_detail_pages_info_layout, "field 'rl_micro_class_set_detail_pages_info_layout'");
        target.rl_micro_class_set_detail_pages_info_layout = finder.castView(view, R.id.rl_micro_class_set_detail_pages_info_layout, "field 'rl_micro_class_set_detail_pages_info_layout'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_info_text, "field 'tv_micro_class_set_detail_pages_info_text'");
        target.tv_micro_class_set_detail_pages_info_text = finder.castView(view, R.id.tv_micro_class_set_detail_pages_info_text, "field 'tv_micro_class_set_detail_pages_info_text'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_info_img, "field 'iv_micro_class_set_detail_pages_info_img'");
        target.iv_micro_class_set_detail_pages_info_img = finder.castView(view, R.id.iv_micro_class_set_detail_pages_info_img, "field 'iv_micro_class_set_detail_pages_info_img'");
        view = finder.findRequiredView(source, R.id.rl_micro_class_set_detail_pages_recommend_layout, "field 'rl_micro_class_set_detail_pages_recommend_layout'");
        target.rl_micro_class_set_detail_pages_recommend_layout = finder.castView(view, R.id.rl_micro_class_set_detail_pages_recommend_layout, "field 'rl_micro_class_set_detail_pages_recommend_layout'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_recommend_text, "field 'tv_micro_class_set_detail_pages_recommend_text'");
        target.tv_micro_class_set_detail_pages_recommend_text = finder.castView(view, R.id.tv_micro_class_set_detail_pages_recommend_text, "field 'tv_micro_class_set_detail_pages_recommend_text'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_recommend_img, "field 'iv_micro_class_set_detail_pages_recommend_img'");
        target.iv_micro_class_set_detail_pages_recommend_img = finder.castView(view, R.id.iv_micro_class_set_detail_pages_recommend_img, "field 'iv_micro_class_set_detail_pages_recommend_img'");
        // Article panel: the container plus the text, buttons and images that the activity fills
        // from the course detail map.
        view = finder.findRequiredView(source, R.id.rl_micro_class_set_detail_pages_infomation_layout, "field 'rl_micro_class_set_detail_pages_infomation_layout'");
        target.rl_micro_class_set_detail_pages_infomation_layout = finder.castView(view, R.id.rl_micro_class_set_detail_pages_infomation_layout, "field 'rl_micro_class_set_detail_pages_infomation_layout'");
        // Title, favourite count and the two favourite buttons follow. The activity writes the
        // title and count only when the detail map holds non-empty values for them.
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_title, "field 'tv_micro_class_set_detail_pages_infomation_title'");
        target.tv_micro_class_set_detail_pages_infomation_title = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_title, "field 'tv_micro_class_set_detail_pages_infomation_title'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_collect_number, "field 'tv_micro_class_set_detail_pages_infomation_collect_number'");
        target.tv_micro_class_set_detail_pages_infomation_collect_number = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_collect_number, "field 'tv_micro_class_set_detail_pages_infomation_collect_number'");
        // Both favourite buttons are bound even though only one is visible at a time. The activity
        // swaps their visibility rather than replacing either view.
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_detail_pages_infomation_collect, "field 'ib_micro_class_set_detail_pages_infomation_collect'");
        target.ib_micro_class_set_detail_pages_infomation_collect = finder.castView(view, R.id.ib_micro_class_set_detail_pages_infomation_collect, "field 'ib_micro_class_set_detail_pages_infomation_collect'");
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_detail_pages_infomation_collect_cancel, "field 'ib_micro_class_set_detail_pages_infomation_collect_cancel'");
        target.ib_micro_class_set_detail_pages_infomation_collect_cancel = finder.castView(view, R.id.ib_micro_class_set_detail_pages_infomation_collect_cancel, "field 'ib_micro_class_set_detail_pages_infomation_collect_cancel'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_education_subject, "field 'tv_micro_class_set_detail_pages_infomation_education_subject'");
        target.tv_micro_class_set_detail_pages_infomation_education_subject = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_education_subject, "field 'tv_micro_class_set_detail_pages_infomation_education_subject'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_wawadou, "field 'tv_micro_class_set_detail_pages_infomation_wawadou'");
        target.tv_micro_class_set_detail_pages_infomation_wawadou = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_wawadou, "field 'tv_micro_class_set_detail_pages_infomation_wawadou'");
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_detail_pages_infomation_buy, "field 'ib_micro_class_set_detail_pages_infomation_buy'");
        target.ib_micro_class_set_detail_pages_infomation_buy = finder.castView(view, R.id.ib_micro_class_set_detail_pages_infomation_buy, "field 'ib_micro_class_set_detail_pages_infomation_buy'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_time, "field 'tv_micro_class_set_detail_pages_infomation_time'");
        target.tv_micro_class_set_detail_pages_infomation_time = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_time, "field 'tv_micro_class_set_detail_pages_infomation_time'");
        // The activity declares this field as a CircularImage. The layout must use that class or a
        // subclass for this id, or castView fails here.
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img, "field 'iv_micro_class_set_detail_pages_infomation_teacher_head_img'");
        target.iv_micro_class_set_detail_pages_infomation_teacher_head_img = finder.castView(view, R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img, "field 'iv_micro_class_set_detail_pages_infomation_teacher_head_img'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_teacher_name, "field 'tv_micro_class_set_detail_pages_infomation_teacher_name'");
        target.tv_micro_class_set_detail_pages_infomation_teacher_name = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_teacher_name, "field 'tv_micro_class_set_detail_pages_infomation_teacher_name'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_infomation_teacher_vip_img, "field 'iv_micro_class_set_detail_pages_infomation_teacher_vip_img'");
        target.iv_micro_class_set_detail_pages_infomation_teacher_vip_img = finder.castView(view, R.id.iv_micro_class_set_detail_pages_infomation_teacher_vip_img, "field 'iv_micro_class_set_detail_pages_infomation_teacher_vip_img'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_teacher_title, "field 'tv_micro_class_set_detail_pages_infomation_teacher_title'");
        target.tv_micro_class_set_detail_pages_infomation_teacher_title = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_teacher_title, "field 'tv_micro_class_set_detail_pages_infomation_teacher_title'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_abstract, "field 'tv_micro_class_set_detail_pages_infomation_abstract'");
        target.tv_micro_class_set_detail_pages_infomation_abstract = finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_abstract, "field 'tv_micro_class_set_detail_pages_infomation_abstract'");
        // Recommend tab: the container that is shown or hidden as a whole, and the pull-to-refresh
        // list that receives the related-course adapter.
        view = finder.findRequiredView(source, R.id.rl_micro_class_set_detail_pages_recommend_list_layout, "field 'rl_micro_class_set_detail_pages_recommend_list_layout'");
        target.rl_micro_class_set_detail_pages_recommend_list_layout = finder.castView(view, R.id.rl_micro_class_set_detail_pages_recommend_list_layout, "field 'rl_micro_class_set_detail_pages_recommend_list_layout'");
        // This is the last lookup. Once it succeeds, every bound field in the activity has been
        // assigned.
        view = finder.findRequiredView(source, R.id.lv_micro_class_set_detail_pages_recommend_list, "field 'lv_micro_class_set_detail_pages_recommend_list'");
        target.lv_micro_class_set_detail_pages_recommend_list = finder.castView(view, R.id.lv_micro_class_set_detail_pages_recommend_list, "field 'lv_micro_class_set_detail_pages_recommend_list'");
    }

    /**
     * Clears all 26 references so the target no longer holds the view tree. Any code that reads
     * these fields must run between bind and unbind, because afterwards each of them is null.
     * Fields are cleared in the same order they were bound, which makes it easy to check that a
     * newly added binding also gets a matching null here.
     */
    @Override public void unbind(T target) {
        // Only the references are cleared. Listeners the activity set on these views stay attached
        // to the views themselves.
        target.ib_micro_class_set_detail_pages_back = null;
        target.iv_micro_class_set_detail_pages_left_img_icon = null;
        target.iv_micro_class_set_detail_pages_right_img_icon = null;
        target.tv_micro_class_set_detail_pages_play_time = null;
        target.rl_micro_class_set_detail_pages_info_layout = null;
        target.tv_micro_class_set_detail_pages_info_text = null;
        target.iv_micro_class_set_detail_pages_info_img = null;
        target.rl_micro_class_set_detail_pages_recommend_layout = null;
        target.tv_micro_class_set_detail_pages_recommend_text = null;
        target.iv_micro_class_set_detail_pages_recommend_img = null;
        target.rl_micro_class_set_detail_pages_infomation_layout = null;
        target.tv_micro_class_set_detail_pages_infomation_title = null;
        target.tv_micro_class_set_detail_pages_infomation_collect_number = null;
        target.ib_micro_class_set_detail_pages_infomation_collect = null;
        target.ib_micro_class_set_detail_pages_infomation_collect_cancel = null;
        target.tv_micro_class_set_detail_pages_infomation_education_subject = null;
        target.tv_micro_class_set_detail_pages_infomation_wawadou = null;
        target.ib_micro_class_set_detail_pages_infomation_buy = null;
        target.tv_micro_class_set_detail_pages_infomation_time = null;
        target.iv_micro_class_set_detail_pages_infomation_teacher_head_img = null;
        target.tv_micro_class_set_detail_pages_infomation_teacher_name = null;
        target.iv_micro_class_set_detail_pages_infomation_teacher_vip_img = null;
        target.tv_micro_class_set_detail_pages_infomation_teacher_title = null;
        target.tv_micro_class_set_detail_pages_infomation_abstract = null;
        // The list's adapter is not detached here; it stays set on the list view.
        target.rl_micro_class_set_detail_pages_recommend_list_layout = null;
        target.lv_micro_class_set_detail_pages_recommend_list = null;
    }
}
