/*
 * Binds each element of list, which must be a Map<String, Object>, to a cloud_course_item row. The
 * title comes from "title" and the second line from text, which subclasses override.
 */
package com.velmerix.mobile.minehihooray;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 我的云课程的一行:课程名,老师和开课时间
 */
public class CourseAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> list;

    public CourseAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_course_item, parent, false);
        }
        // Unchecked cast: an element of any other type fails here with ClassCastException.
        Map<String, Object> item = (Map<String, Object>) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cloud_course_item_title)).setText((String) item.get("title"));
        ((TextView) convertView.findViewById(R.id.tv_cloud_course_item_text)).setText(text(item));
        return convertView;
    }

    /**
     * 标题下的一行字:老师和开课时间
     */
    protected String text(Map<String, Object> item) {
        // Concatenation turns a missing value into "null"; teacherName X and startTime Y give "X
        // Y".
        return item.get("teacherName") + " " + item.get("startTime");
    }
}
