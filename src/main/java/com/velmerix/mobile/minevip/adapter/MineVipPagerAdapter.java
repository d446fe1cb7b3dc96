/*
 * Supplies a two-page pager, with a waiting fragment at position 0 and a done fragment at position
 * 1, titled from the given array. Each fragment is created once and kept in a field, so getItem
 * and the two public getters hand out the same instance. A getter called before getItem created
 * its page passes currentTitle, which is the title of the last page getItem built, or null if
 * getItem has not run yet.
 */
package com.velmerix.mobile.minevip.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.minevip.fragment.MineVipDoneFragment;
import com.velmerix.mobile.minevip.fragment.MineVipWaitFragment;

public class MineVipPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] titles;
    String currentTitle;
    private Context context;
    /**
     * Fixed count; titles must hold at least two entries, because getItem and getPageTitle index
     * it by page position.
     */
    final int pageCount = 2;
    private MineVipWaitFragment waitFragment;
    private MineVipDoneFragment doneFragment;

    public MineVipPagerAdapter(FragmentManager fm, CharSequence[] mTitles, Context mContext) {
        super(fm);
        this.titles = mTitles;
        this.context = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:

                currentTitle = titles[0].toString();
                if (waitFragment == null) {
                    waitFragment = MineVipWaitFragment.newInstance(position, currentTitle);
                }
                fragment = waitFragment;
                break;
            case 1:
                currentTitle = titles[1].toString();
                if (doneFragment == null) {
                    doneFragment = MineVipDoneFragment.newInstance(position, currentTitle);
                }
                fragment = doneFragment;
                break;
            // Positions outside 0 and 1 return null; getCount keeps the pager from asking for
            // them.
            default:
                break;
        }
        return fragment;
    }

    public MineVipWaitFragment getMineVipWaitFragment() {
        if (waitFragment == null) {
            waitFragment = MineVipWaitFragment.newInstance(0, currentTitle);
        }
        return waitFragment;
    }

    public MineVipDoneFragment getMineVipDoneFragment() {
        if (doneFragment == null) {
            doneFragment = MineVipDoneFragment.newInstance(1, currentTitle);
        }
        return doneFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
