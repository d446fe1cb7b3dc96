/*
 * Builds one radio button per grade from BaseApplication's grade list inside the dialog's
 * RadioGroup. On the OK tap it hands the checked button's tag to the listener and closes.
 * setMessage must be called before the dialog is first created, because onCreate reads the message
 * only once.
 */
package com.velmerix.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.model.GradeInfo;

/**
 * 选择年级:年级取自启动时加载的年级表,点确定把所选年级的编号交给监听者(未选为空串)
 */
public class GradeDialog extends ThemedDialog implements View.OnClickListener {

    public interface OnGradeSelectedListener {
        void onClickOk(View view, String grade);
    }

    private final OnGradeSelectedListener listener;
    private String message;
    private RadioGroup rg_grades;

    public GradeDialog(Context context, OnGradeSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grade_dialog);
        ((TextView) findViewById(R.id.tv_grade_dialog_message)).setText(message);
        rg_grades = (RadioGroup) findViewById(R.id.rg_grade_dialog_grades);
        for (GradeInfo grade : BaseApplication.getGradeinfoList()) {
            RadioButton button = new RadioButton(context);
            // Each button needs its own id, because RadioGroup tracks the checked button by id and
            // getCheckedRadioButtonId in onClick depends on it.
            button.setId(View.generateViewId());
            button.setTag(grade.getGradeId());
            button.setText(grade.getGradeName());
            rg_grades.addView(button);
        }
        findViewById(R.id.tv_grade_dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With nothing checked the id is -1, which finds no view, so checked is null; otherwise
        // the tag holds the grade id stored in onCreate.
        View checked = rg_grades.findViewById(rg_grades.getCheckedRadioButtonId());
        listener.onClickOk(v, checked == null ? "" : (String) checked.getTag());
        dismiss();
    }
}
