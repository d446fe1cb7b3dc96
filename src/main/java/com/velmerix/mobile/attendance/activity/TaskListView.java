/*
 * Shows one task row. The constructor inflates the item layout into this view and binds its
 * children once. The setters write text or load the icon, and tapping the fill-data button opens
 * the user profile screen.
 */
package com.velmerix.mobile.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velmerix.mobile.R;
import com.velmerix.mobile.userinfo.UserInfamationActivity;

/**
 * 任务列表的一条：图标、任务名、说明、奖励的哇哇豆数和完成进度；“完善资料”任务未完成时显示去完善按钮，
 * 点击打开个人资料页。
 */
public class TaskListView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView rewardView;
    private final TextView progressView;
    private final TextView fillDataButton;

    public TaskListView(Context context) {
        super(context);
        // attachToRoot true makes the layout's views children of this LinearLayout, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.attendance_task_item, this, true);
        iconView = (ImageView) findViewById(R.id.iv_task_icon);
        nameView = (TextView) findViewById(R.id.tv_task_name);
        descriptionView = (TextView) findViewById(R.id.tv_task_description);
        rewardView = (TextView) findViewById(R.id.tv_task_reward);
        progressView = (TextView) findViewById(R.id.tv_task_progress);
        fillDataButton = (TextView) findViewById(R.id.tv_task_fill_data);
        fillDataButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's own context, so the profile screen starts from whatever context
                // created this row.
                getContext().startActivity(new Intent(getContext(), UserInfamationActivity.class));
            }
        });
    }

    public void setRewardNum(String rewardNum) {
        // E.g. "5" is shown as "+5".
        rewardView.setText("+" + rewardNum);
    }

    public void setTaskname(String taskname) {
        nameView.setText(taskname);
    }

    public void setTaskprogress(String taskprogress) {
        progressView.setText(taskprogress);
    }

    public void setSubTextDescription(String description) {
        descriptionView.setText(description);
    }

    public void setIconImg(String url) {
        // A null or empty url loads nothing and leaves the icon as it was.
        if (url != null && url.length() > 0) {
            Picasso.with(getContext()).load(url).into(iconView);
        }
    }

    public void showFillDataButton() {
        // Nothing here hides the button again, so a row that showed it once keeps it.
        fillDataButton.setVisibility(VISIBLE);
    }
}
