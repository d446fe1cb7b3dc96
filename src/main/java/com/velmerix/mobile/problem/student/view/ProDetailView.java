/*
 * Builds one question-list entry by inflating a fixed item layout into this LinearLayout and
 * filling it from a map keyed by field name. The constructors only bind the child views. setData
 * must then be called for each record: it writes the username, time, subject, grade, type,
 * optional title, avatar, attachment audio, reward and answered state, and then reveals the main
 * panel.
 */
package com.velmerix.mobile.problem.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/** 
 * 功能：仿原生PROS列表展示区域，每个列表项
 */
public class ProDetailView extends LinearLayout {
    /** 界面中的TextView对象：用户名、创建时间、学科、年级、提问、标题、已解答/带解答、 */
    private TextView            usernameText, createTimeText, subjectNameText, gradeNameText, pointNameText, detailText, priceText, solveText;
    /** 布局文件对象 */
    private View                itemView = null;
    /** 中间面板区域 */
    private LinearLayout        mainLayout;
    /** 用户头像对象 */
    private CircularImage       userImage;
    /** 中间区域的 声音控件操作 */
    private ImgVideoSoundView   soundView;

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

    /** 初始化界面操作 */
    private void initViews(Context context) {
        // Inflated without a parent, so the root layout parameters of the item layout are not
        // applied; the inflated view is added as this layout's only child at the end of initViews.
        itemView = LayoutInflater.from(context).inflate(R.layout.pros_adapter_item, null);
        /** 中间布局区域 */
        mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_pros_item_main);
        /** 用户头像对象 */
        userImage = (CircularImage) itemView.findViewById(R.id.iv_pros_item_userimg);
        // 底部按钮区域
        usernameText = (TextView) itemView.findViewById(R.id.tv_pros_item_username);
        createTimeText = (TextView) itemView.findViewById(R.id.tv_pros_item_create_time);
        subjectNameText = (TextView) itemView.findViewById(R.id.tv_pros_item_subject_name);
        gradeNameText = (TextView) itemView.findViewById(R.id.tv_pros_item_grade_name);
        pointNameText = (TextView) itemView.findViewById(R.id.tv_pros_item_point_name);
        detailText = (TextView) itemView.findViewById(R.id.tv_pros_item_detail);
        // 中间悬赏区域
        priceText = (TextView) itemView.findViewById(R.id.tv_pro_item_price);
        // 中间已解答区域
        solveText = (TextView) itemView.findViewById(R.id.tv_pro_item_solve);
        soundView = (ImgVideoSoundView) itemView.findViewById(R.id.ivsv_pro_item_sound);
        this.addView(itemView);
    }

    /** 设置单个显示数据的方法 */
    public void setData(Map<String, Object> map) {
        // 底部传值
        usernameText.setText("" + map.get("published_username"));
        createTimeText.setText("" + map.get("add_time"));
        subjectNameText.setText("" + map.get("subject_name"));
        gradeNameText.setText("" + map.get("grade_name"));
        pointNameText.setText("" + map.get("question_type_name"));

        // Only a value equal to the empty string hides the title line. Any other value is shown
        // and the view is made visible again, which matters when the same view is refilled with
        // another record.
        if ("".equals(map.get("question_title"))) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setText("" + map.get("question_title"));
            detailText.setVisibility(View.VISIBLE);
        }
        /** 设置用户头像 */
        Picasso.with(getContext()).load("" + map.get("published_head") + ApiUrls.HEAD_IMAGE_SUFFIX).placeholder(R.drawable.default_photo_bg)
                .error(R.drawable.default_photo_bg).into(userImage);

        // 音频信息
        if (!"".equals(map.get("attach_info")) && map.get("attach_info") != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            // Attachment info is a JSON array of string-to-string objects that Gson turns into a
            // list for the sound view. When the value is empty or absent, the sound view is not
            // touched and keeps whatever it showed before.
            List<Map<String, String>> mapData = gson.fromJson("" + map.get("attach_info"), type);
            soundView.setAttachInfo(mapData);
        }

        // 悬赏金额
        priceText.setText("" + map.get("reward"));
        // 是否已解答
        if ("1".equals("" + map.get("replies"))) {
            solveText.setText("已解答");
        } else {
            solveText.setText("待解答");
        }
        // The main panel is made visible only after every field above has been set.
        mainLayout.setVisibility(View.VISIBLE);
    }
}
