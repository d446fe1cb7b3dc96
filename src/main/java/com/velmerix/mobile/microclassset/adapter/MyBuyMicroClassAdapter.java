/*
 * Reuses MicroClassAdapter's row binding for bought micro classes while leaving row taps to the
 * list.
 */
package com.velmerix.mobile.microclassset.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * 已购买的微课的一行;点一行由列表的 OnItemClickListener 处理
 */
public class MyBuyMicroClassAdapter extends MicroClassAdapter {

    public MyBuyMicroClassAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
        super(context, list, handler);
    }

    /**
     * Returning false keeps the row view free of a click listener, so the ListView's item click
     * fires.
     */
    @Override
    protected boolean handlesRowClick() {
        return false;
    }
}
