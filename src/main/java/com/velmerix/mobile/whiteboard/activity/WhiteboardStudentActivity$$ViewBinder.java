/*
 * Binds the extra widgets of the student whiteboard screen. bind lets the parent binder fill the
 * inherited fields first. It then looks up ten required views by resource id in the source and
 * casts each one into the matching field of the target. unbind clears the parent's fields first
 * and then sets the same ten fields back to null. A missing id makes the finder throw, and a view
 * of the wrong type fails the cast; the quoted field description names the field in that error.
 */
package com.velmerix.mobile.whiteboard.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * The type bound lets this binder assign straight to the target's fields, so those fields must
 * stay non-private and keep the declared view types.
 */
public class WhiteboardStudentActivity$$ViewBinder<T extends WhiteboardStudentActivity> extends WhiteboardActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binding runs first, so the inherited views are in place before the
        // student-only ones are assigned. Each lookup below does not depend on the others.
        super.bind(finder, target, source);
        View view;

        // Each pair reuses the single view local. findRequiredView gives back a non-null view or
        // throws, and castView turns it into the field's declared type, which is a LinearLayout
        // here.
        view = finder.findRequiredView(source, R.id.ll_whiteboard_paint_control_time_cast, "field 'll_whiteboard_paint_control_time_cast'");
        target.ll_whiteboard_paint_control_time_cast = finder.castView(view, R.id.ll_whiteboard_paint_control_time_cast, "field 'll_whiteboard_paint_control_time_cast'");

        view = finder.findRequiredView(source, R.id.cm_whiteboard_paint_control_time_cast, "field 'cm_whiteboard_paint_control_time_cast'");
        target.cm_whiteboard_paint_control_time_cast = finder.castView(view, R.id.cm_whiteboard_paint_control_time_cast, "field 'cm_whiteboard_paint_control_time_cast'");

        view = finder.findRequiredView(source, R.id.tv_whiteboard_paint_control_time_cast, "field 'tv_whiteboard_paint_control_time_cast'");
        target.tv_whiteboard_paint_control_time_cast = finder.castView(view, R.id.tv_whiteboard_paint_control_time_cast, "field 'tv_whiteboard_paint_control_time_cast'");

        view = finder.findRequiredView(source, R.id.cm_whiteboard_paint_control_backtime_cast, "field 'cm_whiteboard_paint_control_backtime_cast'");
        target.cm_whiteboard_paint_control_backtime_cast = finder.castView(view, R.id.cm_whiteboard_paint_control_backtime_cast, "field 'cm_whiteboard_paint_control_backtime_cast'");

        view = finder.findRequiredView(source, R.id.rb_whiteboard_paint_control_anwser_status, "field 'rb_whiteboard_paint_control_anwser_status'");
        target.rb_whiteboard_paint_control_anwser_status = finder.castView(view, R.id.rb_whiteboard_paint_control_anwser_status, "field 'rb_whiteboard_paint_control_anwser_status'");

        view = finder.findRequiredView(source, R.id.rb_whiteboard_paint_control_pusharrow, "field 'rb_whiteboard_paint_control_pusharrow'");
        target.rb_whiteboard_paint_control_pusharrow = finder.castView(view, R.id.rb_whiteboard_paint_control_pusharrow, "field 'rb_whiteboard_paint_control_pusharrow'");

        view = finder.findRequiredView(source, R.id.tv_whiteboard_paint_teaname, "field 'tv_whiteboard_paint_teaname'");
        target.tv_whiteboard_paint_teaname = finder.castView(view, R.id.tv_whiteboard_paint_teaname, "field 'tv_whiteboard_paint_teaname'");

        view = finder.findRequiredView(source, R.id.cb_whiteboard_paint_teastatus, "field 'cb_whiteboard_paint_teastatus'");
        target.cb_whiteboard_paint_teastatus = finder.castView(view, R.id.cb_whiteboard_paint_teastatus, "field 'cb_whiteboard_paint_teastatus'");

        view = finder.findRequiredView(source, R.id.tv_whiteboard_paint_stuname, "field 'tv_whiteboard_paint_stuname'");
        target.tv_whiteboard_paint_stuname = finder.castView(view, R.id.tv_whiteboard_paint_stuname, "field 'tv_whiteboard_paint_stuname'");

        view = finder.findRequiredView(source, R.id.cb_whiteboard_paint_stustatus, "field 'cb_whiteboard_paint_stustatus'");
        target.cb_whiteboard_paint_stustatus = finder.castView(view, R.id.cb_whiteboard_paint_stustatus, "field 'cb_whiteboard_paint_stustatus'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views once unbinding is done.
        // The parent clears its own fields before these.
        super.unbind(target);

        target.ll_whiteboard_paint_control_time_cast = null;
        target.cm_whiteboard_paint_control_time_cast = null;
        target.tv_whiteboard_paint_control_time_cast = null;
        target.cm_whiteboard_paint_control_backtime_cast = null;
        target.rb_whiteboard_paint_control_anwser_status = null;
        target.rb_whiteboard_paint_control_pusharrow = null;
        target.tv_whiteboard_paint_teaname = null;
        target.cb_whiteboard_paint_teastatus = null;
        target.tv_whiteboard_paint_stuname = null;
        target.cb_whiteboard_paint_stustatus = null;
    }
}
