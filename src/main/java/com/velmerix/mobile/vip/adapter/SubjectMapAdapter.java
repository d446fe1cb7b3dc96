/*
 * Backs a list of radio buttons, one per subject map, labelled with its "subject_name" value. The
 * chosen row is kept in selectedPosition, which getView uses to check exactly that button. A tap
 * records the row, posts a message with what 53 and the row index as obj to the given Handler, and
 * redraws the list. setMnSelect lets the owner preselect a row, but it only shows after a redraw.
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

import java.util.List;
import java.util.Map;

/**
 * 老师可教的科目，显示 subject_name；点击发送 what=53、obj=位置
 */
public class SubjectMapAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Map<String, Object>> items;
    private Handler handler;
    /**
     * 选中的位置，-1为没有选中
     */
    private int selectedPosition = -1;

    /**
     * The list is held by reference, not copied, so later changes to it show after
     * notifyDataSetChanged.
     */
    public SubjectMapAdapter(Context context, List<Map<String, Object>> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    /**
     * 只记下选中的位置，需notifyDataSetChanged后才显示
     */
    public void setMnSelect(int select) {
        this.selectedPosition = select;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field below is set again on each bind; otherwise a recycled
        // button would keep another row's text, checked state or tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.vip_subject_item, null);
        }
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rb_subject_id);
        Map<String, Object> item = items.get(position);
        radioButton.setText(item.get("subject_name").toString());
        // With selectedPosition at -1 no row index matches, so every button is unchecked.
        radioButton.setChecked(position == selectedPosition);
        // The tag carries the row index to onClick, which has no other way to know which recycled
        // button was tapped.
        radioButton.setTag(position);
        radioButton.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads the index stored by getView; with three rows, tapping the third gives 2, which
        // becomes both the selection and msg.obj.
        selectedPosition = (Integer) v.getTag();
        Message msg = Message.obtain();
        msg.what = 53;
        msg.obj = selectedPosition;
        handler.sendMessage(msg);
        // Redrawing re-runs getView, which unchecks the previously chosen button so only one stays
        // checked.
        notifyDataSetChanged();
    }
}
