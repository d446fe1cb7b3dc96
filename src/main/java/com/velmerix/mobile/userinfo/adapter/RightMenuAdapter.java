/*
 * Second menu list built the same way, with its own row layout: the selected row gets cyan text on
 * dark gray, and every other row gets black text on a transparent background. Each row shows its
 * map's "name" value.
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

public class RightMenuAdapter extends BaseAdapter {
	int position;
	Context context;
	private List<Map<String, String>> dataList;
	int selectedPosition = -1;

	public RightMenuAdapter(Context mContext,
			List<Map<String, String>> mListMap, int position) {
		this.context = mContext;
		this.dataList = mListMap;
		this.position = position;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null here.
		return dataList.size();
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
		RightViewHolder holder;
		// A row is inflated only when no recycled view is offered; a reused row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new RightViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shdis_right, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.rightlayout);
			convertView.setTag(holder);
		} else {
			holder = (RightViewHolder) convertView.getTag();
		}
		if (selectedPosition == position) {
			holder.textView.setTextColor(Color.CYAN);
			holder.layout.setBackgroundColor(Color.DKGRAY);
		} else {
			holder.textView.setTextColor(Color.BLACK);
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.textView.setText(dataList.get(position).get("name"));
		return convertView;
	}

	/**
	 * Stores the index only; the starting value of -1 highlights nothing.
	 */
	public void setSelectedPosition(int positon) {
		this.selectedPosition = positon;
	}

	class RightViewHolder {
		TextView textView;
		LinearLayout layout;

	}

}
