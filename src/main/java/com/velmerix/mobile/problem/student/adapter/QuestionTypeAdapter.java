/*
 * Shows question types as radio buttons in a single-choice grid and tracks the chosen position
 * itself, with no RadioGroup involved. A tap stores the position, redraws every cell so only that
 * one stays checked, and sends the owner's handler a message with what 2 and arg1 set to the
 * position. setMnSelect lets the owner preset or clear the choice.
 */
package com.velmerix.mobile.problem.student.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 题型筛选格子:单选,选中的格子打勾;点一格发 what 为 2、arg1 为位置的消息
 */
public class QuestionTypeAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> questionTypes;
    private Handler handler;
    /**
     * Chosen position; -1 means no cell is checked.
     */
    private int mnSelect = -1;

    public QuestionTypeAdapter(Context context, List<Map<String, String>> questionTypes, Handler handler) {
        this.context = context;
        this.questionTypes = questionTypes;
        this.handler = handler;
    }

    /**
     * Does not redraw; the change shows only after the next notifyDataSetChanged.
     */
    public void setMnSelect(int select) {
        this.mnSelect = select;
    }

    @Override
    public int getCount() {
        return questionTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return questionTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.subjectitemlist, null);
        }
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rb_subject_id);
        radioButton.setText(questionTypes.get(position).get("question_type_name"));
        // Set on every bind because a reused view keeps the checked state of the cell it showed
        // before.
        radioButton.setChecked(position == mnSelect);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mnSelect = position;
                notifyDataSetChanged();
                Message msg = handler.obtainMessage(2);
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}
