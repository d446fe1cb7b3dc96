/*
 * ButterKnife binder that finds the back button and the pull-to-refresh list for
 * MyCloudCourseActivity and assigns them to its fields.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class MyCloudCourseActivity$$ViewBinder<T extends com.velmerix.mobile.minehihooray.MyCloudCourseActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails if an id is absent from the layout, and castView casts each view to
	 * its field's type.
	 */
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		View view;
		view = finder.findRequiredView(source, R.id.imb_mycloud_course_back_id, "field 'imb_mycloud_course_back_id'");
		target.imb_mycloud_course_back_id = finder.castView(view, R.id.imb_mycloud_course_back_id, "field 'imb_mycloud_course_back_id'");
		
		view = finder.findRequiredView(source, R.id.ptr_mycloud_course_pullrefresh_id, "field 'ptr_mycloud_course_pullrefresh_id'");
		target.ptr_mycloud_course_pullrefresh_id = finder.castView(view, R.id.ptr_mycloud_course_pullrefresh_id, "field 'ptr_mycloud_course_pullrefresh_id'");
	}

	/**
	 * Nulls both fields so the activity no longer holds its views.
	 */
	public void unbind(T target) {
		target.imb_mycloud_course_back_id = null;
		target.ptr_mycloud_course_pullrefresh_id = null;
	}

}
