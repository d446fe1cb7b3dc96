/*
 * Copies the course detail screen's fourteen views into the matching fields of a
 * MyCloudCourseDetailActivity, and later clears them. For each resource id, bind asks the Finder
 * for that view inside source, casts it to the field's declared type and stores it on target.
 * unbind sets the same fields back to null. bind must run after the layout holding these ids
 * exists in source, and the fields must not be used after unbind.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * The class is generic over T, so one binder also serves subclasses of the activity. It writes the
 * fields directly, which works only because they are not private in the activity.
 */
public class MyCloudCourseDetailActivity$$ViewBinder<T extends com.velmerix.mobile.minehihooray.MyCloudCourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local view is reused for every lookup, and each lookup is cast and stored before the
        // next one overwrites it.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent. A
        // layout missing any of these ids therefore stops binding at that point rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.imb_mycloud_detail_back_id, "field 'imb_mycloud_detail_back_id'");

        // castView converts the found View to the field's type, here ImageButton, and reports the
        // id and field description if the view is of a different class.
        target.imb_mycloud_detail_back_id = finder.castView(view, R.id.imb_mycloud_detail_back_id, "field 'imb_mycloud_detail_back_id'");
        view = finder.findRequiredView(source, R.id.iv_cloud_course_icon_id, "field 'iv_cloud_course_icon_id'");

        target.iv_cloud_course_icon_id = finder.castView(view, R.id.iv_cloud_course_icon_id, "field 'iv_cloud_course_icon_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_name_id, "field 'tv_cloud_course_name_id'");

        target.tv_cloud_course_name_id = finder.castView(view, R.id.tv_cloud_course_name_id, "field 'tv_cloud_course_name_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_grade_id, "field 'tv_cloud_course_grade_id'");

        target.tv_cloud_course_grade_id = finder.castView(view, R.id.tv_cloud_course_grade_id, "field 'tv_cloud_course_grade_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_subject_id, "field 'tv_cloud_course_subject_id'");

        target.tv_cloud_course_subject_id = finder.castView(view, R.id.tv_cloud_course_subject_id, "field 'tv_cloud_course_subject_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_discount_id, "field 'tv_cloud_course_discount_id'");

        target.tv_cloud_course_discount_id = finder.castView(view, R.id.tv_cloud_course_discount_id, "field 'tv_cloud_course_discount_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_count_id, "field 'tv_cloud_course_count_id'");

        target.tv_cloud_course_count_id = finder.castView(view, R.id.tv_cloud_course_count_id, "field 'tv_cloud_course_count_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_times_id, "field 'tv_cloud_course_times_id'");

        target.tv_cloud_course_times_id = finder.castView(view, R.id.tv_cloud_course_times_id, "field 'tv_cloud_course_times_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_teacher_id, "field 'tv_cloud_course_teacher_id'");

        target.tv_cloud_course_teacher_id = finder.castView(view, R.id.tv_cloud_course_teacher_id, "field 'tv_cloud_course_teacher_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_start_time_id, "field 'tv_cloud_course_start_time_id'");

        target.tv_cloud_course_start_time_id = finder.castView(view, R.id.tv_cloud_course_start_time_id, "field 'tv_cloud_course_start_time_id'");
        view = finder.findRequiredView(source, R.id.ll_cloud_assest_id, "field 'll_cloud_assest_id'");

        target.ll_cloud_assest_id = finder.castView(view, R.id.ll_cloud_assest_id, "field 'll_cloud_assest_id'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_order_sn, "field 'tv_cloud_course_order_sn'");

        target.tv_cloud_course_order_sn = finder.castView(view, R.id.tv_cloud_course_order_sn, "field 'tv_cloud_course_order_sn'");
        view = finder.findRequiredView(source, R.id.tv_cloud_course_order_time, "field 'tv_cloud_course_order_time'");

        target.tv_cloud_course_order_time = finder.castView(view, R.id.tv_cloud_course_order_time, "field 'tv_cloud_course_order_time'");
        // The pull-to-refresh list is bound last. Because each lookup is required, all earlier
        // fields are already set if this one fails.
        view = finder.findRequiredView(source, R.id.ptr_mycloud_detail_pullrefresh_id, "field 'ptr_mycloud_detail_pullrefresh_id'");

        target.ptr_mycloud_detail_pullrefresh_id = finder.castView(view, R.id.ptr_mycloud_detail_pullrefresh_id, "field 'ptr_mycloud_detail_pullrefresh_id'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to its views, so any use of them
        // after unbind throws NullPointerException.
        target.imb_mycloud_detail_back_id = null;
        target.iv_cloud_course_icon_id = null;
        target.tv_cloud_course_name_id = null;
        target.tv_cloud_course_grade_id = null;
        target.tv_cloud_course_subject_id = null;
        target.tv_cloud_course_discount_id = null;
        target.tv_cloud_course_count_id = null;
        target.tv_cloud_course_times_id = null;
        target.tv_cloud_course_teacher_id = null;
        target.tv_cloud_course_start_time_id = null;
        target.ll_cloud_assest_id = null;
        target.tv_cloud_course_order_sn = null;
        target.tv_cloud_course_order_time = null;
        target.ptr_mycloud_detail_pullrefresh_id = null;
    }
}
