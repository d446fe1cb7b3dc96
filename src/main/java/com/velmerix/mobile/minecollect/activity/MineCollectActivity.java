/*
 * Shows the user's collected items on two tabs, questions first and micro lessons second, under a
 * toolbar that closes the screen when tapped. initViews sets the title, attaches a
 * CollectPagerAdapter built from tabTitles, and ties the tab strip to the pager. Results from
 * activities started here are passed on only to the fragment of the tab showing at that moment.
 */
package com.velmerix.mobile.minecollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.minecollect.adapter.CollectPagerAdapter;

public class MineCollectActivity extends BaseActivity {


    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;

    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;

    @Bind(R.id.cl_tab)
    TabLayout tabLayout;
    @Bind(R.id.cl_view_pager)
    ViewPager mViewPager;
    private CollectPagerAdapter pagerAdapter;
    /**
     * The tab order here matches page indexes 0 and 1, which onActivityResult switches on.
     */
    CharSequence tabTitles[] = {"问题", "微课"};
    @Override
    protected int getLayoutId() {
        return R.layout.mine_collect_main;
    }

    @Override
    protected void initViews() {
        homemain_toolbar_textview.setText(R.string.home_main_mine_collect);
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineCollectActivity.this.finish();
            }
        });


        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager(), tabTitles, context);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(pagerAdapter);
        // setAdapter runs first so the tab strip can take its tabs from the adapter; MODE_FIXED
        // then shows both tabs at once across the strip.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: with the micro lesson tab visible, getCurrentItem returns 1, so only the micro
        // collect fragment receives the result.
        switch (mViewPager.getCurrentItem()) {
            case 0://提问
                pagerAdapter.getAskCollectFragment().onActivityResult(requestCode, resultCode, data);
                break;
            case 1://微课
                pagerAdapter.getMicroCollectFragment().onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }
}
