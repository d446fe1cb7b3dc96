/*
 * Adapter for the teacher's list of online members. Each row object is cast to a string map, and
 * its "xmppusername" value is shown in a recycled row view. An auth name and a hand-up list are
 * kept next to the rows, and setting either one redraws the list through notifyDataSetChanged. The
 * contents list is kept by reference, so a caller that changes it must also notify the adapter.
 */
package com.velmerix.mobile.whiteboard.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 白板教师端在线成员的Adapter
 *
 */

public class OnlineMemberAdapter extends BaseAdapter implements View.OnClickListener {
    private List<Object> contentsList;
    private Handler handler = null;
    private Context context = null;
    private String authName = null;
    /**
     * Starts empty, so getmHandupList returns a list until a caller sets another.
     */
    private List<String> handupList = new ArrayList<String>();

    /**
     * 设置成员列表的内容
     *
     * @param context       参数，上下文
     * @param contentsList  参数，List对象contentsList
     */
    public OnlineMemberAdapter(Context context,
                               List<Object> contentsList) {
        this.contentsList = contentsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is no null check, so the constructor must receive a non-null list.
        return contentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is recycled; its holder caches the name view and
        // the checkbox.
        if (convertView == null) {
            holder = new ViewHolder();
            // 找layout
            convertView = View.inflate(context, R.layout.online_member_listview_teach, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_online_name_id);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_online_auth_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String usernameString;
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) contentsList.get(position);
        usernameString = map.get("xmppusername");
        holder.nameView.setText(usernameString);
        // The name is also stored as the view's tag, so code holding only the view can read which
        // member it shows.
        holder.nameView.setTag(usernameString);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
    public String getmAuthName() {
        return authName;
    }

    public List<String> getmHandupList() {
        return handupList;
    }

    public void setmAuthName(String mAuthName) {
        this.authName = mAuthName;
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference instead of copying it, so later changes the caller makes appear on
     * the next redraw.
     */
    public void setmHandupList(List<String> mHandupList) {
        this.handupList = mHandupList;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
