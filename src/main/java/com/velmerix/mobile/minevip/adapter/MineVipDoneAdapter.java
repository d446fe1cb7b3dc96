/*
 * Shows one list row per string-keyed map in a list that the caller passes in and keeps sharing.
 * onBindViewHolder fills a row from its map and tags the delete, replay, evaluate and message
 * controls with the row's index in that list; every click handler reads the tag back to find the
 * row. Replay and message clicks go through the adapter's own onClick, and evaluate clicks open
 * one of two screens chosen by whether a score exists. Delete posts the row's schedule id and, on
 * success, removes that row from the shared list and refreshes.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.ui.MicroLessonPlayBackActivity;
import com.velmerix.mobile.minevip.activity.LeaveAMessageNewActivity;
import com.velmerix.mobile.minevip.activity.MineVipCheckEvaluateActivity;
import com.velmerix.mobile.minevip.activity.MineVipEvaluateActivity;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.vip.listener.VipImageHelper;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVipDoneAdapter extends PullToRefreshAdapter implements View.OnClickListener {

    /**
     * Must be an Activity, and a BaseActivity for the delete, replay and toast paths, because it
     * is cast to both.
     */
    private Context context;
    /**
     * Held by reference, so deletions made here also remove entries from the caller's list.
     */
    private List<Map<String, Object>> dataList;
    /**
     * One map is reused for every delete request; each click overwrites schedule_id before posting
     * it.
     */
    Map<String, Object> requestParams = new HashMap<>();
    private Handler handler;

    public MineVipDoneAdapter(Context context, List<Map<String, Object>> list, Handler handler) {
        this.context = context;
        this.dataList = list;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching lets the RecyclerView size the row from
        // its layout params and attach it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.mine_vip_done_main_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list is reported as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only view type 0 rows are filled here; rows of any other type get no binding from this
        // method.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // 有头部视图时位置需减一
            if (headerView != null) {
                // The adjusted index is also what gets stored in each button's tag, so click
                // handlers can index dataList directly.
                position--;
            }

            // Every key read in this block must map to a non-null value, since each is turned into
            // text with toString. The time line joins date, a space and the first five characters
            // of begintime and endtime, so begintime "09:30:00" and endtime "10:15:00" give
            // "<date> 09:30-10:15"; a time under five characters makes substring throw. new_msg
            // values other than "0" and "1" leave the red dot as the recycled row last had it, and
            // a blank classroom_record makes the replay button INVISIBLE, keeping its space.
            Map<String, Object> mapItem = dataList.get(position);
            // 约课时间
            ((ContentViewHolder) holder).tv_mine_vip_done_time.setText(mapItem.get("date").toString() + " " + mapItem.get("begintime").toString().substring(0, 5) + "-" + mapItem.get("endtime").toString().substring(0, 5));
            // 老师头像
            Picasso.with(context).load(VipImageHelper.getSystemImagePath(mapItem.get("teacher_avatar").toString())).placeholder(R.drawable.icon_personal_info_message_head_default_img)
                    .error(R.drawable.icon_personal_info_message_head_default_img).into(((ContentViewHolder) holder).iv_mine_vip_done_head_img);
            // 老师名字
            ((ContentViewHolder) holder).tv_mine_vip_done_tea_name.setText(mapItem.get("teacher_name").toString());
            // 学段名称
            ((ContentViewHolder) holder).tv_mine_vip_wait_stage.setText(mapItem.get("stage_name").toString());
            // 学科名称
            ((ContentViewHolder) holder).tv_mine_vip_wait_subject.setText(mapItem.get("subject_name").toString());
            // 是否显示新消息小红点
            if (mapItem.get("new_msg").toString().equals("0")) {
                ((ContentViewHolder) holder).iv_mine_vip_done_red_img.setVisibility(View.GONE);
            } else if (mapItem.get("new_msg").toString().equals("1")) {
                ((ContentViewHolder) holder).iv_mine_vip_done_red_img.setVisibility(View.VISIBLE);
            }
            // 已上课中若有播放视频的按钮，则显示否则隐藏
            if ((mapItem.get("classroom_record").toString() != null) && !mapItem.get("classroom_record").toString().equals("")) {
                ((ContentViewHolder) holder).ib_mine_vip_done_return.setVisibility(View.VISIBLE);
            } else {
                ((ContentViewHolder) holder).ib_mine_vip_done_return.setVisibility(View.INVISIBLE);
            }
            // 设置留言按钮
            ((ContentViewHolder) holder).tv_mine_vip_done_leave_message.setText(context.getResources().getString(R.string.vip_leave_message_one)
                    + mapItem.get("msg").toString() + context.getResources().getString(R.string.vip_leave_message_two));

            // 查看评价按钮
            ((ContentViewHolder) holder).tv_mine_vip_done_evaluate.setTag(position);
            // A non-empty score labels the button for viewing the existing evaluation, otherwise
            // for writing one; both branches replace the listener, so a recycled row never keeps
            // the other branch's action.
            if ((mapItem.get("score").toString() != null) && !mapItem.get("score").toString().equals("")) {
                ((ContentViewHolder) holder).tv_mine_vip_done_evaluate.setText("查看评价");
                ((ContentViewHolder) holder).tv_mine_vip_done_evaluate.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes ahead only when allowDelayedClick on the listener returns
                        // true.
                        if (allowDelayedClick()) {
                            // The index comes from the view's tag at click time, which is set on
                            // every bind, not from the position in effect when this listener was
                            // created.
                            Map<String, Object> mapData = dataList.get(Integer.parseInt((v.getTag().toString())));
                            Intent intentOrderClass = new Intent(context, MineVipCheckEvaluateActivity.class);
                            // Request code 200 is used by all three screens this adapter opens for
                            // a result, so the host activity cannot tell them apart by code alone.
                            intentOrderClass.putExtra("id", mapData.get("id").toString());
                            ((Activity) context).startActivityForResult(intentOrderClass, 200);
                        }
                    }
                });
            } else {
                // 评价按钮点击事件
                ((ContentViewHolder) holder).tv_mine_vip_done_evaluate.setText("评价");
                ((ContentViewHolder) holder).tv_mine_vip_done_evaluate.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (allowDelayedClick()) {
                            Map<String, Object> mapData = dataList.get(Integer.parseInt((v.getTag().toString())));
                            // Same lookup as the view branch, but opens the screen for writing an
                            // evaluation of the row's id.
                            Intent intentOrderClass = new Intent(context, MineVipEvaluateActivity.class);
                            intentOrderClass.putExtra("id", mapData.get("id").toString());
                            ((Activity) context).startActivityForResult(intentOrderClass, 200);
                        }
                    }
                });
            }

            // 设置回放按钮的事件
            ((ContentViewHolder) holder).ib_mine_vip_done_return.setTag(position);
            ((ContentViewHolder) holder).ib_mine_vip_done_return.setOnClickListener(this);

            // 设置留言按钮事件
            ((ContentViewHolder) holder).tv_mine_vip_done_leave_message.setTag(position);
            ((ContentViewHolder) holder).tv_mine_vip_done_leave_message.setOnClickListener(this);

            // 设置删除按钮的点击事件;值得注意的是点击之后从网络中删除成功，然后从缓存的集合中删除对应的条目，
            // 通过标签值找到集合中对应条目
            ((ContentViewHolder) holder).ib_mine_vip_done_delete.setTag(position);
            ((ContentViewHolder) holder).ib_mine_vip_done_delete.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onClick(final View v) {
                    // Rows without a schedule_id get only a toast and send no request.
                    if ((dataList.get(Integer.parseInt(v.getTag().toString())).get("schedule_id").toString() != null)
                            && !dataList.get(Integer.parseInt(v.getTag().toString())).get("schedule_id").toString().equals("")) {
                        String schedule_id = dataList.get(Integer.parseInt(v.getTag().toString())).get("schedule_id").toString();
                        final Map<String, Object> clickedRow = dataList.get(Integer.parseInt(v.getTag().toString()));
                        requestParams.put("schedule_id", schedule_id);
                        // The callback is an inner class of BaseActivity, created through the
                        // context cast, so context must be a BaseActivity instance.
                        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.directTeachCancelPath), requestParams, ((BaseActivity) context).
                                new ResultCallback() {
                            @Override
                            protected void onResult(Map<String, Object> datainfomap) {
                                if ((datainfomap != null) && (datainfomap.size() > 0)) {
                                    // Success requires both code "200" and an empty data string;
                                    // non-empty data shows the failure toast, and any other code
                                    // or a null or empty response shows nothing.
                                    if (datainfomap.get("code").toString().equals("200")) {
                                        if ((datainfomap != null) && (datainfomap.size() > 0)) {
                                            String data = datainfomap.get("data").toString();
                                            if (data.equals("")) {
                                                ((BaseActivity) context).showToast(R.string.tv_user_delete_message_succeed_text);
                                                // The row captured at click time is removed by
                                                // identity, so a list change before the response
                                                // arrives cannot remove a different row.
                                                dataList.remove(clickedRow);
                                            } else {
                                                ((BaseActivity) context).showToast(R.string.tv_user_delete_message_fail_text);
                                            }
                                        }
                                    }
                                }
                                // The list is refreshed on every response, including ones that
                                // removed nothing.
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        ((BaseActivity) context).showToast(R.string.mine_vip_done_delete);
                    }

                }
            });

        }
    }

    /**
     * Handles the replay and leave-message controls, which share this adapter as their listener
     * and are told apart by view id; their tags hold the dataList index set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        // Any view routed here must carry a numeric tag, or parseInt throws.
        int tag = Integer.parseInt(v.getTag().toString());
        Message msg = new Message();
        switch (v.getId()) {
            case R.id.ib_mine_vip_done_return:
                Map<String, Object> mapDataPlay = dataList.get(Integer.parseInt(v.getTag().toString()));
                // The next page gets the row's recording as video_url and an empty
                // video_big_image.
                Map<String, Object> intentMap = new HashMap<>();
                intentMap.put("video_url", mapDataPlay.get("classroom_record").toString());
                intentMap.put("video_big_image", "");
                ((BaseActivity) context).accessNextPage(intentMap, MicroLessonPlayBackActivity.class);
                break;
            case R.id.tv_mine_vip_done_leave_message:
                Map<String, Object> mapData = dataList.get(Integer.parseInt(v.getTag().toString()));
                Intent intentOrderClass = new Intent(context, LeaveAMessageNewActivity.class);
                // The message screen receives the row id under reserve_id, where the evaluation
                // screens receive it under id.
                intentOrderClass.putExtra("reserve_id", mapData.get("id").toString());
                ((Activity) context).startActivityForResult(intentOrderClass, 200);
                break;
        }

    }

    /**
     * Holds the ten child views of one row; the constructor binds them through ButterKnife, which
     * fills the fields by their resource ids. The replay control is bound as a TextView, so its
     * view in the layout must be one.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_mine_vip_done_red_img)
        ImageView iv_mine_vip_done_red_img;
        @Bind(R.id.tv_mine_vip_done_time)
        TextView tv_mine_vip_done_time;
        @Bind(R.id.iv_mine_vip_done_head_img)
        CircleImageView iv_mine_vip_done_head_img;
        @Bind(R.id.tv_mine_vip_done_tea_name)
        TextView tv_mine_vip_done_tea_name;
        @Bind(R.id.tv_mine_vip_wait_stage)
        TextView tv_mine_vip_wait_stage;
        @Bind(R.id.tv_mine_vip_wait_subject)
        TextView tv_mine_vip_wait_subject;
        @Bind(R.id.ib_mine_vip_done_delete)
        ImageButton ib_mine_vip_done_delete;
        @Bind(R.id.ib_mine_vip_done_return)
        TextView ib_mine_vip_done_return;
        @Bind(R.id.tv_mine_vip_done_evaluate)
        TextView tv_mine_vip_done_evaluate;
        @Bind(R.id.tv_mine_vip_done_leave_message)
        TextView tv_mine_vip_done_leave_message;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every holder returned by onCreateViewHolder has all
            // fields set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
