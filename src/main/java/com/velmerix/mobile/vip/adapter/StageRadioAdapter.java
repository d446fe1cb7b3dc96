/*
 * Single-choice list of StageInfo rows that reports the picked stage index to a Handler.
 * selectedPosition is the one piece of shared state: getView checks the row that matches it, and
 * onClick replaces it with the tapped row's position, sends message 1302 and redraws the list.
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

public class StageRadioAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<StageInfo> stages;
    private Handler handler = null;
    /**
     * Zero by default, so the first stage appears selected before any user input.
     */
    private int selectedPosition = 0;

    public StageRadioAdapter(Context context, List<StageInfo> stages,
                             Handler handlers) {
        this.stages = stages;
        this.context = context;
        this.handler = handlers;
    }


    /**
     * Does not redraw; call notifyDataSetChanged afterwards for the change to appear on screen.
     */
    public void setMnSelect(int mnSelect) {
        this.selectedPosition = mnSelect;
    }

    @Override
    public int getCount() {
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new StageViewHolder();
            convertView = View.inflate(context, R.layout.vip_subject_item, null);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.rb_subject_id);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (StageViewHolder) convertView.getTag();
        }
        // Every bind resets the checked flag because the convertView may come from a differently
        // selected row.
        if (position == selectedPosition) {
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.radioButton.setChecked(false);
        }
        StageInfo gradeEntity = stages.get(position);
        viewHolder.radioButton.setText(gradeEntity.getStageName());
        // Stores the row position for onClick to read.
        viewHolder.radioButton.setTag(position);
        viewHolder.radioButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_subject_id:
                Message msg = Message.obtain();
                // Casts the Integer tag back to int; tapping row 0 posts what 1302 with arg1 0.
                selectedPosition = (int) v.getTag();
                msg.arg1 = selectedPosition;
                msg.what = 1302;
                handler.sendMessage(msg);
                this.notifyDataSetChanged();
                break;
        }

    }

    class StageViewHolder {
        private RadioButton radioButton;

    }
}
