/*
 * Shows one text row per map in the list, using the map's "name" value, with no selection state.
 * Recycled rows keep their text view in a holder stored in the view tag, so the lookup runs once
 * per inflated row.
 */
package com.velmerix.mobile.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

public class SchoolListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> dataList;

	public SchoolListAdapter(Context context,
			List<Map<String, String>> mListMap) {
		this.context = context;
		this.dataList = mListMap;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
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
		SchoolViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SchoolViewHolder();
			// Inflated with a null parent, so layout attributes on the row layout's root element
			// are ignored.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.school_adapter_main, null);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_school_adapter_main_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SchoolViewHolder) convertView.getTag();
		}

		Map<String, String> itemMap = dataList.get(position);
		// The text is set on every call, replacing whatever a recycled row showed before.
		viewHolder.textView.setText(itemMap.get("name"));

		return convertView;
	}

	class SchoolViewHolder {
		private TextView textView;
	}

}
