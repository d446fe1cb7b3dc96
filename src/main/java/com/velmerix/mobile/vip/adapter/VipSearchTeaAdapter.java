/*
 * Shows teacher search results, each a Map of string keys, as RecyclerView rows inside a
 * pull-to-refresh list. onBindViewHolder fills a row from one map: name with a username fallback,
 * VIP image, star rating and score text, avatar loaded by Picasso, teaching age with the first
 * tag, and the first stage with up to four subject labels. Tapping a row opens
 * VipTeacherInfoActivity for the teacher stored in that row's tag. The fields currentItem,
 * stageSubjects, currentStage and subjectList are overwritten on every bind, so they only hold the
 * row bound last.
 */
package com.velmerix.mobile.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class VipSearchTeaAdapter extends PullToRefreshAdapter {
    private Context context;
    /**
     * Holds the list passed to the constructor by reference, so changes made through either name
     * show up in the rows.
     */
    public List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    /**
     * Holds the map being bound; reassigned at the start of every content bind.
     */
    private Map<String, Object> currentItem = new HashMap<String, Object>();
    List<Map<String, Object>> stageSubjects = new ArrayList<Map<String, Object>>();
    Map<String, Object> currentStage = new HashMap<String, Object>();
    List<Map<String, Object>> subjectList = new ArrayList<Map<String, Object>>();

    public VipSearchTeaAdapter(Context context,
                               List<Map<String, Object>> list) {
        super();
        this.context = context;
        this.items = list;
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row uses the same teacher item layout, inflated against parent only for its layout
        // params and not attached.
        View v = LayoutInflater.from(context).inflate(R.layout.vip_church_teacher_layout_item,
                parent, false);
        return new ContentViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only view type 0 is filled here; other types reported by getItemViewType are left
        // untouched.
        if (viewType == 0) {
            // With a header present, adapter positions are shifted by one
            if (headerView != null) {
                position -= 1;
            }
            // With a header, adapter position 3 reads items.get(2).
            currentItem = items.get(position);
            if (currentItem != null && currentItem.size() > 0) {
                ((ContentViewHolder) holder).rl_vip_church_teacher_item_bg
                        .setTag(currentItem);

                ((ContentViewHolder) holder).rl_vip_church_teacher_item_bg
                        .setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A false allowClick() drops the tap before any Intent is built.
                                if (!allowClick())
                                    return;

                                Intent intentSmallClass = new Intent(context,
                                        VipTeacherInfoActivity.class);
                                // Reads the map from the view tag, not currentItem, because
                                // currentItem by now belongs to whichever row was bound last.
                                Object mMapDataIntent = v.getTag();
                                // user_id must be present in the map, since toString is called on
                                // it directly.
                                String user_id = ((Map<String, Object>) mMapDataIntent)
                                        .get("user_id").toString();
                                String user_name = "";
                                // Picks the name for the next screen the way the row label does:
                                // nickname if present and non-empty, else username.
                                if (((Map<String, Object>) mMapDataIntent).get(
                                        "nickname") != null
                                        && ((Map<String, Object>) mMapDataIntent)
                                        .get("nickname").toString().length() > 0) {
                                    user_name = ((Map<String, Object>) mMapDataIntent)
                                            .get("nickname").toString();
                                } else {
                                    user_name = ((Map<String, Object>) mMapDataIntent)
                                            .get("username").toString();
                                }
                                intentSmallClass
                                        .putExtra("user_id", user_id);
                                // The context must be a BaseActivity for the cast below, and the
                                // result comes back to it with request code 200.
                                intentSmallClass.putExtra("user_name",
                                        user_name);
                                ((BaseActivity) context)
                                        .startActivityForResult(
                                                intentSmallClass,
                                                200);

                            }
                        });


                // A missing or empty nickname falls back to the username.
                if (currentItem.get("nickname") != null
                        && currentItem.get("nickname").toString().length() > 0) {
                    ((ContentViewHolder) holder).tv_vip_church_teacher_nickname
                            .setText(currentItem.get("nickname").toString());
                } else {
                    ((ContentViewHolder) holder).tv_vip_church_teacher_nickname
                            .setText(currentItem.get("username").toString());
                }

                VipImageHelper.showVipImg(currentItem.get("rating").toString(),
                        ((ContentViewHolder) holder).iv_vip_church_teacher_vip_img);
                // commentRating must parse as a float; "4.5" gives four and a half stars and the
                // score text "4.5" followed by the scores resource string.
                Float rating = Float.parseFloat(currentItem.get("commentRating").toString());
                ((ContentViewHolder) holder).rb_vip_church_teacher_star_level.setRating(rating);
                ((ContentViewHolder) holder).tv_vip_church_teacher_score.setText(currentItem.get("commentRating").toString() +
                        context.getResources().getString(R.string.tv_church_teather_scores_text));
                // The same default head image serves as placeholder while loading and as fallback
                // when the load fails; the avatar value is passed through getSystemImagePath
                // before loading.
                Picasso.with(context)
                        .load(VipImageHelper.getSystemImagePath(currentItem
                                .get("avatar").toString()))
                        .placeholder(
                                R.drawable.icon_personal_info_message_head_default_img)
                        .error(R.drawable.icon_personal_info_message_head_default_img)
                        .into(((ContentViewHolder) holder).iv_vip_church_teacher_head_img);

                // teaching_age is cast to String, so a non-string value in the map throws
                // ClassCastException.
                String teaching_age = (String) currentItem
                    .get("teaching_age");
                // The labels are filled only for a positive age, and parseInt throws on
                // non-numeric text; "5" shows the first tag and "5" plus the teacher-age resource
                // string, while anything else clears both labels so a recycled row does not keep
                // another teacher's text.
                if (!StringUtil.isEmpty(teaching_age) && (Integer.parseInt(teaching_age)) > 0) {
                    List<Object> list = (List<Object>) currentItem.get("tags");
                    if (list != null && list.size() > 0) {
                        ((ContentViewHolder) holder).tv_vip_church_teacher_label
                                .setText(list.get(0).toString());
                    }
                    ((ContentViewHolder) holder).tv_vip_church_teather_label_title.setText(currentItem.get("teaching_age").toString() +
                            context.getResources().getString(R.string.vip_teacher_age));
                } else {
                    ((ContentViewHolder) holder).tv_vip_church_teacher_label
                            .setText("");
                    ((ContentViewHolder) holder).tv_vip_church_teather_label_title.setText("");
                }
            }


            /**
             * 设置科目显示
             * 首先删除系统提供的View，然后开始往线性布局中添加数据
             */
            ((ContentViewHolder) holder).ll_vip_church_teather_subject.removeAllViews();
            // Only index 0 of stage_subject is read below, so later stages are not shown.
            stageSubjects = (List<Map<String, Object>>) currentItem.get("stage_subject");
            if (stageSubjects != null && stageSubjects.size() > 0) {
                currentStage = stageSubjects.get(0);
                if (currentStage != null && currentStage.size() > 0) {
                    ((ContentViewHolder) holder).tv_vip_church_teather_stage.setText(currentStage.get("stage_name").toString());
                    // Each entry in subjects is a map read for its subject_name.
                    subjectList = (List<Map<String, Object>>) currentStage.get("subjects");
                    if (subjectList != null && subjectList.size() > 0) {
                        // At most four subject labels are added: six subjects give four labels,
                        // two give two.
                        if (subjectList.size() >= 4) {
                            for (int subjectIndex = 0; subjectIndex < 4; subjectIndex++) {
                                // Each label is inflated without a parent and then appended to the
                                // LinearLayout cleared above.
                                @SuppressLint("InflateParams") View viewSection = LayoutInflater.from(context).inflate(R.layout.vip_tea_subject_item, null);
                                TextView imgView = (TextView) viewSection.findViewById(R.id.tv_vip_subject_item);
                                imgView.setText(subjectList.get(subjectIndex).get("subject_name").toString());
                                ((ContentViewHolder) holder).ll_vip_church_teather_subject.addView(viewSection);
                            }
                        } else {
                            for (int subjectIndex = 0; subjectIndex < subjectList.size(); subjectIndex++) {
                                @SuppressLint("InflateParams") View viewSection = LayoutInflater.from(context).inflate(R.layout.vip_tea_subject_item, null);
                                TextView imgView = (TextView) viewSection.findViewById(R.id.tv_vip_subject_item);
                                imgView.setText(subjectList.get(subjectIndex).get("subject_name").toString());
                                ((ContentViewHolder) holder).ll_vip_church_teather_subject.addView(viewSection);
                            }

                        }

                    }
                }
            }


        }

    }


    @Override
    public int getAdapterItemCount() {
        // A null items list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
        @Bind(R.id.tv_vip_church_teather_stage)
        TextView tv_vip_church_teather_stage;
        @Bind(R.id.tv_vip_church_teacher_label)
        TextView tv_vip_church_teacher_label;
        @Bind(R.id.tv_vip_church_teather_label_title)
        TextView tv_vip_church_teather_label_title;
        @Bind(R.id.tv_vip_church_teacher_time)
        TextView tv_vip_church_teacher_time;
        @Bind(R.id.ll_vip_church_teather_subject)
        LinearLayout ll_vip_church_teather_subject;

        public ContentViewHolder(View v) {
            super(v);
            // Fills every @Bind field from v; a missing id or wrong view type throws here, when
            // the holder is created.
            ButterKnife.bind(this, v);
        }


        /**
         * 点击事件
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }

    }


}
