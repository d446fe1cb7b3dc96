/*
 * Shows the registration agreement: initViews loads the text of the asset hoorayprotocol.txt into
 * the text view, sets the title and makes the back button close the screen.
 */
package com.velmerix.mobile.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.FileUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.io.IOException;

public class ProtocolActivity extends BaseActivity {
    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    @Bind(R.id.tv_protocol_explain)
    TextView tv_protocol_explain;

    @Override
    protected int getLayoutId() {
        return R.layout.protocolactivitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        resetPushAliasAndTags();
        tv_title_id.setText(R.string.regist_protocol_agree);
        imb_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.this.finish();
            }
        });
    }

    /**
     * 读取协议文本并显示
     */
    private void resetPushAliasAndTags() {
        try {
            // The whole asset is read as UTF-8 in one call; if opening or reading throws
            // IOException, the trace is printed and the text view keeps the content its layout
            // gave it.
            StringBuilder sb = FileUtils.readFile(context.getResources().getAssets().open("hoorayprotocol.txt"), "utf-8");
            tv_protocol_explain.setText(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
