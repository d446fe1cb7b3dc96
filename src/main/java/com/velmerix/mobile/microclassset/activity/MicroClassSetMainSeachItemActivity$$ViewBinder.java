/*
 * Binds the five views of the search results screen: the back button, the title text, the
 * pull-to-refresh list, the results layout and the no-data layout. bind finds each required view
 * by id in source and casts it into the same-named target field. unbind sets all five fields back
 * to null.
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

public class  MicroClassSetMainSeachItemActivity$$ViewBinder <T extends MicroClassSetMainSeachItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument only names the field in the error raised when the id is missing or the
        // view has the wrong type.
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_main_seach_item_back, "field 'ib_micro_class_set_main_seach_item_back'");
        target.ib_micro_class_set_main_seach_item_back = finder.castView(view, R.id.ib_micro_class_set_main_seach_item_back, "field 'ib_micro_class_set_main_seach_item_back'");
        view = finder.findRequiredView(source, R.id.tv_micro_class_set_main_seach_item_title, "field 'tv_micro_class_set_main_seach_item_title'");
        target.tv_micro_class_set_main_seach_item_title = finder.castView(view, R.id.tv_micro_class_set_main_seach_item_title, "field 'tv_micro_class_set_main_seach_item_title'");
        view = finder.findRequiredView(source, R.id.lv_micro_class_set_main_seach_item_list, "field 'lv_micro_class_set_main_seach_item_list'");
        // The cast type is taken from the field, so the view with this id must be a
        // PullToRefreshListView or castView raises an error.
        target.lv_micro_class_set_main_seach_item_list = finder.castView(view, R.id.lv_micro_class_set_main_seach_item_list, "field 'lv_micro_class_set_main_seach_item_list'");
        view = finder.findRequiredView(source, R.id.rl_micro_class_set_main_seach_item_data, "field 'rl_micro_class_set_main_seach_item_data'");
        target.rl_micro_class_set_main_seach_item_data = finder.castView(view, R.id.rl_micro_class_set_main_seach_item_data, "field 'rl_micro_class_set_main_seach_item_data'");
        view = finder.findRequiredView(source, R.id.ll_micro_class_set_main_seach_item_no_data, "field 'll_micro_class_set_main_seach_item_no_data'");
        target.ll_micro_class_set_main_seach_item_no_data = finder.castView(view, R.id.ll_micro_class_set_main_seach_item_no_data, "field 'll_micro_class_set_main_seach_item_no_data'");
    }

    @Override public void unbind(T target) {
        target.ib_micro_class_set_main_seach_item_back = null;
        target.tv_micro_class_set_main_seach_item_title = null;
        target.lv_micro_class_set_main_seach_item_list = null;
        target.rl_micro_class_set_main_seach_item_data = null;
        target.ll_micro_class_set_main_seach_item_no_data = null;
    }
}
