/*
 * Looks up the six views of VipChTeaMicroActivity by resource id and assigns them, each cast to
 * its field's type, to that activity's package-private fields, as ButterKnife's binder for it.
 * bind throws through findRequiredView if any id is missing from source, naming the quoted field.
 * unbind sets the same six fields back to null so the activity no longer refers to its views.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VipChTeaMicroActivity$$ViewBinder<T extends VipChTeaMicroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_more_micro_back, "field 'rl_more_micro_back'");
        target.rl_more_micro_back = finder.castView(view, R.id.rl_more_micro_back, "field 'rl_more_micro_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_more_micro_name, "field 'tv_more_micro_name'");
        target.tv_more_micro_name = finder.castView(view, R.id.tv_more_micro_name, "field 'tv_more_micro_name'");
        view = (View) finder.findRequiredView(source, R.id.lv_more_micro_list, "field 'lv_more_micro_list'");
        target.lv_more_micro_list = finder.castView(view, R.id.lv_more_micro_list, "field 'lv_more_micro_list'");
        view = (View) finder.findRequiredView(source, R.id.rl_more_micro_data, "field 'rl_more_micro_data'");
        target.rl_more_micro_data = finder.castView(view, R.id.rl_more_micro_data, "field 'rl_more_micro_data'");
        view = (View) finder.findRequiredView(source, R.id.ll_more_micro_no_data, "field 'll_more_micro_no_data'");
        target.ll_more_micro_no_data = finder.castView(view, R.id.ll_more_micro_no_data, "field 'll_more_micro_no_data'");
        view = (View) finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
        target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    }

    /**
     * Keep this list matched to the assignments in bind, field for field, or a view stays
     * referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rl_more_micro_back = null;
        target.tv_more_micro_name = null;
        target.lv_more_micro_list = null;
        target.rl_more_micro_data = null;
        target.ll_more_micro_no_data = null;
        target.ll_base_load_empty_network_id = null;
    }
}
