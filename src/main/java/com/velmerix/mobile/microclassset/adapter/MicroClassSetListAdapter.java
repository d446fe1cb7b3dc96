package com.velmerix.mobile.microclassset.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainMoreActivity;

import java.util.List;
import java.util.Map;

/**
 * 微课集首页的学科一行:学科名和微课数;点一行打开该学科的微课列表
 */
public class MicroClassSetListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;

    public MicroClassSetListAdapter(Context context, List<Map<String, Object>> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is inflated only when there is none to recycle; the texts and the listener
        // are reset on every call so reused rows show their new subject, and String.valueOf shows
        // a missing value as "null" instead of throwing.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_course_item, parent, false);
        }
        // Final so that the click listener below captures this row's map.
        final Map<String, Object> item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cloud_course_item_title)).setText(String.valueOf(item.get("subject_name")));
        ((TextView) convertView.findViewById(R.id.tv_cloud_course_item_text)).setText(String.valueOf(item.get("nums")));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicroClassSetMainMoreActivity.class);
                // Both extras are strings: subject_id is converted with String.valueOf, and the
                // subject name is passed as category.
                intent.putExtra("subject_id", String.valueOf(item.get("subject_id")));
                intent.putExtra("category", String.valueOf(item.get("subject_name")));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
