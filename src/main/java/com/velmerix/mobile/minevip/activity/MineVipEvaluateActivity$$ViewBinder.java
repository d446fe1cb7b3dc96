/*
 * Fills the six view fields of MineVipEvaluateActivity from its layout: the back button, three
 * rating radio buttons, the comment box and the submit text. unbind sets all of them back to null.
 */
package com.velmerix.mobile.minevip.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineVipEvaluateActivity$$ViewBinder<T extends MineVipEvaluateActivity>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Each required id is found and cast to its field's type. The three ratings must be
     * RadioButtons, the comment an EditText and the submit control a TextView. Any missing id or
     * wrong view type fails with the quoted field description.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_evaluate_back, "field 'rl_evaluate_back'");
        target.rl_evaluate_back = finder.castView(view, R.id.rl_evaluate_back, "field 'rl_evaluate_back'");
        view = finder.findRequiredView(source, R.id.rb_evaluate_very_good, "field 'rb_evaluate_very_good'");
        target.rb_evaluate_very_good = finder.castView(view, R.id.rb_evaluate_very_good, "field 'rb_evaluate_very_good'");
        view = finder.findRequiredView(source, R.id.rb_evaluate_good, "field 'rb_evaluate_good'");
        target.rb_evaluate_good = finder.castView(view, R.id.rb_evaluate_good, "field 'rb_evaluate_good'");
        view = finder.findRequiredView(source, R.id.rb_evaluate_common, "field 'rb_evaluate_common'");
        target.rb_evaluate_common = finder.castView(view, R.id.rb_evaluate_common, "field 'rb_evaluate_common'");
        view = finder.findRequiredView(source, R.id.et_evaluate_content, "field 'et_evaluate_content'");
        target.et_evaluate_content = finder.castView(view, R.id.et_evaluate_content, "field 'et_evaluate_content'");
        view = finder.findRequiredView(source, R.id.tv_evaluate_submit, "field 'tv_evaluate_submit'");
        target.tv_evaluate_submit = finder.castView(view, R.id.tv_evaluate_submit, "field 'tv_evaluate_submit'");
    }

    /**
     * Sets each field bound above back to null, matching bind one for one.
     */
    @Override public void unbind(T target) {
        target.rl_evaluate_back = null;
        target.rb_evaluate_very_good = null;
        target.rb_evaluate_good = null;
        target.rb_evaluate_common = null;
        target.et_evaluate_content = null;
        target.tv_evaluate_submit = null;
    }
}
