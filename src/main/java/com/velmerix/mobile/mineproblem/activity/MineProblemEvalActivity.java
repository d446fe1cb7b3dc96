/*
 * Lets a user rate an answered question, pick one option from a server-supplied list and add a
 * comment, then posts these and hands a result back to the caller. initData builds the request map
 * from the starting intent's order and question ids, and loads the options into the list's
 * adapter. initViews wires the rating bar, the submit label and an exit confirmation dialog.
 * Submit is held back until a rating and an option are chosen. On success the starting intent is
 * returned with flag "true" under result code 1304.
 */
package com.velmerix.mobile.mineproblem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.mineproblem.adapter.EvalOptionAdapter;
import com.velmerix.mobile.problem.dialog.WaitDialog;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineProblemEvalActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tl_mine_pro_eval_main_toolbar)RelativeLayout tl_mine_pro_eval_main_toolbar;
    @Bind(R.id.tv_mine_pro_eval_main_submit)TextView tv_mine_pro_eval_main_submit;
    @Bind(R.id.et_mine_pro_eval_main_answer)EditText et_mine_pro_eval_main_answer;
    @Bind(R.id.lv_mine_pro_eval_main_answer)ListView lv_mine_pro_eval_main_answer;
    @Bind(R.id.rt_mine_pro_eval_main_rank)RatingBar rt_mine_pro_eval_main_rank;
    @Bind(R.id.tv_mine_pro_eval_main_rank_num)TextView tv_mine_pro_eval_main_rank_num;
    EvalOptionAdapter teacherAdapter;
    /**
     * This is the same list object the adapter was built with, so options appear by appending here
     * and notifying the adapter.
     */
    List<Map<String, String>> teacherList;
    /**
     * Request body. initData seeds order_id, question_id, content and question_rating; the submit
     * listener adds content and comment_teaching just before posting.
     */
    private Map<String, Object> submitParams;
    /**
     * The intent that started this screen, reused as the result intent so the caller gets its own
     * extras back plus flag.
     */
    Intent originIntent;
    private WaitDialog exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_pro_eval_main;
    }

    @Override
    protected void initViews() {
        tl_mine_pro_eval_main_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitDialog is created later in this method but is read only when the bar is
                // tapped, so it exists by then.
                exitDialog.show(getSupportFragmentManager(), getResources().getString(R.string.pro_eval_pro_exit));
            }
        });
        lv_mine_pro_eval_main_answer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_MOVE consumes drags so the list itself does not
                // scroll, while taps and other actions fall through to the list as usual.
                boolean enabled = false;
                switch(event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        enabled = true;
                        break;
                }
                return enabled;
            }
        });
        tv_mine_pro_eval_main_submit.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onClick(View arg0) {
                if (allowClick()) {
                    // question_rating stays "" until the rating bar reports a change, so a submit
                    // made before any rating is stopped here.
                    if ("".equals(submitParams.get("question_rating"))) {
                        showToast(R.string.minepro_choose_evaluate_text);
                    } else if ("".equals(teacherAdapter.getSelectId())) {
                        showToast(R.string.minepro_choose_teacher_describ);
                    } else {
                        submitParams.put("content", et_mine_pro_eval_main_answer.getText().toString());
                        submitParams.put("comment_teaching", teacherAdapter.getSelectId());
                        resetPushAliasAndTags();
                    }

                }
            }
        });
        rt_mine_pro_eval_main_rank.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast drops any fraction, so a rating of 3.5 becomes "3". A rating of 0 gives
                // "0", which passes the empty check at submit.
                tv_mine_pro_eval_main_rank_num.setText(""+(int)v);
                submitParams.put("question_rating", ""+(int)v);
            }
        });
        exitDialog = new WaitDialog();
        exitDialog.setWaitDialogListener(new WaitDialog.DialogListener() {
            @Override
            public void OK() {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle instance) {
        submitParams = new HashMap<String, Object>();
        submitParams.put("order_id", getIntent().getStringExtra("order_id"));
        submitParams.put("question_id", getIntent().getStringExtra("question_id"));
        submitParams.put("content", "");
        submitParams.put("question_rating", "");
        originIntent = getIntent();
        // Starts as "false"; only the success callback changes it to "true" before handing this
        // intent back with setResult.
        originIntent.putExtra("flag", "false");

        teacherList = new ArrayList<>();
        teacherAdapter = new EvalOptionAdapter(this, teacherList);
        lv_mine_pro_eval_main_answer.setAdapter(teacherAdapter);
        // Called after the adapter is attached, so the options the callback appends show at once.
        loadEvaluationData();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog.show(getSupportFragmentManager(), getResources().getString(R.string.pro_eval_pro_exit));
            // For the back key this returns without calling super, so the default back handling
            // never runs and the screen closes only through the dialog's OK.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetPushAliasAndTags() {
        // Posts submitParams as JSON. The caller receives a result only from this callback's
        // success path, because no result is set anywhere else.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.answerSubEvaPath), submitParams,
                ((BaseActivity) context).new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        showToast(R.string.mine_vip_evaluate_success);
                        originIntent.putExtra("flag", "true");
                        setResult(1304, originIntent);
                        finish();
                    }
                });
    }

    private void loadEvaluationData() {
        // Fetches the option list. The response's "data" entry must be a list of string maps; it
        // is appended to teacherList, not swapped in, so the adapter keeps the same list.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.answerEvaluationPath),
                ((BaseActivity) context).new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        teacherList.addAll((List<Map<String, String>>) datainfomap.get("data"));
                        teacherAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Performs the same success steps as the callback in resetPushAliasAndTags, but as a static
     * class that holds the activity explicitly.
     */
    static class SubmitEvaluationCallback extends BaseActivity.ApiCallback {
        final MineProblemEvalActivity activity;

        SubmitEvaluationCallback(MineProblemEvalActivity activity, BaseActivity baseActivity) {
            // ApiCallback is an inner class of BaseActivity, so its constructor must be invoked on
            // an enclosing instance, supplied here as baseActivity.
            baseActivity.super();
            this.activity = activity;
         }

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
            activity.showToast(R.string.mine_vip_evaluate_success);
            activity.originIntent.putExtra("flag", "true");
            activity.setResult(1304, activity.originIntent);
            activity.finish();
        }
    }

    /**
     * Does the same work as the callback in loadEvaluationData: it appends the "data" list to the
     * activity's teacherList and refreshes its adapter.
     */
    static class EvaluationOptionsCallback extends BaseActivity.ApiCallback {
        final MineProblemEvalActivity activity;

        EvaluationOptionsCallback(MineProblemEvalActivity activity, BaseActivity baseActivity) {
            baseActivity.super();
            this.activity = activity;
        }

        @Override
        protected void onApiSuccess(Map<String, Object> datainfomap) {
            activity.teacherList.addAll((List<Map<String, String>>) datainfomap.get("data"));
            activity.teacherAdapter.notifyDataSetChanged();
        }
    }
}
