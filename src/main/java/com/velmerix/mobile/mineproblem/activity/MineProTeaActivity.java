/*
 * Shows the teacher's problem list as four tabs over a ViewPager, and closes the screen when the
 * top bar is tapped. initViews fills an adapter nested in this activity with four pre-built
 * fragments and their titles and sets it on the pager. It then links the TabLayout so the tab
 * labels come from the adapter. Unlike the student screen, it sets no title text.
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
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.mineproblem.fragment.MineProTeaItemFragment;

import java.util.ArrayList;
import java.util.List;

public class MineProTeaActivity extends BaseActivity {
    @Bind(R.id.vp_mine_pro_tea_main_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tb_mine_pro_tea_main_titles)
    TabLayout mTabLayout;
    @Bind(R.id.tl_mine_pro_tea_main_toolbar)
    RelativeLayout tl_mine_pro_stu_main_toolbar;

    private FragmentTitlePagerAdapter pageAdapter;

    @Override
    protected void initData(Bundle instance) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_pro_tea_main;
    }

    @Override
    protected void initViews() {
        // The whole bar layout is the click target, so a tap anywhere on it finishes the activity.
        tl_mine_pro_stu_main_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pageAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), context);
        // The fragments get the arguments "1" to "4", each paired with the title at the same
        // index. The order of the addFrag calls sets the tab order.
        pageAdapter.addFrag(MineProTeaItemFragment.newInstance("1"), context.getString(R.string.minepro_title_all_text));
        pageAdapter.addFrag(MineProTeaItemFragment.newInstance("2"), context.getString(R.string.minepro_title_no_solove_text));
        pageAdapter.addFrag(MineProTeaItemFragment.newInstance("3"), context.getString(R.string.minepro_title_solove_text));
        pageAdapter.addFrag(MineProTeaItemFragment.newInstance("4"), context.getString(R.string.minepro_title_evaluate_text));
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(pageAdapter);
        // This comes after setAdapter because the tabs are made from the adapter's count and page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * An inner class of this activity, separate from the student screen's adapter of the same
     * name. Fragments and titles grow together in addFrag, so the two lists always have equal
     * length.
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
            // Any position that getItem accepts also has a title here.
            return titles.get(position);
        }
    }

}
