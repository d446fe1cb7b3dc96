/*
 * PagerAdapter over a list of ready-made views. Each page adds the view at position modulo size to
 * the pager, and destroying the page removes that view again. size follows the list's length, but
 * setSize can change it on its own; because getCount returns size, size must not exceed the list's
 * length.
 */
package com.velmerix.mobile.whiteboard.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 白板图片VIewPager的适配器
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * 显示的视图
     */
    public ArrayList<View> views;
    /**
     * ViewPager正真显示图片的大小
     */
    private int size;

    /**
     * 获取属性size的值
     *
     * @return int Size
     */
    public int getSize() {
        return size;
    }

    /**
     * 设置属性size的值
     *
     * @param size
     */
    public void setSize(int size) {
        this.size = size;
    }

    /***
     * 初始化方法
     *
     * @param listViews
     */
    public ViewPagerAdapter(ArrayList<View> listViews) {
        this.views = listViews;
        // A null list gives zero pages, so the pager never calls instantiateItem and never takes a
        // position modulo zero.
        size = listViews == null ? 0 : listViews.size();
    }

    /**
     * 设置图片集合
     *
     * @param listViews
     */
    public void setListViews(ArrayList<View> listViews) {
        this.views = listViews;
        size = listViews == null ? 0 : listViews.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    /**
     * 总是返回POSITION_NONE，使notifyDataSetChanged时所有页面重新创建。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View View, int position, Object object) {
        ((ViewPager) View).removeView(views.get(position % size));

    }

    @Override
    public void finishUpdate(View View) {
    }

    @Override
    public Object instantiateItem(View View, int position) {
        // Adding a view that already has a parent throws IllegalStateException; the empty catch
        // ignores it, and the view is still returned as the page key.
        try {
            ((ViewPager) View).addView(views.get(position % size), 0);
        } catch (Exception e) {
        }

        return views.get(position % size);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

}
