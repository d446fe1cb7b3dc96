/*
 * A view for one question's detail: the author's avatar and name, the time, the subject, the
 * grade, an optional title, an attachment and a solved or unsolved label. setData fills the text
 * fields from a map of objects and loads the avatar with Picasso. It parses the "attach_info" JSON
 * string into a list of maps and passes the first one to an embedded ImgVideoSoundView. The
 * content layout is made visible only at the end of setData.
 */
package com.velmerix.mobile.problem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * this view used to show question detail view;
 *
 */
public class ProDetailView extends LinearLayout {

    private View rootView;
    private LinearLayout contentLayout;
    private CircleImageView userAvatar;
    private TextView usernameView;

    private TextView timeView;
    private TextView subjectView;
    private TextView gradeView;
    private TextView titleView;
    private TextView solveStatusView;

    private ImgVideoSoundView attachSoundView;

    public ProDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ProDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProDetailView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pro_detail_item, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_pro_detail_item);
        // 设置contentlayout的最小宽度
        int windowsWidth = getResources().getDisplayMetrics().widthPixels;
        // The minimum width is set to the full screen width in pixels, so the content spans the
        // display even when its text is short.
        contentLayout.setMinimumWidth(windowsWidth);
        userAvatar = (CircleImageView) rootView.findViewById(R.id.iv_pro_detail_item_userimg);
        usernameView = (TextView) rootView.findViewById(R.id.tv_pro_detail_item_username);
        timeView = (TextView) rootView.findViewById(R.id.tv_pro_detail_item_time);
        subjectView = (TextView) rootView.findViewById(R.id.tv_pro_detail_item_subject);
        gradeView = (TextView) rootView.findViewById(R.id.tv_pro_detail_item_grade);
        titleView = (TextView) rootView.findViewById(R.id.tv_pro_detail_item_title);
        solveStatusView = (TextView) rootView.findViewById(R.id.tv_pro_detail_item_solve);
        attachSoundView = (ImgVideoSoundView) rootView.findViewById(R.id.isv_pro_detail_item_sound);
        addView(rootView);
    }

    public void setData(Map<String, Object> map) {

        // 详情页面数据的设置
        usernameView.setText("" + map.get("published_username"));
        timeView.setText("" + map.get("add_time"));
        subjectView.setText("" + map.get("subject_name"));
        gradeView.setText("" + map.get("grade_name"));
        // Only an exact empty string hides the title; a missing title is shown as "null".
        if ("".equals(map.get("question_title"))) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText("" + map.get("question_title"));
            titleView.setVisibility(VISIBLE);
        }
        // The avatar URL is published_head with ApiUrls.imageAvatarSuffix appended; load failures
        // fall back to the default head icon.
        Picasso.with(getContext())
               .load(map.get("published_head") + ApiUrls.imageAvatarSuffix)
               .placeholder(R.drawable.icon_head_default)
               .error(R.drawable.icon_head_default)
               .into(userAvatar);
        // The attachment view is hidden first, so a rebind without attachments does not keep
        // showing the previous one.
        attachSoundView.setVisibility(View.GONE);
        if ( !"".equals(map.get("attach_info")) && map.get("attach_info") != null) {
            // 设置图片，视频，语音
            // 获取到了attach_info字符串
            try {
                Moshi moshi = new Moshi.Builder().build();
                // A raw List adapter yields maps of strings, and only the first attachment is
                // shown; an empty JSON array shows no attachment.
                JsonAdapter<List> jsonAdapter = moshi.adapter(List.class);
                List<Map<String, String>> mapData = jsonAdapter.fromJson("" + map.get("attach_info"));
                if (!mapData.isEmpty()) {
                    attachSoundView.setVisibility(View.VISIBLE);
                    attachSoundView.setAttachInfo(mapData.get(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only a replies value whose string form is exactly "1" counts as answered; "0", "2" or a
        // missing value all show as unanswered.
        if ("1".equals("" + map.get("replies"))) {
            solveStatusView.setText("已解答");
        } else {
            solveStatusView.setText("未解答");
        }
        contentLayout.setVisibility(View.VISIBLE);
    }
}
