/*
 * Binds MicroClassCollectMainActivity's five view fields to their layout views and later releases
 * them. bind looks up each id in source through the finder and casts the view to the field's
 * declared type. unbind sets the same five fields back to null so the activity no longer holds the
 * views.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class MicroClassCollectMainActivity$$ViewBinder<T extends MicroClassCollectMainActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, and each call gets a description naming the target field. The
	 * first two ids say "collect" while their fields say "my", so the descriptions name the field
	 * rather than the id.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ib_micre_class_collect_main_back, "field 'ib_my_micre_class_main_back'");
		target.ib_my_micre_class_main_back = finder.castView(view, R.id.ib_micre_class_collect_main_back, "field 'ib_my_micre_class_main_back'");
		view = finder.findRequiredView(source, R.id.tv_micre_class_collect_main_title, "field 'tv_my_micre_class_main_title'");
		target.tv_my_micre_class_main_title = finder.castView(view, R.id.tv_micre_class_collect_main_title, "field 'tv_my_micre_class_main_title'");
		view = finder.findRequiredView(source, R.id.lv_micre_class_collect_main_list, "field 'lv_micre_class_collect_main_list'");
		target.lv_micre_class_collect_main_list = finder.castView(view, R.id.lv_micre_class_collect_main_list, "field 'lv_micre_class_collect_main_list'");
		view = finder.findRequiredView(source, R.id.rl_micre_class_collect_main_data, "field 'rl_micre_class_collect_main_data'");
		target.rl_micre_class_collect_main_data = finder.castView(view, R.id.rl_micre_class_collect_main_data, "field 'rl_micre_class_collect_main_data'");
		view = finder.findRequiredView(source, R.id.ll_micre_class_collect_main_no_data, "field 'll_micre_class_collect_main_no_data'");
		target.ll_micre_class_collect_main_no_data = finder.castView(view, R.id.ll_micre_class_collect_main_no_data, "field 'll_micre_class_collect_main_no_data'");
	}

	/**
	 * Mirrors bind field for field. The activity must not touch these fields after unbind until
	 * bind runs again.
	 */
	@Override public void unbind(T target) {
		target.ib_my_micre_class_main_back = null;
		target.tv_my_micre_class_main_title = null;
		target.lv_micre_class_collect_main_list = null;
		target.rl_micre_class_collect_main_data = null;
		target.ll_micre_class_collect_main_no_data = null;
	}
}
