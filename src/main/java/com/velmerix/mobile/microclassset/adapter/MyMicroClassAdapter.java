/*
 * Shows the user's own micro classes with MicroClassAdapter's row binding, without a per-row click
 * listener.
 */
package com.velmerix.mobile.microclassset.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * 我的微课的一行;点一行由列表的 OnItemClickListener 处理
 */
public class MyMicroClassAdapter extends MicroClassAdapter {

    public MyMicroClassAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
        super(context, list, handler);
    }

    /**
     * No listener is attached in getView, so taps go to the list's OnItemClickListener.
     */
    @Override
    protected boolean handlesRowClick() {
        return false;
    }
}
