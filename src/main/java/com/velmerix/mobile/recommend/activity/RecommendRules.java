/*
 * Screen that shows the recommendation rules layout under a toolbar titled from a string resource;
 * tapping the toolbar finishes it.
 */
package com.velmerix.mobile.recommend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

public class RecommendRules extends BaseActivity {

    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;
    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;


    @Override
    protected int getLayoutId() {
        return R.layout.recommendrules_layout;
    }

    @Override
    protected void initViews() {
        // This dereferences both bound toolbar views, so they must be bound first. The rules
        // content comes from the layout alone, since initData loads nothing.
        homemain_toolbar_textview.setText(R.string.recommend_rules);
        rl_userinfo_toolbar
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendRules.this.finish();
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }
}
