/*
 * Backs a list of checkable options in which each row is a CheckBox labelled with its option map's
 * "content" value. One click listener serves every box and toggles that row's position in a list
 * of selected positions. getView rebuilds each box's checked state from that list, so reused rows
 * show the right state. getSelectId turns the selected positions into a comma-separated string of
 * the options' "id" values.
 */
package com.velmerix.mobile.mineproblem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velmerix.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvalOptionAdapter extends BaseAdapter implements View.OnClickListener {
	class EvalViewHolder {
		private CheckBox checkBox;
	}

	/**
	 * Holds selected row positions as decimal strings in click order; lookup and removal use
	 * string equality, so position 3 is stored as "3".
	 */
	private List<String> selectedPositions;
	private List<Map<String, String>> options;
	private Context context;

	public EvalOptionAdapter(Context context, List<Map<String, String>> options) {
		this.options = options;
		this.selectedPositions = new ArrayList<>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvalViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new EvalViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mine_pro_eval_item, null);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_mine_pro_eval_item_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EvalViewHolder) convertView.getTag();

		}
		Map<String, String> map = options.get(position);
		// The position tag is how onClick finds out which row was tapped, because one listener is
		// shared by all boxes.
		viewHolder.checkBox.setTag(position);
		viewHolder.checkBox.setText(map.get("content"));
		// Reused views keep their old checked state, so it is set here on every bind.
		viewHolder.checkBox.setChecked(selectedPositions.contains(String.valueOf(position)));
		viewHolder.checkBox.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		// A second click on the same row removes its string, so each position is stored at most
		// once.
		String sid = v.getTag().toString();
		if (selectedPositions.contains(sid)) {
			selectedPositions.remove(sid);
		} else {
			selectedPositions.add(sid);
		}
	}

	/**
	 * Example: after tapping rows 2 then 0, the loop appends the "id" of option 2, a comma, the
	 * "id" of option 0 and a comma, in that click order.
	 */
	public String getSelectId() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < selectedPositions.size(); i++) {
			int sid = Integer.parseInt(selectedPositions.get(i));
			sb.append(options.get(sid).get("id")).append(",");
		}
		String result = sb.toString();
		// Drops the trailing comma; when nothing is selected the result stays an empty string.
		if (result.length() > 0) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
}
