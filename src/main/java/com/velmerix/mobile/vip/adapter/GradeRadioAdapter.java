/*
 * Shows a list of StageInfo entries as single-choice radio rows and reports each pick to the
 * owner's Handler. The chosen row lives in selectedPosition: getView turns it into the checked
 * state of every bound row, and onClick updates it from the clicked button's tag, posts a message,
 * then refreshes the list so only the new row stays checked.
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
import com.velmerix.mobile.model.StageInfo;

import java.util.List;

public class GradeRadioAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<StageInfo> grades;
    private Handler handler = null;
    /**
     * Starts at 0, so the first row is shown checked until setMnSelect or a click changes it.
     */
    private int selectedPosition = 0;

    public GradeRadioAdapter(Context context, List<StageInfo> grades,
                             Handler handlers) {
        this.grades = grades;
        this.context = context;
        this.handler = handlers;
    }



    /**
     * Only stores the index; rows already on screen keep their old checked state until the list is
     * redrawn, for example through notifyDataSetChanged.
     */
    public void setMnSelect(int mnSelect) {
        this.selectedPosition = mnSelect;
    }

    @Override
    public int getCount() {
        return grades == null ? 0 : grades.size();
    }

    @Override
    public Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GradeViewHolder();
            convertView = View.inflate(context, R.layout.vip_subject_item, null);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.rb_subject_id);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (GradeViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled view may still be checked from the row it
        // showed before.
        if (position == selectedPosition) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }
        StageInfo gradeEntity = grades.get(position);
        viewHolder.radioButton.setText(gradeEntity.getStageName());
        // The position stored here is what onClick reads back to learn which row was tapped.
        viewHolder.radioButton.setTag(position);
        viewHolder.radioButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_subject_id:
                Message msg = Message.obtain();
                // The tag is the Integer set in getView; tapping the third row posts what 1300
                // with arg1 2, and the handler given to the constructor must not be null at that
                // point.
                selectedPosition = (int) v.getTag();
                msg.arg1 = selectedPosition;
                msg.what = 1300;
                handler.sendMessage(msg);
                this.notifyDataSetChanged();
                break;
        }

    }

    class GradeViewHolder {
        private RadioButton radioButton;

    }
}
