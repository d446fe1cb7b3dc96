/*
 * Shows expenditure-detail rows exactly like earning rows, reusing the parent's layout, keys and
 * binding unchanged.
 */
package com.velmerix.mobile.payment.details.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 支出明细的一行:与收益明细相同(时间、说明、挖挖豆数)
 */
public class ExpenditureDetailAdapter extends EarningDetailAdapter {

    public ExpenditureDetailAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }
}
