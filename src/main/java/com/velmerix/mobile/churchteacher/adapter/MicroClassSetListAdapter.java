/*
 * Micro-class-set list adapter. It reuses the parent's micro-class row unchanged and only
 * overrides the row click, which sends message what 2 to the handler passed in, with the row
 * position as obj.
 */
package com.velmerix.mobile.churchteacher.adapter;

import android.content.Context;
import android.os.Handler;

import com.velmerix.mobile.microclassset.adapter.MicroClassAdapter;

import java.util.List;
import java.util.Map;

/**
 * 微课集列表的一行:与微课一行相同(封面、名称、年级学科、价格、购买人数);点一行给界面发消息 2,obj 为位置
 */
public class MicroClassSetListAdapter extends MicroClassAdapter {

    public MicroClassSetListAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
        super(context, list, handler);
    }

    @Override
    protected void onRowClick(int position) {
        // obtainMessage boxes the position as an Integer in obj, so the receiver has to cast it
        // back.
        handler.sendMessage(handler.obtainMessage(2, position));
    }
}
