/*
 * Binds a list of upcoming appointments, each a map of fields, into a pull-to-refresh recycler
 * list and turns taps on each row into dialogs or new screens. onBindViewHolder fills a row with
 * the time range, teacher avatar and name, stage, subject, an unread-message dot and a
 * leave-message label. It then sets up three actions: entering the class through
 * WhiteboardStudentActivity or an expiry dialog, cancelling through CancleReservationDialog, and
 * leaving a message through LeaveAMessageNewActivity. Dialogs report back through
 * messageForwarder, which relays codes 50 and 51 to the constructor's handler, and both screens
 * start with request code 200.
 */
package com.velmerix.mobile.minevip.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.minevip.activity.LeaveAMessageNewActivity;
import com.velmerix.mobile.minevip.dialog.CancleReservationDialog;
import com.velmerix.mobile.minevip.dialog.ExpireDialog;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.vip.listener.VipImageHelper;
import com.velmerix.mobile.whiteboard.activity.WhiteboardStudentActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVipWaitAdapter extends PullToRefreshAdapter implements View.OnClickListener {
    /**
     * Row holder whose nine annotated fields are filled by ButterKnife.bind from the inflated row
     * in the constructor.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_mine_vip_wait_time)
        TextView tv_mine_vip_wait_time;
        @Bind(R.id.iv_mine_vip_wait_head_img)
        CircleImageView iv_mine_vip_wait_head_img;
        @Bind(R.id.tv_mine_vip_wait_tea_name)
        TextView tv_mine_vip_wait_tea_name;
        @Bind(R.id.tv_mine_vip_wait_stage)
        TextView tv_mine_vip_wait_stage;
        @Bind(R.id.tv_mine_vip_wait_subject)
        TextView tv_mine_vip_wait_subject;
        @Bind(R.id.ib_mine_vip_wait_check)
        TextView ib_mine_vip_wait_check;
        @Bind(R.id.tv_mine_vip_wait_cancle_reservation)
        TextView tv_mine_vip_wait_cancle_reservation;
        @Bind(R.id.iv_mine_vip_wait_red_img)
        ImageView iv_mine_vip_wait_red_img;
        @Bind(R.id.tv_mine_vip_wait_leave_message)
        TextView tv_mine_vip_wait_leave_message;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;
    private List<Map<String, Object>> items;
    Map<String, Object> scheduleParams = new HashMap<>();
    Map<String, Object> extraData = new HashMap<>();
    /**
     * Receives the codes 50 and 51 that messageForwarder relays; it is read only when a message
     * arrives, so it is set by then even though messageForwarder is created before the constructor
     * body runs.
     */
    private Handler resultHandler;

    public MineVipWaitAdapter(Context context, List<Map<String, Object>> items, Handler resultHandler) {
        this.context = context;
        this.items = items;
        this.resultHandler = resultHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.mine_vip_wait_main_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        // A null items list gives zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            /* 有头部视图时位置减一 */
            if (headerView != null) {
                // With a header, adapter position 3 maps to items index 2; the click tags below
                // store this adjusted index, so the click handlers read items with it directly.
                position = position - 1;
            }
            final Map<String, Object> mapItem = items.get(position);
            // Joins the date with the first five characters of begintime and endtime; begintime
            // 09:30:00 and endtime 10:15:00 give the date followed by 09:30-10:15, and a time
            // shorter than five characters makes substring throw.
            final String data = mapItem.get("date").toString() + " " + mapItem.get("begintime").toString().substring(0, 5) + "-"
                    + mapItem.get("endtime").toString().substring(0, 5);
            ((ContentViewHolder) holder).tv_mine_vip_wait_time.setText(data);
            // Loads the teacher avatar from the path VipImageHelper returns, showing the default
            // head image while loading and on failure. The unread-dot check below handles only "0"
            // (INVISIBLE, keeping its space) and "1" (VISIBLE); any other value keeps whatever
            // visibility the reused holder had.
            Picasso.with(context).load(VipImageHelper.getSystemImagePath(mapItem.get("teacher_avatar").toString()))
                    .placeholder(R.drawable.icon_personal_info_message_head_default_img)
                    .error(R.drawable.icon_personal_info_message_head_default_img)
                    .into(((ContentViewHolder) holder).iv_mine_vip_wait_head_img);
            ((ContentViewHolder) holder).tv_mine_vip_wait_tea_name.setText(mapItem.get("teacher_name").toString());
            ((ContentViewHolder) holder).tv_mine_vip_wait_stage.setText(mapItem.get("stage_name").toString());
            ((ContentViewHolder) holder).tv_mine_vip_wait_subject.setText(mapItem.get("subject_name").toString());
            /*已读，未读*/
            if (mapItem.get("new_msg").toString().equals("0")) {
                ((ContentViewHolder) holder).iv_mine_vip_wait_red_img.setVisibility(View.INVISIBLE);
            } else if (mapItem.get("new_msg").toString().equals("1")) {
                ((ContentViewHolder) holder).iv_mine_vip_wait_red_img.setVisibility(View.VISIBLE);
            }
            /*留言*/
            ((ContentViewHolder) holder).tv_mine_vip_wait_leave_message.setText(context.getResources().getString(R.string.vip_leave_message_one) +
                    mapItem.get("msg").toString() + context.getResources().getString(R.string.vip_leave_message_two));
            /*进教室或已过期*/
            if (mapItem.get("is_over").toString().equals("1")) {
                ((ContentViewHolder) holder).ib_mine_vip_wait_check.setEnabled(false);
                ((ContentViewHolder) holder).ib_mine_vip_wait_check.setText(context.getResources().getString(R.string.mine_vip_class_expire));
                ((ContentViewHolder) holder).ib_mine_vip_wait_check.setBackgroundResource(R.drawable.icon_mine_vip_grey);
            } else {
                /* 判断是否可以进入*/
                ((ContentViewHolder) holder).ib_mine_vip_wait_check.setEnabled(true);
                ((ContentViewHolder) holder).ib_mine_vip_wait_check.setText(context.getResources().getString(R.string.mine_vip_class_go));
                ((ContentViewHolder) holder).ib_mine_vip_wait_check.setBackgroundResource(R.drawable.mine_vip_go_select);
                // Reached only when is_over is not "1"; an is_over "1" row gets a disabled grey
                // button and no new listener. Here the button is enabled either way: can_join "0"
                // makes it open an ExpireDialog, and any other value makes it enter the classroom.
                if (mapItem.get("can_join").toString().equals("0")) {
                    ((ContentViewHolder) holder).ib_mine_vip_wait_check.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (allowClick()) {
                                // The dialog gets messageForwarder, so a message it sends with
                                // code 50 or 51 is passed on to resultHandler; context must be a
                                // BaseActivity for the fragment manager cast.
                                ExpireDialog expireDialog = new ExpireDialog();
                                expireDialog.initData(context, messageForwarder);
                                expireDialog.show(((BaseActivity) context).getSupportFragmentManager(), "expireDialog");
                            }

                        }
                    });
                } else {
                    ((ContentViewHolder) holder).ib_mine_vip_wait_check.setTag(position);
                    ((ContentViewHolder) holder).ib_mine_vip_wait_check.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (allowClick()) {
                                // Reads the row through the position stored in the view's tag
                                // rather than the bind-time map, so the item is whatever the list
                                // holds at that index when tapped.
                                Map<String, Object> mapItem = items.get(Integer.parseInt(v.getTag().toString()));
                                scheduleParams.put("schedule_id", mapItem.get("schedule_id").toString());
                                // Fields handed to the whiteboard screen: the schedule id doubles
                                // as problem_id, the chatroom id becomes classroom_id, and the
                                // order, problem text and image entries are empty strings.
                                Map<String, Object> writeBoard = new HashMap<>();
                                writeBoard.put("problem_id", mapItem.get("schedule_id").toString());
                                writeBoard.put("order_id", "");
                                writeBoard.put("problem_info", "");
                                writeBoard.put("answer_username", mapItem.get("teacher_name").toString());
                                writeBoard.put("problem_imgurl", "");
                                writeBoard.put("classroom_id", mapItem.get("chatroom_id").toString());
                                writeBoard.put("endtime", mapItem.get("endtime").toString());
                                writeBoard.put("begintime", mapItem.get("begintime").toString());
                                // The trim binds to the empty literal, so this is the string form
                                // of the now value, or "null" when the key is absent.
                                String nowTime = mapItem.get("now") + "".trim();
                                // Keeps the text from two characters before the first colon to the
                                // end, so a now value ending in 14:05:30 yields 14:05:30; a value
                                // with no colon gives index -3 and substring throws.
                                String nowTime1 = nowTime.substring(nowTime.indexOf(":") - 2, nowTime.length());
                                writeBoard.put("servernow", nowTime1);
                                if (writeBoard != null && writeBoard.size() > 0) {
                                    // The map travels as a BaseMapParcelable under
                                    // ApiUrls.intentMapKey, and request code 200 returns the
                                    // result to the hosting BaseActivity.
                                    Intent intent = new Intent(context, WhiteboardStudentActivity.class);
                                    BaseMapParcelable hmp1 = new BaseMapParcelable();
                                    hmp1.setParcelMap(writeBoard);
                                    intent.putExtra(ApiUrls.intentMapKey, hmp1);
                                    ((BaseActivity) context).startActivityForResult(intent, 200);
                                }

                            }
                        }
                    });
                }
            }
            /*取消预约*/
            Map<String, Object> mapData = new HashMap<>();
            // Tag data for the cancel dialog: the formatted time label, schedule id and teacher
            // name, built anew on each bind.
            mapData.put("date", data);
            mapData.put("schedule_id", mapItem.get("schedule_id").toString());
            mapData.put("username", mapItem.get("teacher_name").toString());
            // Only cancelable "1" enables the link and attaches the dialog listener; otherwise the
            // link is disabled and greyed, which keeps a listener left from an earlier bind of the
            // reused holder from firing.
            if (mapItem.get("cancelable").toString().equals("1")) {
                ((ContentViewHolder) holder).tv_mine_vip_wait_cancle_reservation.setEnabled(true);
                ((ContentViewHolder) holder).tv_mine_vip_wait_cancle_reservation.setTextColor(context.getResources().getColor(R.color.userinfo_font_color9));
                ((ContentViewHolder) holder).tv_mine_vip_wait_cancle_reservation.setTag(mapData);
                ((ContentViewHolder) holder).tv_mine_vip_wait_cancle_reservation.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (allowClick()) {
                            CancleReservationDialog cancleReservationDialog = new CancleReservationDialog();
                            // Reads the map from the tag, so the dialog gets the data set in the
                            // latest bind of this holder.
                            cancleReservationDialog.initData(context, (Map) v.getTag(), messageForwarder);
                            cancleReservationDialog.show(((BaseActivity) context).getSupportFragmentManager(), "cancleOrderDialog");
                        }

                    }
                });
            } else {
                ((ContentViewHolder) holder).tv_mine_vip_wait_cancle_reservation.setEnabled(false);
                ((ContentViewHolder) holder).tv_mine_vip_wait_cancle_reservation.setTextColor(context.getResources().getColor(R.color.hooray_halffour));
            }
            /*留言*/
            ((ContentViewHolder) holder).tv_mine_vip_wait_leave_message.setTag(position);
            ((ContentViewHolder) holder).tv_mine_vip_wait_leave_message.setOnClickListener(this);
        }
    }

    /**
     * 留言
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_vip_wait_leave_message:
                // Only the leave-message label is registered with this listener, and its tag holds
                // the header-adjusted items index set in onBindViewHolder.
                Map<String, Object> mapData = items.get(Integer.parseInt(v.getTag().toString()));
                /*新版的留言*/
                Intent intentOrderClass = new Intent(context, LeaveAMessageNewActivity.class);
                // The row's id field, not schedule_id, identifies the reservation for the message
                // screen; context must be an Activity for the cast below.
                intentOrderClass.putExtra("reserve_id", mapData.get("id").toString());
                ((Activity) context).startActivityForResult(intentOrderClass, 200);
                break;
            default:
                break;
        }

    }

    /**
     * 将对话框的结果转发给外部Handler
     */
    Handler messageForwarder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created on the thread that builds the adapter, so messages are handled on that
            // thread's looper. Each known code is re-sent as a fresh Message, since a Message
            // being dispatched cannot be sent again; any other code is dropped.
            switch (msg.what) {
                case 50:
                    Message message = new Message();
                    message.what = 50;
                    resultHandler.sendMessage(message);


                    break;
                case 51:
                    Message messageExpire = new Message();
                    messageExpire.what = 51;
                    resultHandler.sendMessage(messageExpire);
                    break;
                default:
                    break;
            }
        }
    };
}
