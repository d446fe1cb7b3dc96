/*
 * Copies the views of the micro class detail screen onto the activity's annotated fields and
 * clears them again. inject walks a fixed list of 23 view ids. For each id it asks the finder for
 * the view inside source, casts it to the declared type of the matching field on target, and
 * assigns it. reset sets the same 23 fields back to null. Both methods must stay in step with the
 * @InjectView fields of MakeSmallClassDetailPagesActivity. A field added there needs a lookup and
 * a null here, or it stays unset or keeps its old view after reset.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

/**
 * The type bound lets this injector serve MakeSmallClassDetailPagesActivity or a subclass of it.
 * It writes only fields that class declares without an access modifier, which code in the same
 * package can reach directly.
 */
public class MakeSmallClassDetailPagesActivity$$ViewInjector<T extends MakeSmallClassDetailPagesActivity>
        implements ButterKnife.Injector<T> {
    /**
     * ButterKnife.inject(this) in the activity's initLayout reaches this method with the activity
     * as both target and source, after setContentView, so the ids are searched in the inflated
     * layout. findRequiredView fails with an error that names the quoted field text when an id is
     * absent. A layout missing any one of these ids therefore stops injection at that lookup and
     * leaves the later fields unset.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is needed only until the
        // cast stores it on the target.
        View view;
        // The lookup and the cast receive the same id and description, so an error from either
        // names this field. The cast turns the found View into the ImageButton type the field
        // declares, and it fails if the layout puts a different widget under this id.
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_detail_pages_back,
                "field 'ib_micro_class_set_detail_pages_back'");
        target.ib_micro_class_set_detail_pages_back =
                finder.castView(view, R.id.ib_micro_class_set_detail_pages_back,
                        "field 'ib_micro_class_set_detail_pages_back'");
        // The left image later shows the cover picture and takes the play or buy click, so this id
        // must name an ImageView in the layout.
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_left_img_icon,
                "field 'iv_micro_class_set_detail_pages_left_img_icon'");
        target.iv_micro_class_set_detail_pages_left_img_icon =
                finder.castView(view, R.id.iv_micro_class_set_detail_pages_left_img_icon,
                        "field 'iv_micro_class_set_detail_pages_left_img_icon'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_right_img_icon,
                "field 'iv_micro_class_set_detail_pages_right_img_icon'");
        target.iv_micro_class_set_detail_pages_right_img_icon =
                finder.castView(view, R.id.iv_micro_class_set_detail_pages_right_img_icon,
                        "field 'iv_micro_class_set_detail_pages_right_img_icon'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_play_time,
                "field 'tv_micro_class_set_detail_pages_play_time'");
        target.tv_micro_class_set_detail_pages_play_time =
                finder.castView(view, R.id.tv_micro_class_set_detail_pages_play_time,
                        "field 'tv_micro_class_set_detail_pages_play_time'");
        // Each tab header is a RelativeLayout with its own text and indicator image. The activity
        // listens for clicks on the layout, not on the text inside it.
        view = finder.findRequiredView(source, R.id.rl_micro_class_set_detail_pages_info_layout,
                "field 'rl_micro_class_set_detail_pages_info_layout'");
        target.rl_micro_class_set_detail_pages_info_layout =
                finder.castView(view, R.id.rl_micro_class_set_detail_pages_info_layout,
                        "field 'rl_micro_class_set_detail_pages_info_layout'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_info_text,
                "field 'tv_micro_class_set_detail_pages_info_text'");
        target.tv_micro_class_set_detail_pages_info_text = finder.castView(view,
                R.id.tv_micro_class_set_detail_pages_info_text,
                "field 'tv_micro_class_set_detail_pages_info_text'");
        view = finder.findRequiredView(source, R.id.iv_micro_class_set_detail_pages_info_img,
                "field 'iv_micro_class_set_detail_pages_info_img'");
        target.iv_micro_class_set_detail_pages_info_img =
                finder.castView(view, R.id.iv_micro_class_set_detail_pages_info_img,
                        "field 'iv_micro_class_set_detail_pages_info_img'");
        // The recommend tab header mirrors the info tab header above it: layout, then text, then
        // indicator image, looked up in that order.
        view = finder.findRequiredView(source,
                R.id.rl_micro_class_set_detail_pages_recommend_layout,
                "field 'rl_micro_class_set_detail_pages_recommend_layout'");
        target.rl_micro_class_set_detail_pages_recommend_layout =
                finder.castView(view, R.id.rl_micro_class_set_detail_pages_recommend_layout,
                        "field 'rl_micro_class_set_detail_pages_recommend_layout'");
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_recommend_text,
                "field 'tv_micro_class_set_detail_pages_recommend_text'");
        target.tv_micro_class_set_detail_pages_recommend_text = finder.castView(view,
                R.id.tv_micro_class_set_detail_pages_recommend_text,
                "field 'tv_micro_class_set_detail_pages_recommend_text'");
        view = finder.findRequiredView(source,
                R.id.iv_micro_class_set_detail_pages_recommend_img,
                "field 'iv_micro_class_set_detail_pages_recommend_img'");
        target.iv_micro_class_set_detail_pages_recommend_img =
                finder.castView(view, R.id.iv_micro_class_set_detail_pages_recommend_img,
                        "field 'iv_micro_class_set_detail_pages_recommend_img'");
        // This pane and the recommend list layout further down are the two content areas the tabs
        // switch between. The ids must match the R.id names exactly as written.
        view = finder.findRequiredView(source,
                R.id.rl_micro_class_set_detail_pages_infomation_layout,
                "field 'rl_micro_class_set_detail_pages_infomation_layout'");
        target.rl_micro_class_set_detail_pages_infomation_layout =
                finder.castView(view, R.id.rl_micro_class_set_detail_pages_infomation_layout,
                        "field 'rl_micro_class_set_detail_pages_infomation_layout'");
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_infomation_title,
                "field 'tv_micro_class_set_detail_pages_infomation_title'");
        target.tv_micro_class_set_detail_pages_infomation_title = finder.castView(view,
                R.id.tv_micro_class_set_detail_pages_infomation_title,
                "field 'tv_micro_class_set_detail_pages_infomation_title'");
        // Text views for the subject, price, validity time, teacher name and title follow. The
        // activity fills each one only when its detail key is non-empty, so every one must exist
        // even when it stays blank.
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_infomation_education_subject,
                "field 'tv_micro_class_set_detail_pages_infomation_education_subject'");
        target.tv_micro_class_set_detail_pages_infomation_education_subject =
                finder.castView(view,
                        R.id.tv_micro_class_set_detail_pages_infomation_education_subject,
                        "field 'tv_micro_class_set_detail_pages_infomation_education_subject'");
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_infomation_wawadou,
                "field 'tv_micro_class_set_detail_pages_infomation_wawadou'");
        target.tv_micro_class_set_detail_pages_infomation_wawadou = finder.castView(view,
                R.id.tv_micro_class_set_detail_pages_infomation_wawadou,
                "field 'tv_micro_class_set_detail_pages_infomation_wawadou'");
        // The buy button is looked up unconditionally, although the activity hides it for free or
        // bought classes. Hiding a view does not remove it from the layout, so this required
        // lookup still succeeds.
        view = finder.findRequiredView(source,
                R.id.ib_micro_class_set_detail_pages_infomation_buy,
                "field 'ib_micro_class_set_detail_pages_infomation_buy'");
        target.ib_micro_class_set_detail_pages_infomation_buy =
                finder.castView(view, R.id.ib_micro_class_set_detail_pages_infomation_buy,
                        "field 'ib_micro_class_set_detail_pages_infomation_buy'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_detail_pages_infomation_time,
                "field 'tv_micro_class_set_detail_pages_infomation_time'");
        target.tv_micro_class_set_detail_pages_infomation_time =
                finder.castView(view, R.id.tv_micro_class_set_detail_pages_infomation_time,
                        "field 'tv_micro_class_set_detail_pages_infomation_time'");
        // The teacher avatar field is declared as CircularImage, so castView must yield that
        // custom view here. A plain ImageView under this id would fail the cast.
        view = finder.findRequiredView(source,
                R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img,
                "field 'iv_micro_class_set_detail_pages_infomation_teacher_head_img'");
        target.iv_micro_class_set_detail_pages_infomation_teacher_head_img = finder.castView(view,
                R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img,
                "field 'iv_micro_class_set_detail_pages_infomation_teacher_head_img'");
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_infomation_teacher_name,
                "field 'tv_micro_class_set_detail_pages_infomation_teacher_name'");
        target.tv_micro_class_set_detail_pages_infomation_teacher_name =
                finder.castView(view,
                        R.id.tv_micro_class_set_detail_pages_infomation_teacher_name,
                        "field 'tv_micro_class_set_detail_pages_infomation_teacher_name'");
        // The activity sets this image's background from the teacher's rating in setVipBadge, or
        // uses a default badge when the rating is missing.
        view = finder.findRequiredView(source,
                R.id.iv_micro_class_set_detail_pages_infomation_teacher_vip_img,
                "field 'iv_micro_class_set_detail_pages_infomation_teacher_vip_img'");
        target.iv_micro_class_set_detail_pages_infomation_teacher_vip_img =
                finder.castView(view,
                        R.id.iv_micro_class_set_detail_pages_infomation_teacher_vip_img,
                        "field 'iv_micro_class_set_detail_pages_infomation_teacher_vip_img'");
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_infomation_teacher_title,
                "field 'tv_micro_class_set_detail_pages_infomation_teacher_title'");
        target.tv_micro_class_set_detail_pages_infomation_teacher_title =
                finder.castView(view,
                        R.id.tv_micro_class_set_detail_pages_infomation_teacher_title,
                        "field 'tv_micro_class_set_detail_pages_infomation_teacher_title'");
        view = finder.findRequiredView(source,
                R.id.tv_micro_class_set_detail_pages_infomation_abstract,
                "field 'tv_micro_class_set_detail_pages_infomation_abstract'");
        target.tv_micro_class_set_detail_pages_infomation_abstract = finder.castView(view,
                R.id.tv_micro_class_set_detail_pages_infomation_abstract,
                "field 'tv_micro_class_set_detail_pages_infomation_abstract'");
        view = finder.findRequiredView(source,
                R.id.rl_micro_class_set_detail_pages_recommend_list_layout,
                "field 'rl_micro_class_set_detail_pages_recommend_list_layout'");
        target.rl_micro_class_set_detail_pages_recommend_list_layout =
                finder.castView(view, R.id.rl_micro_class_set_detail_pages_recommend_list_layout,
                        "field 'rl_micro_class_set_detail_pages_recommend_list_layout'");
        // The recommended list is a PullToRefreshListView. The activity sets a
        // MicroClassSetListAdapter and a refresh listener on it, so the cast must produce that
        // type.
        view = finder.findRequiredView(source, R.id.lv_micro_class_set_detail_pages_recommend_list,
                "field 'lv_micro_class_set_detail_pages_recommend_list'");
        target.lv_micro_class_set_detail_pages_recommend_list =
                finder.castView(view, R.id.lv_micro_class_set_detail_pages_recommend_list,
                        "field 'lv_micro_class_set_detail_pages_recommend_list'");
    }

    /**
     * Drops the activity's references to all 23 views, in the same order as inject, so the views
     * can be released together with the layout. After this, any use of these fields throws a
     * NullPointerException until inject runs again.
     */
    @Override public void reset(T target) {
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
        target.tv_micro_class_set_detail_pages_infomation_education_subject = null;
        target.tv_micro_class_set_detail_pages_infomation_wawadou = null;
        target.ib_micro_class_set_detail_pages_infomation_buy = null;
        target.tv_micro_class_set_detail_pages_infomation_time = null;
        target.iv_micro_class_set_detail_pages_infomation_teacher_head_img = null;
        target.tv_micro_class_set_detail_pages_infomation_teacher_name = null;
        target.iv_micro_class_set_detail_pages_infomation_teacher_vip_img = null;
        target.tv_micro_class_set_detail_pages_infomation_teacher_title = null;
        target.tv_micro_class_set_detail_pages_infomation_abstract = null;
        target.rl_micro_class_set_detail_pages_recommend_list_layout = null;
        target.lv_micro_class_set_detail_pages_recommend_list = null;
    }
}
