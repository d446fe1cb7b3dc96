/*
 * Binds each section map to a cloud_course_item row and keeps the checked rows in checkedPositions
 * so their state survives view recycling. Checking or unchecking a row updates that set first and
 * then notifies the handler.
 */
package com.velmerix.mobile.minehihooray;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 评价云课程的课节一行:可评价的课节(已上完、有录像、未评价)带勾选框,勾选 / 取消时给界面发消息 17 / 18,obj 为位置
 */
public class CloudCourseAssessAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> list;
    private final Handler handler;
    /**
     * Holds positions, not items, so it matches the list only while the list's order stays the
     * same.
     */
    private final Set<Integer> checkedPositions = new HashSet<Integer>();

    public CloudCourseAssessAdapter(Context context, List<Object> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_course_item, parent, false);
        }
        Map<String, Object> item = (Map<String, Object>) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cloud_course_item_title)).setText((String) item.get("title"));
        ((TextView) convertView.findViewById(R.id.tv_cloud_course_item_text)).setText((String) item.get("startTime"));
        android.widget.CheckBox check = (android.widget.CheckBox) convertView.findViewById(R.id.cb_cloud_course_item_check);
        // The literals come first, so a null value compares as false: a missing file key counts as
        // non-empty, while a missing comment_id key keeps the row closed.
        boolean open = "3".equals(item.get("sectionStatus")) && !"".equals(item.get("file")) && "".equals(item.get("comment_id"));
        // Detached before setChecked, so rebinding a recycled row does not fire the previous row's
        // listener, which would change checkedPositions and send a message for the wrong position.
        check.setOnCheckedChangeListener(null);
        // Rows that cannot be assessed always show unchecked, whatever the set holds.
        check.setChecked(open && checkedPositions.contains(Integer.valueOf(position)));
        check.setVisibility(open ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedPositions.add(Integer.valueOf(position));
                } else {
                    checkedPositions.remove(Integer.valueOf(position));
                }
                handler.sendMessage(handler.obtainMessage(isChecked ? 17 : 18, Integer.valueOf(position)));
            }
        });
        return convertView;
    }
}
