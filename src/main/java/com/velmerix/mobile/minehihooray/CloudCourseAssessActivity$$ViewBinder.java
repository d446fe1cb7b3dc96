/*
 * ButterKnife binder for CloudCourseAssessActivity. It finds the back button, the three rating
 * radio buttons, the comment field, the submit button and the pull-to-refresh list in the given
 * source and stores them in the activity's fields. On unbind it clears those fields again.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class CloudCourseAssessActivity$$ViewBinder<T extends com.velmerix.mobile.minehihooray.CloudCourseAssessActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each view is fetched with findRequiredView, which fails at bind time if the id is missing
	 * from the layout. castView then casts it to the field's declared type. The quoted field name
	 * only labels the error message.
	 */
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		View view;
		view = finder.findRequiredView(source, R.id.imb_mycloud_assess_back_id, "field 'imb_mycloud_assess_back_id'");
		target.imb_mycloud_assess_back_id = finder.castView(view, R.id.imb_mycloud_assess_back_id, "field 'imb_mycloud_assess_back_id'");
		
		view = finder.findRequiredView(source, R.id.rb_could_assess_good_id, "field 'rb_could_assess_good_id'");
		target.rb_could_assess_good_id = finder.castView(view, R.id.rb_could_assess_good_id, "field 'rb_could_assess_good_id'");
		
		view = finder.findRequiredView(source, R.id.rb_could_assess_middle_id, "field 'rb_could_assess_middle_id'");
		target.rb_could_assess_middle_id = finder.castView(view, R.id.rb_could_assess_middle_id, "field 'rb_could_assess_middle_id'");

		view = finder.findRequiredView(source, R.id.rb_could_assess_lower_id, "field 'rb_could_assess_lower_id'");
		target.rb_could_assess_lower_id = finder.castView(view, R.id.rb_could_assess_lower_id, "field 'rb_could_assess_lower_id'");
		
		view = finder.findRequiredView(source, R.id.et_mycloud_assess_content_id, "field 'et_mycloud_assess_content_id'");
		target.et_mycloud_assess_content_id = finder.castView(view, R.id.et_mycloud_assess_content_id, "field 'et_mycloud_assess_content_id'");
		
		view = finder.findRequiredView(source, R.id.rb_mycloud_assess_submit_id, "field 'rb_mycloud_assess_submit_id'");
		target.rb_mycloud_assess_submit_id = finder.castView(view, R.id.rb_mycloud_assess_submit_id, "field 'rb_mycloud_assess_submit_id'");
		
		// The view with this id must be a PullToRefreshListView, since castView casts to the type
		// of the target field.
		view = finder.findRequiredView(source, R.id.ptr_mycloud_assess_pullrefresh_id, "field 'ptr_mycloud_assess_pullrefresh_id'");
		target.ptr_mycloud_assess_pullrefresh_id = finder.castView(view, R.id.ptr_mycloud_assess_pullrefresh_id, "field 'ptr_mycloud_assess_pullrefresh_id'");
	}

	/**
	 * Setting every bound field to null drops the activity's references to its views; the fields
	 * stay unusable until bind runs again.
	 */
	public void unbind(T target) {
		target.imb_mycloud_assess_back_id = null;
		target.rb_could_assess_good_id = null;
		target.rb_could_assess_middle_id = null;
		target.rb_could_assess_lower_id = null;
        target.et_mycloud_assess_content_id = null;
        target.rb_mycloud_assess_submit_id = null;
        target.ptr_mycloud_assess_pullrefresh_id = null;
	}

}
