/*
 * Binds the two image buttons of the keyword search screen: bind finds each required view by its
 * resource id in source and casts it into the matching target field, and unbind sets both fields
 * back to null so the target no longer holds them.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class  MicroClassSetMainSeachActivity$$ViewBinder <T extends MicroClassSetMainSeachActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error when source has no view with this id, so the layout
        // must contain both ids.
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_main_seach_back, "field 'ib_micro_class_set_main_seach_back'");
        target.ib_micro_class_set_main_seach_back = finder.castView(view, R.id.ib_micro_class_set_main_seach_back, "field 'ib_micro_class_set_main_seach_back'");
        view = finder.findRequiredView(source, R.id.ib_micro_class_set_main_seach, "field 'ib_micro_class_set_main_seach'");
        target.ib_micro_class_set_main_seach = finder.castView(view, R.id.ib_micro_class_set_main_seach, "field 'ib_micro_class_set_main_seach'");
    }

    @Override public void unbind(T target) {
        target.ib_micro_class_set_main_seach_back = null;
        target.ib_micro_class_set_main_seach = null;
    }
}
