/*
 * Feeds a list view with one row per map, showing each map's "name" value and marking one selected
 * row with teal text on white. Rows are recycled: getView inflates a row once, keeps its child
 * views in a holder stored in the view tag, then restyles and refills it on every call.
 * setSelectedPosition only records the index, so the new highlight appears when rows are next
 * drawn.
 */
package com.velmerix.mobile.userinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

public class LeftMenuAdapter extends BaseAdapter {

	private List<Map<String, String>> dataList;

	Context context;
	String[] items = {};
	int selectedPosition = -1;

	public LeftMenuAdapter(Context context, List<Map<String, String>> mLists) {
		this.context = context;
		this.dataList = mLists;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftViewHolder holder;
		if (convertView == null) {
			holder = new LeftViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shdis_leftitem, null);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.leftlayout);
			convertView.setTag(holder);
		} else {
			holder = (LeftViewHolder) convertView.getTag();
		}
		// Both branches set text color and background, because a recycled row may still carry
		// another row's highlight.
		if (selectedPosition == position) {
			// 上次点击的位置
			holder.itemText.setTextColor(Color.parseColor("#00c4c5"));
			holder.itemLayout.setBackgroundColor(Color.WHITE);
		} else {
			// 原来的位置背景
			holder.itemText.setTextColor(Color.BLACK);
			holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.itemText.setText(dataList.get(position).get("name").toString());
		return convertView;

	}

	public void setSelectedPosition(int positon) {
		this.selectedPosition = positon;
	}

	class LeftViewHolder {
		TextView itemText;
		LinearLayout itemLayout;

	}

}
