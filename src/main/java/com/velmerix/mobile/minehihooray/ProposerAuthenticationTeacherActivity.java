/*
 * Shows a screen whose explanation text is read from the asset file hoorayteacher.txt and whose
 * back button closes the activity. The overridden getLayoutId, initViews and initData hand off to
 * small hooks: initListeners wires the back button, and onInitData loads the text into the bound
 * explanation view. The generated binder must set the view fields before initViews or onInitData
 * run, because both dereference them.
 */
package com.velmerix.mobile.minehihooray;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.velmerix.util.FileUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class ProposerAuthenticationTeacherActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.imb_proposer_authen_tea_back_id)
    ImageButton imb_proposer_authen_tea_back_id;
    @Bind(R.id.tv_proposer_authen_tea_title_id)
    TextView tv_proposer_authen_tea_title_id;
    @Bind(R.id.tv_proposer_authen_tea_explain)
    TextView tv_proposer_authen_tea_explain;

    @Override
    protected int getLayoutId() {
        // initContentView has an empty body, so this call has no effect and only the layout id is
        // returned.
        initContentView(null);
        return R.layout.proposer_authenticatian_teacher_layout;
    }

    @Override
    protected void initViews() {
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initState(savedInstanceState);
        onInitData();
    }

    protected void initContentView(final Bundle savedInstanceState) {
    }

    protected void initState(final Bundle savedInstanceState) {

    }

    protected void onInitData() {
        loadExplainText();
    }

    protected void initListeners() {
        imb_proposer_authen_tea_back_id.setOnClickListener(this);
    }


    /**
     * 从assets目录读取文件
     */
    private void loadExplainText() {
        // Reads the whole asset, passing utf-8 as the charset. On IOException the trace is printed
        // and the explanation view keeps whatever text the layout gave it.
        AssetManager amg = activity.getResources().getAssets();
        try {
            InputStream is = amg.open("hoorayteacher.txt");
            StringBuilder str = FileUtils.readFile(is, "utf-8");
            tv_proposer_authen_tea_explain.setText(str.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any other id falls through the switch
        // with no action.
        switch (v.getId()) {
            case R.id.imb_proposer_authen_tea_back_id:
                finish();
                break;
        }
    }
}
