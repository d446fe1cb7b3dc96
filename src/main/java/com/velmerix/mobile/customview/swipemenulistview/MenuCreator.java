/*
 * Called once for each newly built list row to fill that row's SwipeMenu; a recycled row keeps the
 * menu it was first built with.
 */
package com.velmerix.mobile.customview.swipemenulistview;

/**
 * 为每一行建侧滑菜单
 */
public interface MenuCreator {
    void create(SwipeMenu menu);
}
