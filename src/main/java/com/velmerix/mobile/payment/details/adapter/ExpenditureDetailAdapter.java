package com.velmerix.mobile.payment.details.adapter;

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
 * 支出明细的一行:时间、说明、挖挖豆数
 */
public class ExpenditureDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> list;

    public ExpenditureDetailAdapter(Context context, List<Map<String, String>> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payment_detail_item, parent, false);
        }
        Map<String, String> item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_payment_detail_item_time)).setText(item.get("createtime"));
        ((TextView) convertView.findViewById(R.id.tv_payment_detail_item_remark)).setText(item.get("remark"));
        ((TextView) convertView.findViewById(R.id.tv_payment_detail_item_nums)).setText(item.get("nums"));
        return convertView;
    }
}
