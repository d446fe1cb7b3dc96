/*
 * Turns a list of string maps into rows that show a fixed pair of labels, each row's "num" value
 * and a reward label chosen by row position. Rows reuse inflated views through a ViewHolder stored
 * in the view's tag. The constructor keeps a reference to the caller's list rather than a copy.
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

public class InviteEffortsAdapter extends BaseAdapter {
    protected List<Map<String, String>> data;
    protected Context context;

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
            // The row is inflated with a null parent, so the layout params of the row's root are
            // not applied. Its child views are looked up once here and cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.invitedefforts_layout, null);
            holder.successText = (TextView) convertView.findViewById(R.id.tv_efforts_text_sucess);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_invited_num);
            holder.buddyText = (TextView) convertView.findViewById(R.id.tv_efforts_text_buddy);
            holder.coinsText = (TextView) convertView.findViewById(R.id.tv_invited_coins);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.successText.setText("成功邀请");
        holder.buddyText.setText("名小伙伴:");
        // A row without a "num" key passes null, which TextView shows as empty text.
        holder.numText.setText(data.get(position).get("num"));
        // Reward shown for each row position
        switch (position) {
            // Only positions 0 to 3 have a reward label; for example, row 2 shows the third tier.
            // Rows at position 4 or later set no reward text, so a recycled view keeps the label
            // of the row it last showed.
            case 0:
                holder.coinsText.setText("3Q币");
                break;
            case 1:
                holder.coinsText.setText("5Q币");
                break;
            case 2:
                holder.coinsText.setText("10Q币");
                break;
            case 3:
                holder.coinsText.setText("20Q币");
                break;
        }
        return convertView;
    }

    /**
     * Stores the given list itself, so later changes to it show up after notifyDataSetChanged.
     */
    public InviteEffortsAdapter(Context context, List<Map<String, String>> rewardsData) {
        this.data = rewardsData;
        this.context = context;

    }

    class ViewHolder {
        TextView successText;
        TextView numText;
        TextView buddyText;
        TextView coinsText;
    }

}
