/*
 * Feeds a list of chat messages, each a map of string fields, into a list view. Every row comes
 * from one layout that holds both a left and a right message block. getView inflates that layout
 * only when no recycled view is offered, and caches its child views in a ChatViewHolder kept as
 * the view tag. It then shows the left block for messages whose user_id differs from the logged-in
 * user's id and the right block for the user's own messages, filling avatar, time, name and text
 * from the map.
 */
package com.velmerix.mobile.minevip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.vip.listener.VipImageHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list, so the adapter reads the
     * caller's list directly and adding to it changes getCount and the rows the list view next
     * asks for.
     */
    List<Map<String, String>> messages = new ArrayList<>();
    private Context context;

    public ChatMessageAdapter(Context context, List<Map<String, String>> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot rather than the message when messages
        // are inserted above existing ones.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent; the holder below is built once per inflated row and fetched
            // from the view tag on every later reuse.
            convertView = View.inflate(context, R.layout.mine_vip_chatting_item_msg_text_left, null);

            viewHolder = new ChatViewHolder();
            viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_left);
            viewHolder.leftTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.leftAvatar = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
            viewHolder.leftName = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.leftContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.ll_right);
            viewHolder.rightTime = (TextView) convertView.findViewById(R.id.tv_sendtime1);
            viewHolder.rightAvatar = (CircleImageView) convertView.findViewById(R.id.iv_userhead1);
            viewHolder.rightName = (TextView) convertView.findViewById(R.id.tv_username1);
            viewHolder.rightContent = (TextView) convertView.findViewById(R.id.tv_chatcontent1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }
        final Map<String, String> map = messages.get(position);
        // A row goes left when its user_id text differs from the logged-in user's id as text, and
        // right when they are equal; a missing user_id, avatar, created_at, username or content
        // key makes the equals or toString call throw a NullPointerException.
        if (!map.get("user_id").equals(BaseApplication.getUserInfo().getUserId().toString())) {

            // Each branch sets the visibility of both blocks, since a reused row may still show
            // the side used for its previous message.
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            Picasso.with(context).load(VipImageHelper.getSystemImagePath(map.get("avatar").toString()))
                    .placeholder(R.drawable.icon_personal_info_message_head_default_img)
                    .error(R.drawable.icon_personal_info_message_head_default_img).into(viewHolder.leftAvatar);
            viewHolder.leftTime.setText(map.get("created_at").toString());
            viewHolder.leftName.setText(map.get("username").toString());
            viewHolder.leftContent.setText(map.get("content").toString());

        } else {
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            Picasso.with(context).load(VipImageHelper.getSystemImagePath(map.get("avatar").toString()))
                    .placeholder(R.drawable.icon_personal_info_message_head_default_img)
                    .error(R.drawable.icon_personal_info_message_head_default_img).into(viewHolder.rightAvatar);
            viewHolder.rightTime.setText(map.get("created_at").toString());
            viewHolder.rightName.setText(map.get("username").toString());
            viewHolder.rightContent.setText(map.get("content").toString());

        }

        return convertView;
    }


    /**
     * Holds the ten child views found once per inflated row, five for each side, so rebinding
     * skips findViewById.
     */
    static class ChatViewHolder {

        LinearLayout leftLayout;

        public TextView leftTime;

        CircleImageView leftAvatar;

        public TextView leftName;

        public TextView leftContent;


        LinearLayout rightLayout;

        public TextView rightTime;

        CircleImageView rightAvatar;

        public TextView rightName;

        public TextView rightContent;

    }

}
