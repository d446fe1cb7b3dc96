package com.velmerix.mobile.vip.calendar;

import java.util.List;
import java.util.Map;

/**
 * 日历的回调：月份切换、选中日期。月份从1开始。
 */
public interface CalendarCallback {

    /**
     * 选中的日期变了
     */
    void onCalendarDayChange(int year, int month, int day, MyCalendarHourView monthView);

    /**
     * 切换到另一个月；返回该月的排课数据，或返回null并稍后调用setCurrentMonthData
     */
    List<Map<String, Object>> onCalendarMonthChange(int year, int month);

    /**
     * 点击了某一天
     */
    void onCalendarCellClick(int year, int month, int day);
}
