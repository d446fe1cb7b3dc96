/*
 * Shows the student's problem list as four swipeable tabs over one ViewPager, under a title bar
 * whose back button closes the screen. initViews sets the title and builds a pager adapter holding
 * four pre-made fragments and their titles. It then attaches the adapter to the pager and links
 * the TabLayout, so the tab labels come from the adapter.
 */
package com.velmerix.mobile.mineproblem.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.mineproblem.fragment.MineProStuItemFragment;

import java.util.ArrayList;
import java.util.List;

public class MineProStuActivity extends BaseActivity {
    @Bind(R.id.vp_mine_pro_stu_main_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tb_mine_pro_stu_main_titles)
    TabLayout mTabLayout;
    @Bind(R.id.tv_title_id)
    TextView tv_title_id;
    @Bind(R.id.imb_back_id)
    ImageButton imb_back_id;

    private FragmentTitlePagerAdapter pageAdapter;

    @Override
    protected void initData(Bundle instance) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_pro_stu_main;
    }

    @Override
    protected void initViews() {
        tv_title_id.setText(R.string.home_main_mineproblem_text);
        imb_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tab order follows the order of the addFrag calls. Each fragment gets the argument "1" to
        // "4" at the same position as its title.
        pageAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), context);
        pageAdapter.addFrag(MineProStuItemFragment.newInstance("1"), context.getString(R.string.minepro_title_all_text));
        pageAdapter.addFrag(MineProStuItemFragment.newInstance("2"), context.getString(R.string.minepro_title_no_solove_text));
        pageAdapter.addFrag(MineProStuItemFragment.newInstance("3"), context.getString(R.string.minepro_title_solove_text));
        pageAdapter.addFrag(MineProStuItemFragment.newInstance("4"), context.getString(R.string.minepro_title_evaluate_text));
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(pageAdapter);
        // This must come after setAdapter, because the tabs are built from the adapter's page
        // count and getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode spreads the four tabs across the bar's width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

/**
 * Serves a fixed list of already-built fragments. addFrag appends to fragments and titles
 * together, so both lists keep the same length and every position below getCount has a title.
 */
class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Context context;

    public FragmentTitlePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this when its FragmentManager has no fragment for the
        // position yet. A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

}
