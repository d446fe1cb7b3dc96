/*
 * Looks up the back button, name input and submit button in a UserSetUsernameActivity view tree
 * and stores them in its fields, and reset clears those fields again.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserSetUsernameActivity$$ViewInjector<T extends UserSetUsernameActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imb_setnickname_back_id, "field 'imb_teacherspecal_back_id'");
        target.imb_teacherspecal_back_id = finder.castView(view, R.id.imb_setnickname_back_id, "field 'imb_teacherspecal_back_id'");
        view = finder.findRequiredView(source, R.id.et_setnickname_content_id, "field 'et_setnickname_content_id'");
        target.et_setnickname_content_id = finder.castView(view, R.id.et_setnickname_content_id, "field 'et_setnickname_content_id'");
        view = finder.findRequiredView(source, R.id.rb_setnickname_submit_id, "field 'rb_setnickname_submit_id'");
        target.rb_setnickname_submit_id = finder.castView(view, R.id.rb_setnickname_submit_id, "field 'rb_setnickname_submit_id'");
    }

    @Override
    public void reset(T target) {
        target.imb_teacherspecal_back_id = null;
        target.et_setnickname_content_id = null;
        target.rb_setnickname_submit_id = null;
    }
}
