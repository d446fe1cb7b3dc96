/*
 * Supplies a two-page fragment pager: position 0 shows the ask-collection fragment and position 1
 * the micro-collection fragment. Each fragment is created once and cached in a field, so getItem
 * and the two accessors return the same instance. Titles come from the array passed in. getItem
 * records the title of the page it was last asked for in currentTitle, and an accessor uses that
 * title if it creates its fragment first.
 */
package com.velmerix.mobile.minecollect.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.minecollect.fragment.AskCollectFragment;
import com.velmerix.mobile.minecollect.fragment.MicroCollectFragment;

public class CollectPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] titles;
    /**
     * Fixed at two pages, so titles must hold at least two entries, or getItem and getPageTitle
     * throw ArrayIndexOutOfBoundsException.
     */
    final int pageCount = 2;
    String currentTitle;
    private Context context;
    private MicroCollectFragment microFragment;
    private AskCollectFragment askFragment;


    public CollectPagerAdapter(FragmentManager fm, CharSequence[] mTitles, Context mContext) {

        super(fm);
        titles = mTitles;
        context = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // The title is read on every call, even when the cached fragment is returned, so
                // currentTitle always follows the last requested position.
                currentTitle = titles[0].toString();
                if (askFragment == null)
                    askFragment = AskCollectFragment.newInstance(position, currentTitle);
                return askFragment;
            case 1:
                currentTitle = titles[1].toString();
                if (microFragment == null)
                    microFragment = MicroCollectFragment.newInstance(position, currentTitle);
               return microFragment;
        }
        // Positions other than 0 and 1 fall through to here and get null.
        return fragment;
    }

    public AskCollectFragment getAskCollectFragment(){
        if(askFragment==null){
            // If getItem has not run yet, currentTitle is still null and the fragment is created
            // with a null title.
            askFragment=AskCollectFragment.newInstance(0,currentTitle);
        }
        return askFragment;
    };

    public MicroCollectFragment getMicroCollectFragment(){
        if(microFragment==null){
            microFragment=MicroCollectFragment.newInstance(1,currentTitle);
        }
        return microFragment;
    };


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
