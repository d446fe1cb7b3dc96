/*
 * Lists problem entries, and each entry is a map of objects that is handed whole to a
 * ProDetailView, which binds its own fields. A recycled view is reused only when it is already a
 * ProDetailView. Anything else, including null, is replaced by a new one.
 */
package com.velmerix.mobile.problem.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velmerix.mobile.problem.view.ProDetailView;

import java.util.List;
import java.util.Map;

/**
 * 问题广场列表:每行是一个 ProDetailView(提问人、时间、年级、学科、标题、附件、是否已解答)
 */
public class ProblemListAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> problems;

    public ProblemListAdapter(Context context, List<Map<String, Object>> problems) {
        this.context = context;
        this.problems = problems;
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProDetailView itemView = convertView instanceof ProDetailView ? (ProDetailView) convertView
                : new ProDetailView(context);
        // setData runs for new and reused views alike, so a reused row always shows the current
        // entry.
        itemView.setData(problems.get(position));
        return itemView;
    }
}
