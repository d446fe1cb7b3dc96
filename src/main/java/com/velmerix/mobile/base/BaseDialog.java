/*
 * Base class for dialog fragments. A subclass supplies a layout id; the layout is inflated, its
 * views are bound into the subclass fields with ButterKnife, and then initViews runs, so bound
 * fields are ready inside it. The dialog has no title bar, and bindings are released in
 * onDestroyView.
 */
package com.velmerix.mobile.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 对话框基类:加载布局、绑定控件后调用initViews
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built; a theme of 0 keeps the
        // default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public Context getContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before initViews, because initViews relies on the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 设置对话框在窗口中的位置
     */
    protected void setGravity(int gravity) {
        // Positions the window of the dialog that was created; for example, Gravity.BOTTOM docks
        // the dialog to the bottom edge of the screen.
        getDialog().getWindow().setGravity(gravity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the views are gone, while the fragment object itself
        // may live on.
        ButterKnife.unbind(this);
    }
}
