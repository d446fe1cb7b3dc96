package com.velmerix.mobile.churchteacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 微课集列表的一行:封面、名称、年级学科、价格、购买人数;点一行给界面发消息 2,obj 为位置
 */
public class MicroClassSetListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;
    private final Handler handler;

    public MicroClassSetListAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.micro_class_set_list_item, parent, false);
        }
        Map<String, Object> item = list.get(position);
        Picasso.with(context).load(String.valueOf(item.get("video_big_image")))
                .placeholder(R.drawable.icon_micro_class_set_detail_pages_main_play)
                .error(R.drawable.icon_micro_class_set_detail_pages_main_play)
                .into((ImageView) convertView.findViewById(R.id.iv_micro_class_set_item_img));
        ((TextView) convertView.findViewById(R.id.tv_micro_class_set_item_name)).setText(String.valueOf(item.get("name")));
        ((TextView) convertView.findViewById(R.id.tv_micro_class_set_item_subject)).setText(item.get("gradename") + " " + item.get("coursename"));
        ((TextView) convertView.findViewById(R.id.tv_micro_class_set_item_price)).setText(item.get("price")
                + context.getString(R.string.micro_class_set_wawadou));
        ((TextView) convertView.findViewById(R.id.tv_micro_class_set_item_buynums)).setText(String.valueOf(item.get("buynums")));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendMessage(handler.obtainMessage(2, position));
            }
        });
        return convertView;
    }
}
