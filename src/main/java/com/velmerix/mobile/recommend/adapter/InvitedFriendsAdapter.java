/*
 * Turns a list of invited-friend maps into numbered rows that show each friend's "username" and
 * the leading part of "created_at". Views are reused through a ViewHolder stored in the row tag,
 * and the list passed in is read directly on every call.
 */
package com.velmerix.mobile.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.List;
import java.util.Map;

public class InvitedFriendsAdapter extends BaseAdapter {
    protected List<Map<String, String>> invitedFriends;
    protected Context context;

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return invitedFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return invitedFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.invited_friends_layout, null);
            holder.rankText = (TextView) convertView.findViewById(R.id.tv_invited_friends_rank);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_invited_friends_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_invited_friends_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank is 1-based: position 0 shows 1 and position 4 shows 5.
        holder.rankText.setText(String.valueOf(position + 1));
        holder.nameText.setText(invitedFriends.get(position).get("username"));
        // created_at must hold at least 10 characters or substring throws; a 19-character value
        // keeps only its first 10.
        String date= invitedFriends.get(position).get("created_at");
        // Only the first 10 characters of the timestamp are shown
        holder.dateText.setText(date.substring(0,10));
        return convertView;
    }

    public InvitedFriendsAdapter(Context context, List<Map<String, String>> invitedFriends) {
        super();
        this.context = context;
        // Keeps the caller's list reference, so changes made to that list appear after
        // notifyDataSetChanged.
        this.invitedFriends = invitedFriends;
    }


    class ViewHolder {
        TextView rankText;
        TextView nameText;
        TextView dateText;
    }
}
