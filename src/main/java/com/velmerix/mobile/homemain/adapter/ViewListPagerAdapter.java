/*
 * Serves a list of prebuilt views as ViewPager pages, with the page count held in size. The
 * constructor and setListViews both set size from the list length, or zero for null. setSize can
 * change the count apart from the list, and positions are reduced modulo size, so a count larger
 * than the list wraps back to its first view.
 */
package com.velmerix.mobile.homemain.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {
    public ArrayList<View> listViews;// content
    private int size;// 页数


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ViewListPagerAdapter(ArrayList<View> listViews2) {// 构造函数
        listViews = listViews2;
        size = listViews2 == null ? 0 : listViews2.size();
    }


    public void setListViews(ArrayList<View> listViews2) {// 自己定义的一个设置函数
        listViews = listViews2;
        size = listViews2 == null ? 0 : listViews2.size();
    }

    @Override
    public int getCount() {// 返回数量
        return size;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {// 销毁view对象
        ((ViewPager) container).removeView(listViews.get(position % size));//删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {// 这个方法用来实例化页卡
        // Any exception from addView, such as one raised when the view still has a parent, is
        // ignored, and the same view is returned anyway.
        try {
            ((ViewPager) container).addView(listViews.get(position % size), 0);// 添加页卡
        } catch (Exception e) {
        }
        return listViews.get(position % size);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
