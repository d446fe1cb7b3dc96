/*
 * Shows a text in a dialog with a single OK button that dismisses it. The tag passed to show
 * serves as the text: show stores it in content, and initViews puts it into the detail view.
 */
package com.velmerix.mobile.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

public class SettingAboutDialog extends BaseDialog implements View.OnClickListener {
    @Bind(R.id.rb_settting_about_dialog_ok)
    RadioButton rb_ok;
    @Bind(R.id.tv_settting_about_dialog_detail)
    TextView tv_detail;
    /**
     * Holds the last tag given to show. It stays null, so the view shows no text, if the dialog is
     * displayed without going through show.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_about_dialog;
    }

    @Override
    protected void initViews() {
        rb_ok.setOnClickListener(this);
        tv_detail.setText(content);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * The base show runs first, and the tag is then copied into content for initViews to display.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        this.content = tag;

    }
}
