/*
 * Binds six views of ProblemTeacherActivity's inflated layout to its matching fields, and clears
 * those fields again. inject looks each view up by resource id in the given source and casts it to
 * the field's declared type. reset nulls the same fields so the activity no longer holds the
 * views.
 */
package com.velmerix.mobile.problem.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

@SuppressWarnings("unchecked")
public class ProblemTeacherActivity$$ViewInjector<T extends ProblemTeacherActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws an exception naming the field when the id is absent from the source,
     * so a layout lacking any of these ids stops injection at that view. castView then converts
     * the found View to the field's type, such as ImageView or PullToRefreshListView.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View iv_proa_tea_add = finder.findRequiredView(source, R.id.iv_proa_tea_add, "field 'iv_proa_tea_add'");
        target.iv_proa_tea_add = finder.castView(iv_proa_tea_add, R.id.iv_proa_tea_add, "field 'iv_proa_tea_add'");

        View ll_pro_teacher_no_data = finder.findRequiredView(source, R.id.ll_pro_teacher_no_data, "field 'll_pro_teacher_no_data'");
        target.ll_pro_teacher_no_data = finder.castView(ll_pro_teacher_no_data, R.id.ll_pro_teacher_no_data, "field 'll_pro_teacher_no_data'");

        View tv_pro_teacher_back = finder.findRequiredView(source, R.id.tv_pro_teacher_back, "field 'tv_pro_teacher_back'");
        target.tv_pro_teacher_back = finder.castView(tv_pro_teacher_back, R.id.tv_pro_teacher_back, "field 'tv_pro_teacher_back'");

        View et_pro_teacher_text = finder.findRequiredView(source, R.id.et_pro_teacher_text, "field 'et_pro_teacher_text'");
        target.et_pro_teacher_text = finder.castView(et_pro_teacher_text, R.id.et_pro_teacher_text, "field 'et_pro_teacher_text'");

        View ib_pro_teacher_seach = finder.findRequiredView(source, R.id.ib_pro_teacher_seach, "field 'ib_pro_teacher_seach'");
        target.ib_pro_teacher_seach = finder.castView(ib_pro_teacher_seach, R.id.ib_pro_teacher_seach, "field 'ib_pro_teacher_seach'");

        View plv_pro_teacher_list = finder.findRequiredView(source, R.id.plv_pro_teacher_list, "field 'plv_pro_teacher_list'");
        target.plv_pro_teacher_list = finder.castView(plv_pro_teacher_list, R.id.plv_pro_teacher_list, "field 'plv_pro_teacher_list'");
    }

    /**
     * Clears exactly the six fields that inject assigns, so any later use of them in the activity
     * meets null.
     */
    @Override
    public void reset(T target) {
        target.iv_proa_tea_add = null;
        target.ll_pro_teacher_no_data = null;
        target.tv_pro_teacher_back = null;
        target.et_pro_teacher_text = null;
        target.ib_pro_teacher_seach = null;
        target.plv_pro_teacher_list = null;
    }
}
