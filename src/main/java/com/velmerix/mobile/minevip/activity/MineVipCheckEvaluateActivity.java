/*
 * Shows one evaluation fetched by its id. initData reads the id extra, puts it in requestParams
 * and posts to the judge path. The success callback copies the response's data map into
 * evaluateData. It then picks an icon from the label and fills the label, time and comment views.
 * Without a non-empty id no request is sent, and the views keep what the layout defines.
 */
package com.velmerix.mobile.minevip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MineVipCheckEvaluateActivity extends BaseActivity {

    /**
     * 点击返回的按钮
     */
    @Bind(R.id.rl_check_evaluate_back) RelativeLayout rl_check_evaluate_back;
    /**
     * 显示评价的图标的ImageView
     */
    @Bind(R.id.iv_mine_vip_check_evaluate_img) ImageView iv_mine_vip_check_evaluate_img;
    /**
     * 显示评价标签的TextView
     */
    @Bind(R.id.tv_mine_vip_check_evaluate_lable) TextView tv_mine_vip_check_evaluate_lable;
    /**
     * 显示评价时间的TextView
     */
    @Bind(R.id.tv_mine_vip_check_evaluate_time) TextView tv_mine_vip_check_evaluate_time;
    /**
     * 显示评价内容的TextView
     */
    @Bind(R.id.tv_mine_vip_check_evaluate_content) TextView tv_mine_vip_check_evaluate_content;
    /**
     * 保存id的值
     */
    String evaluateId;

    /**
     * requestParams holds only the id. evaluateData gains entries through putAll, so keys from a
     * later response overwrite the same keys and leave the others in place.
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();
    Map<String, Object> evaluateData = new HashMap<String, Object>();

    /**
     * 获取当前页的布局文件.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.mine_vip_check_evaluate_main_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request is sent only when the id extra is a non-empty string.
        evaluateId = getIntent().getStringExtra("id").toString();
        if (evaluateId != null && evaluateId.equals("") == false) {
            requestParams.put("id", evaluateId);
            resetPushAliasAndTags();
        }
    }

    /**
     * 初始化界面控件.
     */
    @Override
    protected void initViews() {
        rl_check_evaluate_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 获取评价详情的网络请求
     */
    private void resetPushAliasAndTags() {
        OkHttpUtils.postJson(
                ApiUrls.makeHttpUri(ApiUrls.directTeachJudgePath),
                requestParams,
                new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        if (datainfomap != null && datainfomap.size() > 0) {
                            // The data value is cast without a check to a map and merged into
                            // evaluateData.
                            evaluateData.putAll((Map<String, Object>) datainfomap.get("data"));
                            if (evaluateData != null && evaluateData.size() > 0) {
                                // Three fixed label values each select one of three icon
                                // backgrounds. Any other label leaves the icon's background
                                // unchanged, but the label text is still shown below.
                                if (evaluateData.get("label").toString().equals("一般")) {
                                    iv_mine_vip_check_evaluate_img.setBackgroundResource(R.drawable.icon_mine_vip_check_evaluate_commom_bg);
                                } else if (evaluateData.get("label").toString().equals("很好")) {
                                    iv_mine_vip_check_evaluate_img.setBackgroundResource(R.drawable.icon_mine_vip_check_evaluate_good_bg);
                                } else if (evaluateData.get("label").toString().equals("非常好")) {
                                    iv_mine_vip_check_evaluate_img.setBackgroundResource(R.drawable.icon_mine_vip_check_evaluate_very_good_bg);
                                }
                                // label, judge_at and comment are each read through toString, so
                                // the response data must contain all three keys.
                                tv_mine_vip_check_evaluate_lable.setText(evaluateData.get("label").toString());
                                tv_mine_vip_check_evaluate_time.setText(evaluateData.get("judge_at").toString());
                                tv_mine_vip_check_evaluate_content.setText(evaluateData.get("comment").toString());
                            }
                        }
                    }
                });
    }
}
