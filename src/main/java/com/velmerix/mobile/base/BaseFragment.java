/*
 * Base class for fragments. It keeps the attached activity, inflates the layout the subclass
 * names, binds views with ButterKnife, then calls initViews and after that initData with the saved
 * state. Bindings are released in onDestroyView. Subclasses can use the activity and context
 * fields from onAttach onward.
 */
package com.velmerix.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类:加载布局、绑定控件,再依次调用initViews和initData
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs; after that it holds the same object as context.
     */
    protected Activity activity;
    protected Context context;

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Stored under both field names so subclasses can use whichever one they need.
        this.context = activity;
    }

    /**
     * Returns the attached activity, so the result is null before onAttach runs.
     */
    public Context getContext() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Views are set up before data loads, so initData can fill the bound views;
        // savedInstanceState is passed through unchanged.
        initViews();
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the references to the destroyed view tree.
        ButterKnife.unbind(this);
    }
}
