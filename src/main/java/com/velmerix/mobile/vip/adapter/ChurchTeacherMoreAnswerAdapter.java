/*
 * Feeds a pull-to-refresh RecyclerView with a teacher's answers, each a map of strings and
 * attachments, and reports taps on an answer's check button to a Handler. The base adapter decides
 * each position's view type, and onBindViewHolder fills only type-0 content rows, shifting the
 * position by one when a header view is set. Each check button carries its item index as a tag,
 * and onClick sends that index in a message with what 2 to the handler given at construction. The
 * list is kept by reference, so the caller and this adapter share the same items.
 */
package com.velmerix.mobile.vip.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.problem.view.ImgVideoSoundView;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;

import java.util.List;
import java.util.Map;

public class ChurchTeacherMoreAnswerAdapter extends PullToRefreshAdapter implements View.OnClickListener{

    /**
     * Answer rows read by onBindViewHolder. It may be null, which getAdapterItemCount treats as
     * zero rows.
     */
    private List<Map<String, Object>> items;
    private Context context;
    /**
     * Receives the what-2 messages built in onClick, so it must be non-null before any check
     * button is tapped.
     */
    private Handler handler;

    public ChurchTeacherMoreAnswerAdapter(Context context, List<Map<String, Object>> teacherses, Handler handler) {
        this.context = context;
        this.items = teacherses;
        this.handler = handler;
    }

    /**
     * 这里加载的是HeaderView的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View parent) {
        return new HeaderViewHolder(parent);
    }

    /**
     * Inflates the answer row with parent supplying layout parameters but without attaching it,
     * because RecyclerView attaches rows itself. The holder's constructor then binds the six
     * views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.vip_church_teacher_personal_info_more_answer_item, parent, false);
        return new ContentViewHolder(v);
    }

    /**
     * 这里加载的是FooterView的ViewHolder。在这个方法中，尽量不要对FooterView进行数据相关的操作，
     * 数据相关的操作请尽量放到onBindViewHolder(RecyclerView.ViewHolder holder, int position)中
     */
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View parent) {
        return new FooterViewHolder(parent);
    }

    /**
     * 这里获取的是内容数量
     */
    @Override
    public int getAdapterItemCount() {
        // Counts content rows only; header and footer rows are not part of this number.
        return items != null ? items.size() : 0;
    }

    /**
     * 这里面进行数据的绑定相关操作,有headerView时position需要减去1
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 is a content row. Rows of any other type are left untouched here.
        int viewType = getItemViewType(position);
        if (viewType == 0) {//正常的内容
            // With a header, adapter position 1 is items index 0. The shifted index is used for
            // the lookup and also stored as the button's tag.
            if (headerView != null) position = position - 1;
            // toString is called on stage_name, subject_name, answer_add_time and question_title,
            // so each map must hold non-null values under those keys.
            Map<String, Object> mapItem = items.get(position);
            ((ContentViewHolder) holder).tv_church_teacher_personal_info_coach.setText(mapItem.get("stage_name").toString());
            ((ContentViewHolder) holder).tv_church_teacher_personal_info_subject.setText(mapItem.get("subject_name").toString());
            ((ContentViewHolder) holder).tv_church_teacher_personal_info_time.setText(mapItem.get("answer_add_time").toString());
            // A title made only of spaces hides the title view. For example, "  " trims to length
            // 0 and gives GONE, although the text is still set.
            if (mapItem.get("question_title").toString().trim().length() > 0)
                ((ContentViewHolder) holder).tv_church_ans_item_title.setVisibility(View.VISIBLE);
            else
                ((ContentViewHolder) holder).tv_church_ans_item_title.setVisibility(View.GONE);
            ((ContentViewHolder) holder).tv_church_ans_item_title.setText(mapItem.get("question_title").toString());
            // An attachment counts as present unless the value is null or an empty string. A
            // present value is cast to a list of string maps, and only its first entry goes to the
            // sound view.
            if (mapItem.get("attach_info") != null && !"".equals(mapItem.get("attach_info"))) {
                List<Map<String, String>> soundList = (List<Map<String, String>>) mapItem.get("attach_info");
                ((ContentViewHolder) holder).isv_church_ans_item_sound.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).isv_church_ans_item_sound.setAttachInfo(soundList.get(0));
            } else {
                ((ContentViewHolder) holder).isv_church_ans_item_sound.setVisibility(View.GONE);
            }

            ((ContentViewHolder) holder).tv_church_teacher_personal_info_answer_checked.setTag(position);
            ((ContentViewHolder) holder).tv_church_teacher_personal_info_answer_checked.setOnClickListener(this);
        }
    }

    /**
     * The adapter is the listener for every row's check button and tells rows apart only by the
     * tag. The tag already holds the shifted items index, so arg1 indexes items directly. For
     * example, with a header, the row at adapter position 3 sends 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_church_teacher_personal_info_answer_checked:
                // A new Message is built for each tap, and what 2 marks it as a check-button tap
                // for the handler.
                Message msg = new Message();
                msg.what = 2;
                Integer position = Integer.parseInt(v.getTag().toString());
                msg.arg1 = position;
                handler.sendMessage(msg);
                break;
        }
    }


    /**
     * Holds one answer row's views. The matching ViewBinder fills the fields when ButterKnife.bind
     * runs in the constructor.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_church_teacher_personal_info_coach)
        TextView tv_church_teacher_personal_info_coach;
        @Bind(R.id.tv_church_teacher_personal_info_subject)
        TextView tv_church_teacher_personal_info_subject;
        @Bind(R.id.tv_church_teacher_personal_info_time)
        TextView tv_church_teacher_personal_info_time;
        @Bind(R.id.isv_church_ans_item_sound)
        ImgVideoSoundView isv_church_ans_item_sound;
        @Bind(R.id.tv_church_ans_item_title)
        TextView tv_church_ans_item_title;
        @Bind(R.id.tv_church_teacher_personal_info_answer_checked)
        TextView tv_church_teacher_personal_info_answer_checked;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the footer view passed in, and declares no bound fields.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the header view passed in, and declares no bound fields.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
