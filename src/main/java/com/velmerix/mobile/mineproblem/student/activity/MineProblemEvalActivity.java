/*
 * Lets a student review an answered question. It loads teacher-description options into a list and
 * collects a free-text review, a whole-number star rating and the chosen option, then posts them
 * once a confirmation dialog is accepted. One RequestParams object carries the request: initData
 * seeds it with the ids from the launching Intent, and the rating listener and the submit click
 * fill in the rest. Leaving and submitting both go through the shared WaitDialog, whose hint id
 * picks the action. Both exits set result code 19 and finish.
 */
package com.velmerix.mobile.mineproblem.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.mineproblem.student.adapter.EvalOptionAdapter;
import com.velmerix.mobile.problem.student.dialog.WaitDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class MineProblemEvalActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_mine_pro_eval_main_back)
    TextView tv_mine_pro_eval_main_back;
    @InjectView(R.id.tv_mine_pro_eval_main_submit)
    TextView tv_mine_pro_eval_main_submit;
    @InjectView(R.id.et_mine_pro_eval_main_answer)
    EditText et_mine_pro_eval_main_answer;
    @InjectView(R.id.lv_mine_pro_eval_main_answer)
    ListView lv_mine_pro_eval_main_answer;
    @InjectView(R.id.rt_mine_pro_eval_main_rank)
    RatingBar rt_mine_pro_eval_main_rank;
    @InjectView(R.id.tv_mine_pro_eval_main_rank_num)
    TextView tv_mine_pro_eval_main_rank_num;
    /**
     * initData seeds this shared request body and the rating listener sets question_rating. A
     * valid submit adds content and comment_teaching before submitEval posts it.
     */
    private RequestParams params;
    private WaitDialog waitDialog;
    List<Map<String, String>> answerList;
    EvalOptionAdapter adapter;

    /**
     * The launching Intent is reused as the result Intent, and its flag extra tells the caller
     * whether the review was saved.
     */
    Intent resultIntent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_pro_eval_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        params = new RequestParams();
        params.put("order_id", getIntent().getStringExtra("order_id"));
        params.put("question_id", getIntent().getStringExtra("question_id"));
        // content and question_rating start as empty strings so that onClick can detect an unset
        // value with "".equals.
        params.put("content", "");
        params.put("question_rating", "");

        resultIntent = getIntent();
        // The flag defaults to "false", so leaving through the exit dialog reports that nothing
        // was saved. Only a successful submitEval sets it to "true".
        resultIntent.putExtra("flag", "false");

        answerList = new ArrayList<Map<String, String>>();
        adapter = new EvalOptionAdapter(this, answerList);
        lv_mine_pro_eval_main_answer.setAdapter(adapter);
        loadEvalList();
    }

    @Override
    protected void initDialog() {
        waitDialog = new WaitDialog(context);
        waitDialog.setWaitDialogListener(new WaitDialog.WaitDialogListener() {
            @Override
            public void OK(int hintId) {
                // The hint id given to setText decides the action. 1100 comes only from a valid
                // submit and posts the review. 1101 comes from the back button or the back key and
                // leaves without posting.
                switch (hintId) {
                case 1100:
                    MineProblemEvalActivity.this.submitEval();
                    break;
                case 1101:
                    setResult(19, resultIntent);
                    MineProblemEvalActivity.this.finish();
                    break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {

        lv_mine_pro_eval_main_answer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                // Consuming ACTION_MOVE stops the ListView from scrolling. Returning false for
                // every other action still lets taps reach the list, so an option can be chosen.
                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    result = true;
                    break;
                }
                return result;
            }
        });
        tv_mine_pro_eval_main_back.setOnClickListener(this);
        tv_mine_pro_eval_main_submit.setOnClickListener(this);
        rt_mine_pro_eval_main_rank.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is cut to an int, so 3.5 stars shows and sends "3".
                tv_mine_pro_eval_main_rank_num.setText(((int) rating) + "");
                params.put("question_rating", ((int) rating) + "");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_mine_pro_eval_main_back:
            waitDialog.show();
            waitDialog.setText(getString(R.string.prot_eval_pro_exit), 1101);
            break;
        case R.id.tv_mine_pro_eval_main_submit:
            // The checks run in this order: review text, then rating, then selected option, and a
            // toast names the first one missing. Only when all three pass are the values copied
            // into params and the confirmation shown. Nothing is posted until the dialog's OK
            // arrives with 1100.
            if ("".equals(et_mine_pro_eval_main_answer.getText().toString())) {
                showToast("请输入评价内容");
            } else if ("".equals(params.get("question_rating"))) {
                showToast("请选择评价等级");
            } else if ("".equals(adapter.getSelectId())) {
                showToast("请选择符合老师的描述");
            } else {
                params.put("content", et_mine_pro_eval_main_answer.getText().toString());
                params.put("comment_teaching", adapter.getSelectId());
                waitDialog.show();
                waitDialog.setText(getString(R.string.prot_eval_pro_ok), 1100);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is not passed to super. It opens the same exit confirmation as the back
        // button, and the activity finishes only through the 1101 branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            waitDialog.show();
            waitDialog.setText(getString(R.string.prot_eval_pro_exit), 1101);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 提交问题评价
     */
    private void submitEval() {
        // Posts the collected params. On success it sets flag to "true" and finishes with code 19,
        // and the list screen, which launched this one with request code 19, then marks its row as
        // reviewed.
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.SUBMIT_QUESTION_EVAL), params,
                new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String respond) {
                        MineProblemEvalActivity.this.showToast("评价成功!");
                        resultIntent.putExtra("flag", "true");
                        setResult(19, resultIntent);
                        MineProblemEvalActivity.this.finish();
                    }
                });
    }

    /**
     * 加载评价描述选项
     */
    private void loadEvalList() {
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.QUESTION_EVAL_OPTIONS),
                new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String respond) {
                        Gson g = new Gson();
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        // Gson reads the reply as a generic map, and its "data" entry is taken as
                        // a list of maps. A null reply or a missing entry adds nothing, but the
                        // adapter is still notified.
                        Map<String, Object> listData = g.fromJson(respond, type);
                        if (listData != null && listData.get("data") != null) {
                            // 描述内容添加
                            answerList.addAll((List<Map<String, String>>) listData.get("data"));
                        }
                        // 刷新数据
                        adapter.notifyDataSetChanged();

                    }
                });
    }

}
