/*
 * Tests the feedback form. With two type boxes ticked and some text entered, submitting replaces
 * the form panel with a success panel, and the confirm button finishes the activity. Submitting
 * with no text, or with text but no type ticked, shows a toast for each case and leaves the form
 * panel visible.
 */
package com.velmerix.mobile.minehihooray;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TucaoActivityTest extends AppTestCase {

    @Test
    public void sendsFeedbackWithItsTypes() {
        // The token is written straight into the config so the submit is sent as a logged-in
        // student.
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        TucaoActivity activity = start(TucaoActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_tucao_problem_two_id)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_tucao_problem_four_id)).setChecked(true);
        type(activity, R.id.et_tucao_content_id, "提问页面的按钮太小了");
        click(activity, R.id.rb_tucao_submit_id);
        // The submit goes to the server, so the test waits for the success panel before checking
        // that the form panel is gone.
        waitFor(() -> activity.findViewById(R.id.ll_tucao_sumbit_success_id).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tucao_sumbit_id).getVisibility());
        click(activity, R.id.rb_tucao_confirm_id);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void emptyFeedbackOrNoTypeIsNotSent() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        TucaoActivity activity = start(TucaoActivity.class);
        // Content is checked before type. The first tap fails on the empty text; typing text then
        // lets the second tap reach the type check.
        click(activity, R.id.rb_tucao_submit_id);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_tucao_content_id, "建议增加夜间模式");
        click(activity, R.id.rb_tucao_submit_id);
        assertEquals("请选择吐槽类型", ShadowToast.getTextOfLatestToast());
        // After both failed submits the form panel is still the one shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tucao_sumbit_id).getVisibility());
    }
}
