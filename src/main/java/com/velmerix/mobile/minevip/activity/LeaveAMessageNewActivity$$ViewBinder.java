/*
 * Fills the three view fields of a LeaveAMessageNewActivity from its layout and sets them back to
 * null on unbind. Each field's name and type here must match the activity's declaration.
 */
package com.velmerix.mobile.minevip.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class LeaveAMessageNewActivity$$ViewBinder<T extends LeaveAMessageNewActivity>
    implements ButterKnife.ViewBinder<T> {
    /**
     * Each id must be present and of the field's type. If it is not, the lookup or cast fails with
     * the quoted field description.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
        target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
        view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'et_sendmessage'");
        target.et_sendmessage = finder.castView(view, R.id.et_sendmessage, "field 'et_sendmessage'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override public void unbind(T target) {
        target.btn_send = null;
        target.et_sendmessage = null;
        target.listview = null;
    }
}
