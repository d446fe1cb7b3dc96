/*
 * Lists SubjectInfo names as radio rows with at most one checked, and reports the tapped index to
 * the Handler given at construction. getView derives each row's checked state from
 * selectedPosition; onClick updates that field from the button's position tag, posts message 1301
 * and calls notifyDataSetChanged so the previously checked row is cleared.
 */
package com.velmerix.mobile.vip.adapter;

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

public class SubjectRadioAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<SubjectInfo> subjects;
    private Handler handler = null;
    /**
     * Defaults to 0, meaning the first subject is checked initially.
     */
    private int selectedPosition = 0;

    public SubjectRadioAdapter(Context context, List<SubjectInfo> subjects,
                               Handler handlers) {
        this.subjects = subjects;
        this.context = context;
        this.handler = handlers;
    }



    /**
     * Changes which row counts as selected without refreshing views already shown.
     */
    public void setMnSelect(int mnSelect) {
        this.selectedPosition = mnSelect;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SubjectViewHolder();
            convertView = View.inflate(context, R.layout.vip_subject_item, null);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.rb_subject_id);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (SubjectViewHolder) convertView.getTag();
        }
        // Set on every bind, since recycled views keep the checked state of the row they last
        // showed.
        if (position == selectedPosition) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }
        SubjectInfo subjectEntity = subjects.get(position);
        viewHolder.radioButton.setText(subjectEntity.getSubjectName());
        // The position tag links the button back to its row in onClick.
        viewHolder.radioButton.setTag(position);
        viewHolder.radioButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_subject_id:
                Message msg = Message.obtain();
                // Tapping the second subject sets selectedPosition to 1 and posts what 1301 with
                // arg1 1.
                selectedPosition = (int) v.getTag();
                msg.arg1 = selectedPosition;
                msg.what = 1301;
                handler.sendMessage(msg);
                this.notifyDataSetChanged();
                break;
        }

    }

    class SubjectViewHolder {
        private RadioButton radioButton;
    }
}
