/*
 * Adapter that binds each map in the list to one comment row: student name, time, rating label,
 * source and content. Rows are reused through convertView. Every displayed value is read from the
 * map under a fixed key and cast to String.
 */
package com.velmerix.mobile.churchteacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 老师评价的一行:学生、时间、满意度、来源、内容
 */
public class ChurchTeacherCommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;

    /**
     * The handler argument is not stored; only the context and the list are kept.
     */
    public ChurchTeacherCommentAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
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
        // The id is just the row position, so ids change whenever the list is reordered.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when there is no recycled view to reuse; a recycled row gets all
        // five fields overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.church_teacher_comment_item, parent, false);
        }
        // Each value is cast to String, so a value of any other type under these keys throws
        // ClassCastException.
        Map<String, Object> item = (Map<String, Object>) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_church_teacher_comment_item_name)).setText((String) item.get("student_name"));
        ((TextView) convertView.findViewById(R.id.tv_church_teacher_comment_item_time)).setText((String) item.get("time"));
        // "3" maps to the good label and "2" to the middle label. Every other value, including
        // "1", an empty string or null, falls through to the lower label. Calling equals on the
        // literal keeps a null rating from throwing.
        String rating = (String) item.get("rating");
        ((TextView) convertView.findViewById(R.id.tv_church_teacher_comment_item_rating)).setText(
                "3".equals(rating) ? R.string.church_teacher_comment_good : "2".equals(rating) ? R.string.church_teacher_comment_middle : R.string.church_teacher_comment_lower);
        ((TextView) convertView.findViewById(R.id.tv_church_teacher_comment_item_from)).setText((String) item.get("comment_from"));
        ((TextView) convertView.findViewById(R.id.tv_church_teacher_comment_item_content)).setText((String) item.get("content"));
        return convertView;
    }
}
