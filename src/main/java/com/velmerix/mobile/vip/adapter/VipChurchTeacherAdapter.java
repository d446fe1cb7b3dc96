/*
 * Feeds a pull-to-refresh RecyclerView with teacher rows, each built from one map in items, and
 * optionally a header. onCreateViewHolder inflates a row, and onBindViewHolder shifts the position
 * past the header, then fills in the name, badge, star rating, avatar, teaching age with the first
 * tag, and the first stage with up to four subjects. Tapping a row opens VipTeacherInfoActivity
 * for a result with request code 200. HeaderViewHolder.onClick passes the clicked view's id to the
 * registered SubjectClickListener, and setonSubjectCheckId checks a RadioButton inside the header.
 * The fields currentItem, stageList, stageItem and subjectList are overwritten on each bind and
 * only hold the row currently being filled.
 */
package com.velmerix.mobile.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.vip.activity.VipTeacherInfoActivity;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.vip.listener.VipImageHelper;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

/**
 * @desc: VIP老师列表VipChurchTeacherAdapter
 */
public class VipChurchTeacherAdapter extends PullToRefreshAdapter {
    // 注入上下文

    private Context context;
    // 数据源
    public List<Map<String, Object>> items = new ArrayList<>();
    // 单项数据源
    private Map<String, Object> currentItem = new HashMap<>();
    /**
     * These fields are scratch space for a single onBindViewHolder call, and every bind replaces
     * their contents.
     */
    List<Map<String, Object>> stageList = new ArrayList<Map<String, Object>>();
    Map<String, Object> stageItem = new HashMap<>();
    List<Map<String, Object>> subjectList = new ArrayList<>();
    /**
     * Stores the caller's list reference, so the row count and binding both read that same list.
     * context must be a BaseActivity, because the row click handler casts it to one.
     */
    public VipChurchTeacherAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View headView) {
        return new HeaderViewHolder(headView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(
                R.layout.vip_church_teacher_layout_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 rows are filled in here. For any other type the switch does nothing.
        switch (getItemViewType(position)) {
            case 0:
                // When a header exists it occupies position 0, so adapter position 3 maps to items
                // index 2.
                int pos = position;
                if (headerView != null) {
                    pos = position - 1;
                }
                currentItem = items.get(pos);
                // Null or empty maps skip this block, but the subject section after it still runs
                // outside the check.
                if (currentItem != null && currentItem.size() > 0) {

                    ((ContentViewHolder) holder).rl_vip_church_teacher_item_bg.setTag(currentItem);
                    ((ContentViewHolder) holder).rl_vip_church_teacher_item_bg.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click goes ahead only when allowClick returns true.
                            if (allowClick()) {
                                Intent intentSmallClass = new Intent(context, VipTeacherInfoActivity.class);
                                Map<String, Object> mMapDataIntent = (Map<String, Object>) v.getTag();
                                // user_id must be present in the map; a missing key makes toString
                                // throw a NullPointerException.
                                String user_id = mMapDataIntent.get("user_id").toString();
                                String user_name = "";
                                // Falls back to username when nickname is missing or empty; a
                                // missing username still throws.
                                if (mMapDataIntent.get("nickname") != null && mMapDataIntent.get("nickname").toString().length() > 0) {
                                    user_name = mMapDataIntent.get("nickname").toString();
                                } else {
                                    user_name = mMapDataIntent.get("username").toString();
                                }

                                intentSmallClass.putExtra("user_id", user_id);
                                intentSmallClass.putExtra("user_name", user_name);
                                ((BaseActivity) context).startActivityForResult(intentSmallClass, 200);
                            }
                        }
                    });
                    // Uses the same nickname-then-username fallback as the click handler, so the
                    // name shown matches the name that is passed on.
                    if (currentItem.get("nickname") != null && currentItem.get("nickname").toString().length() > 0) {
                        ((ContentViewHolder) holder).tv_vip_church_teacher_nickname.setText(currentItem.get("nickname").toString());
                    } else {
                        ((ContentViewHolder) holder).tv_vip_church_teacher_nickname.setText(currentItem.get("username").toString());
                    }
                    VipImageHelper.showVipImg(currentItem.get("rating").toString(), ((ContentViewHolder) holder).iv_vip_church_teacher_vip_img);
                    // commentRating must be numeric text: "4.5" fills 4.5 stars and displays as
                    // "4.5" followed by the scores suffix. Non-numeric text throws a
                    // NumberFormatException.
                    Float rating = Float.parseFloat(currentItem.get("commentRating").toString());
                    ((ContentViewHolder) holder).rb_vip_church_teacher_star_level.setRating(rating);

                    ((ContentViewHolder) holder).tv_vip_church_teacher_score.setText(currentItem.get("commentRating").toString() + context.getResources().getString(R.string.tv_church_teather_scores_text));
                    // Picasso shows the default head image while the avatar loads and keeps it if
                    // the load fails.
                    Picasso.with(context).load(VipImageHelper.getSystemImagePath(currentItem.get("avatar").toString())).placeholder(R.drawable.icon_personal_info_message_head_default_img).error(R.drawable.icon_personal_info_message_head_default_img).into(((ContentViewHolder) holder).iv_vip_church_teacher_head_img);
                    // teaching_age is cast to String, so a value of any other type throws a
                    // ClassCastException. Empty or null text clears both labels.
                    String teaching_age = (String) currentItem.get("teaching_age");
                    if (!StringUtil.isEmpty(teaching_age)) {
                        // For example, "3" sets the title to "3" plus the teaching-age suffix,
                        // while "0" clears both texts. When tags is empty, the label is left as it
                        // was, so a reused holder keeps the previous row's text.
                        if (Integer.parseInt(teaching_age) > 0) {
                            List<Object> list = (List<Object>) currentItem.get("tags");
                            if (list != null && list.size() > 0) {
                                ((ContentViewHolder) holder).tv_vip_church_teacher_label.setText(list.get(0).toString());
                            }
                            ((ContentViewHolder) holder).tv_vip_church_teather_label_title.setText(currentItem.get("teaching_age").toString() + context.getResources().getString(R.string.vip_teacher_age));

                        } else {
                            ((ContentViewHolder) holder).tv_vip_church_teacher_label.setText("");
                            ((ContentViewHolder) holder).tv_vip_church_teather_label_title.setText("");
                        }
                    } else {
                        ((ContentViewHolder) holder).tv_vip_church_teacher_label.setText("");
                        ((ContentViewHolder) holder).tv_vip_church_teather_label_title.setText("");
                    }

                }
                ((ContentViewHolder) holder).ll_vip_church_teather_subject.removeAllViews();
                // The container was emptied just above because a reused holder still carries the
                // previous row's subject views. Only the first stage entry is shown.
                stageList = (List<Map<String, Object>>) currentItem.get("stage_subject");
                if (stageList != null && stageList.size() > 0) {

                    stageItem = stageList.get(0);
                    if (stageItem != null && stageItem.size() > 0) {
                        ((ContentViewHolder) holder).tv_vip_church_teather_stage.setText(stageItem.get("stage_name").toString());
                        subjectList = (List<Map<String, Object>>) stageItem.get("subjects");
                        if (subjectList != null && subjectList.size() > 0) {

                            // 最多显示4个科目
                            if (subjectList.size() >= 4) {
                                // Both branches show min(size, 4) subjects: with 6 subjects the
                                // first 4 appear, and with 2 subjects both appear.
                                for (int index = 0; index < 4; index++) {
                                    // Inflating with a null parent gives the item no layout params
                                    // from the container, so addView applies the LinearLayout's
                                    // defaults.
                                    View viewSection = LayoutInflater.from(context).inflate(R.layout.vip_tea_subject_item, null);
                                    TextView imgView = (TextView) viewSection.findViewById(R.id.tv_vip_subject_item);
                                    imgView.setText(subjectList.get(index).get("subject_name").toString());
                                    // 添加到容器中
                                    ((ContentViewHolder) holder).ll_vip_church_teather_subject.addView(viewSection);
                                }
                            } else {
                                for (int index = 0; index < subjectList.size(); index++) {
                                    View viewSection = LayoutInflater.from(context).inflate(R.layout.vip_tea_subject_item, null);
                                    TextView imgView = (TextView) viewSection.findViewById(R.id.tv_vip_subject_item);
                                    imgView.setText(subjectList.get(index).get("subject_name").toString());
                                    // 添加到容器中
                                    ((ContentViewHolder) holder).ll_vip_church_teather_subject.addView(viewSection);
                                }
                            }

                        }
                    }
                }


                break;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    // 创建ViewHolder

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * ButterKnife.bind in the constructor fills these fields through the matching ViewBinder,
         * which requires every id to exist in the row layout.
         */
        @Bind(R.id.rl_vip_church_teacher_item_bg)
        RelativeLayout rl_vip_church_teacher_item_bg;
        @Bind(R.id.iv_vip_church_teacher_head_img)
        CircleImageView iv_vip_church_teacher_head_img;
        @Bind(R.id.tv_vip_church_teacher_nickname)
        TextView tv_vip_church_teacher_nickname;
        @Bind(R.id.tv_vip_church_teacher_score)
        TextView tv_vip_church_teacher_score;
        @Bind(R.id.iv_vip_church_teacher_vip_img)
        ImageView iv_vip_church_teacher_vip_img;
        @Bind(R.id.rb_vip_church_teacher_star_level)
        RatingBar rb_vip_church_teacher_star_level;
        @Bind(R.id.tv_vip_church_teacher_label)
        TextView tv_vip_church_teacher_label;
        @Bind(R.id.tv_vip_church_teacher_time)
        TextView tv_vip_church_teacher_time;
        @Bind(R.id.tv_vip_church_teather_stage)
        TextView tv_vip_church_teather_stage;
        @Bind(R.id.ll_vip_church_teather_subject)
        LinearLayout ll_vip_church_teather_subject;
        @Bind(R.id.tv_vip_church_teather_label_title)
        TextView tv_vip_church_teather_label_title;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                default:
                    break;
            }

        }
    }
    // 创建ViewHolder

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener has been set. Otherwise the listener receives
            // the clicked view's id.
            if (subjectClickListener != null) {
                subjectClickListener.onSubjectClick(v.getId());
            }
        }
    }

    // 设置点击事件

    public void setOnListenerSubjectClick(SubjectClickListener onListenerSubjectClick) {
        // Replaces any earlier listener. The public field can also be assigned directly.
        this.subjectClickListener = onListenerSubjectClick;
    }

    // 创建RecyclerView的点击事件接口

    public interface SubjectClickListener {
        /**
         * selected is the id of the header view that was clicked.
         */
        void onSubjectClick(int selected);
    }

    public SubjectClickListener subjectClickListener;


    //Radio组件id
    public void setonSubjectCheckId(int id) {
        // Does nothing when there is no header. Otherwise id must name a RadioButton inside the
        // header view, or the cast or the call to setChecked fails.
        if (headerView != null) {
            RadioButton radioButton = (RadioButton) headerView.findViewById(id);
            radioButton.setChecked(true);
        }
    }

}
