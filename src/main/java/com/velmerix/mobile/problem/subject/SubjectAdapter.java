/*
 * Lists subjects as single-choice radio buttons using the same row layout and id as the grade
 * list. A click records the tapped row as selected, posts message 1301 with the row position in
 * arg1 to the handler, and rebuilds the rows so only that one is checked. setMnSelect sets the
 * selection silently, with no message and no redraw.
 */
package com.velmerix.mobile.problem.subject;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.velmerix.mobile.R;
import com.velmerix.mobile.model.SubjectInfo;

import java.util.List;

public class SubjectAdapter extends BaseAdapter implements View.OnClickListener {



    private List<SubjectInfo> subjects;
    private Context context;
    private Handler handler = null;
    /**
     * A zero-based row index that defaults to the first row, not a subject id.
     */
    private int selectedPosition = 0;

    public SubjectAdapter(Context context, List<SubjectInfo> subjects,
                          Handler handler) {
        this.subjects = subjects;
        this.context = context;
        this.handler = handler;

    }

    public void setMnSelect(int select) {
        this.selectedPosition = select;
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int i) {
        return subjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SubjectViewHolder viewHolder;
        // New row views get a holder stored as their tag; recycled ones read it back instead of
        // searching the view tree again.
        if (convertView == null) {
            viewHolder = new SubjectViewHolder();
            convertView = View.inflate(context, R.layout.subjectitemlist,
                    null);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.rb_subject_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectViewHolder) convertView
                    .getTag();
        }
        // Both branches are needed: a recycled button would otherwise keep the check mark from the
        // row it showed before.
        if (i == selectedPosition) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }

        SubjectInfo subjectEntity = subjects.get(i);
        viewHolder.radioButton
                .setText(subjectEntity.getSubjectName());
        // The position is written on each bind so that onClick reads the row the button shows now,
        // not the one it was first created for.
        viewHolder.radioButton
                .setTag(i);
        viewHolder.radioButton
                .setOnClickListener(this);


        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on rb_subject_id buttons are handled; other views are ignored.
        switch (view.getId()) {
            case R.id.rb_subject_id:
                Message msg = Message.obtain();
                selectedPosition = (Integer) view.getTag();
                msg.arg1 = selectedPosition;
                msg.what = 1301;
                // A null handler would throw here. The later redraw clears the check mark from the
                // row selected before.
                handler.sendMessage(msg);
                this.notifyDataSetChanged();
                break;
        }
    }

    class SubjectViewHolder {
        private RadioButton radioButton;
    }

}
