/*
 * Lets the user rate one class and write a comment, then submits both. initData stores the id and
 * a default score. The three rating buttons overwrite the score, and the submit button adds the
 * trimmed comment and posts the map to the judge path. The screen closes only when the server
 * answers with code "200" and empty data.
 */
package com.velmerix.mobile.minevip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MineVipEvaluateActivity extends BaseActivity {

    /**
     * 点击返回的按钮
     */
    @Bind(R.id.rl_evaluate_back) RelativeLayout rl_evaluate_back;
    /**
     * 点击评价的RadioButton
     */
    @Bind(R.id.rb_evaluate_very_good) RadioButton rb_evaluate_very_good;
    @Bind(R.id.rb_evaluate_good) RadioButton rb_evaluate_good;
    @Bind(R.id.rb_evaluate_common) RadioButton rb_evaluate_common;

    /**
     * 用户输入的内容
     */
    @Bind(R.id.et_evaluate_content) EditText et_evaluate_content;

    /**
     * 提交的按钮
     */
    @Bind(R.id.tv_evaluate_submit) TextView tv_evaluate_submit;

    /**
     * 保存id的值
     */
    String evaluateId;

    /**
     * Holds id, score and comment. score is always one of "2", "1" or "0".
     */
    Map<String, Object> submitParams = new HashMap<String, Object>();

    /**
     * 获取当前页的布局文件.
     */
    @Override protected int getLayoutId() {
        return R.layout.mine_vip_evaluate_main_layout;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // The id and the default score are set only for a non-empty id extra. The default "2"
        // equals the very-good button's value, so submitting without tapping a rating sends that
        // score.
        evaluateId = getIntent().getStringExtra("id").toString();
        if (evaluateId != null && evaluateId.equals("") == false) {
            submitParams.put("id", evaluateId);
            submitParams.put("score", "2");
        }
    }

    /**
     * 初始化界面控件.
     */
    @Override protected void initViews() {
        rl_evaluate_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Each rating click overwrites score: very good gives "2", good "1", common "0". The last
        // tap wins.
        rb_evaluate_very_good.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                submitParams.put("score", "2");
            }
        });

        rb_evaluate_good.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                submitParams.put("score", "1");
            }
        });

        rb_evaluate_common.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                submitParams.put("score", "0");
            }
        });

        tv_evaluate_submit.setOnClickListener(new DebouncedClickListener() {
            @Override public void onClick(View view) {
                // allowDelayedClick gates repeated taps.
                if (allowDelayedClick()) {
                    // A toast is shown when the trimmed comment is empty and score is a non-empty
                    // string. Otherwise the comment is submitted. For example, score "1" with
                    // input "  " shows the toast, while input "ok" submits comment "ok".
                    if ("".equals(et_evaluate_content.getText().toString().trim()) && submitParams.get("score").toString() != null && submitParams.get("score").toString().equals("") == false) {
                        showToast(R.string.mine_vip_evaluate_edittext_no);
                    } else {
                        submitComment(et_evaluate_content.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitComment(final String replayContent) {
        // The comment key is overwritten on each submit, so a retry sends the newest text with the
        // current score.
        submitParams.put("comment", replayContent);
        OkHttpUtils.postJson(
            ApiUrls.makeHttpUri(ApiUrls.directTeachJudgePath),
            submitParams,
            new ApiCallback() {
                @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                    if (datainfomap != null && datainfomap.size() > 0) {
                        //当返回参数code=200的时候表示请求正确
                        if (datainfomap.get("code").toString().equals("200")) {
                            if (datainfomap != null && datainfomap.size() > 0) {
                                // Code "200" with data that renders as an empty string means
                                // success: a toast, then the screen closes. Non-empty data shows
                                // the failure toast and keeps the screen open. Any other code
                                // shows nothing here.
                                if (datainfomap.get("data").toString().equals("")) {
                                    showToast(R.string.mine_vip_evaluate_success);
                                    finish();
                                } else {
                                    showToast(R.string.mine_vip_evaluate_fail);
                                }
                            }
                        }
                    }
                }
            });
    }
}
