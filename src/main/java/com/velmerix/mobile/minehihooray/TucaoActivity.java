/*
 * Collects a text entry and one or more ticked categories, posts them to the TUCAO_SUBMIT
 * endpoint, and on success swaps the form panel for a confirmation panel. The view fields must be
 * bound before initViews, because initListeners registers this activity as click listener on the
 * back, submit and confirm buttons. onClick then sends back and confirm to finish, and submit to
 * submitTucao. submitTucao checks both inputs and returns after a toast if either is missing; only
 * then does it build and post the request.
 */
package com.velmerix.mobile.minehihooray;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.android.module.http.RequestParams;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.userinfo.keys.ParamKeys;

public class TucaoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.imb_tucao_back_id)
    ImageButton imb_tucao_back_id;
    @Bind(R.id.tv_tucao_title_id)
    TextView tv_tucao_title_id;
    @Bind(R.id.ll_tucao_sumbit_id)
    LinearLayout ll_tucao_sumbit_id;
    @Bind(R.id.cb_tucao_problem_one_id)
    CheckBox cb_tucao_problem_one_id;
    @Bind(R.id.cb_tucao_problem_two_id)
    CheckBox cb_tucao_problem_two_id;
    @Bind(R.id.cb_tucao_problem_three_id)
    CheckBox cb_tucao_problem_three_id;
    @Bind(R.id.cb_tucao_problem_four_id)
    CheckBox cb_tucao_problem_four_id;
    @Bind(R.id.et_tucao_content_id)
    EditText et_tucao_content_id;
    @Bind(R.id.rb_tucao_submit_id)
    RadioButton rb_tucao_submit_id;
    @Bind(R.id.ll_tucao_sumbit_success_id)
    LinearLayout ll_tucao_sumbit_success_id;
    @Bind(R.id.rb_tucao_confirm_id)
    RadioButton rb_tucao_confirm_id;

    @Override
    protected int getLayoutId() {
        initContentView(null);
        return R.layout.tucaoactivitylayout;
    }

    @Override
    protected void initViews() {
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initState and onInitData both have empty bodies in this class, so initData has no effect
        // here.
        initState(savedInstanceState);
        onInitData();
    }

    protected void initContentView(final Bundle savedInstanceState) {

    }

    protected void initState(final Bundle savedInstanceState) {

    }

    protected void onInitData() {

    }

    protected void initListeners() {
        imb_tucao_back_id.setOnClickListener(this);
        rb_tucao_submit_id.setOnClickListener(this);
        rb_tucao_confirm_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_tucao_back_id:
                this.finish();
                break;
            case R.id.rb_tucao_submit_id:
                submitTucao();
                break;
            case R.id.rb_tucao_confirm_id:
                this.finish();
                break;
        }
    }

    private void submitTucao() {
        String contentString = et_tucao_content_id.getText().toString();
        // An empty entry shows a toast and returns before the type check or any request.
        if (contentString == null || contentString.length() <= 0) {
            ((BaseActivity) activity).showToast(R.string.login_input_error_tip);
            return;
        }
        // Each ticked box appends its string-resource label plus a trailing comma, in box order.
        // For example, ticking the first and third boxes yields the process label, a comma, the
        // function label and a comma.
        StringBuilder tucaotypeBuilder = new StringBuilder();
        if (cb_tucao_problem_one_id.isChecked()) {
            tucaotypeBuilder.append(getString(R.string.tucao_content_process) + ",");
        }
        if (cb_tucao_problem_two_id.isChecked()) {
            tucaotypeBuilder.append(getString(R.string.tucao_content_ui) + ",");
        }
        if (cb_tucao_problem_three_id.isChecked()) {
            tucaotypeBuilder.append(getString(R.string.tucao_content_function) + ",");
        }
        if (cb_tucao_problem_four_id.isChecked()) {
            tucaotypeBuilder.append(getString(R.string.tucao_content_others) + ",");
        }
        // An empty builder means no box was ticked. Returning here also guarantees the builder is
        // non-empty when its last character is deleted below, which would otherwise throw.
        if (tucaotypeBuilder.toString().length() <= 0) {
            ((BaseActivity) activity).showToast(R.string.tucao_type_select);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put(ParamKeys.TUCAO_CONTENT, contentString);
        // Removes the final trailing comma, so the two-box example becomes
        // process-label,function-label and a single ticked box sends its label alone.
        tucaotypeBuilder.deleteCharAt(tucaotypeBuilder.toString().length() - 1);
        requestParams.put(ParamKeys.TUCAO_TYPE, tucaotypeBuilder.toString());
        // The callback is an inner-class instance of the activity's ResponseCallback, and only
        // onSuccess is overridden here. It hides the form and shows the success panel, whose
        // confirm button finishes the activity.
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.TUCAO_SUBMIT), requestParams, ((BaseActivity) activity).new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String respond) {
                ll_tucao_sumbit_id.setVisibility(View.GONE);
                ll_tucao_sumbit_success_id.setVisibility(View.VISIBLE);
            }
        });
    }
}
