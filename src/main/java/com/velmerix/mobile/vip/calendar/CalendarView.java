/*
 * Shows one month at a time as a title plus a day grid, with previous and next buttons that move
 * by one month. It keeps the shown year, the 1-based month, the selected day and a map from day of
 * month to free-slot count, and each change redraws the grid through MyCalendarHourView.showMonth.
 * Switching months clears the selection and counts, then asks the callback for the new month's
 * data, which can come back at once or later through setCurrentMonthData. Tapping a day reports it
 * to the callback as a cell click and then as a day change.
 */
package com.velmerix.mobile.vip.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约课日历：月份标题、上月/下月切换和一个月的日期格子。创建时放进页面的 ll_vip_calendar 容器，
 * 默认显示本月并选中今天。每月的排课数据(date为yyyy-MM-dd、count为可约时段数)通过
 * setCurrentMonthData 给出。
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives month switches and day taps; its month numbers are 1-based.
     */
    private final CalendarCallback callback;
    private final TextView titleView;
    private final MyCalendarHourView monthView;
    private int year;
    /**
     * Month is 1-based here, unlike Calendar.MONTH, so the conversions below add or subtract 1.
     */
    private int month;
    /**
     * Day of month, or 0 when no day is selected, which showMonth then highlights nowhere.
     */
    private int selectedDay;
    /**
     * Day of month to slot count as text, built from the date suffix of each data item.
     */
    private final Map<Integer, String> free = new HashMap<>();

    public CalendarView(BaseActivity activity, CalendarCallback callback) {
        super(activity);
        this.callback = callback;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.vip_calendar_layout, this, true);
        titleView = (TextView) findViewById(R.id.tv_vip_calendar_title);
        monthView = (MyCalendarHourView) findViewById(R.id.mchv_vip_calendar);
        findViewById(R.id.tv_vip_calendar_prev).setOnClickListener(this);
        findViewById(R.id.tv_vip_calendar_next).setOnClickListener(this);
        // Starts on today's month with today selected; the activity's layout must already contain
        // ll_vip_calendar, since the next statement adds this view to it.
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        ((ViewGroup) activity.findViewById(R.id.ll_vip_calendar)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /**
     * 某月(从1开始)的排课数据；不是当前显示的月份时忽略
     */
    public void setCurrentMonthData(int year, int month, List<Map<String, Object>> data) {
        // Data for a month that is no longer shown is dropped, e.g. a late reply after the user
        // has moved on.
        if (year != this.year || month != this.month) {
            return;
        }
        free.clear();
        for (Map<String, Object> item : data) {
            String date = String.valueOf(item.get("date"));
            // Keeps only the part after the last dash as the day, so a date ending in "-07"
            // becomes key 7.
            free.put(Integer.parseInt(date.substring(date.lastIndexOf('-') + 1)), String.valueOf(item.get("count")));
        }
        refresh();
    }

    private void refresh() {
        titleView.setText(getResources().getString(R.string.vip_calendar_title, year, month));
        monthView.showMonth(year, month, selectedDay, free, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_vip_calendar_prev || v.getId() == R.id.tv_vip_calendar_next) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Clearing and starting at day 1 avoids overflow when the add changes the month: from
            // a 31st, a month shift could otherwise land in the month after the target.
            calendar.set(year, month - 1, 1);
            // Calendar carries the year over, so stepping back from month 1 gives month 12 of the
            // year before.
            calendar.add(Calendar.MONTH, v.getId() == R.id.tv_vip_calendar_prev ? -1 : 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            selectedDay = 0;
            free.clear();
            // Redraws without the old counts before asking for new data, so the previous month's
            // counts never show on the new grid.
            refresh();
            List<Map<String, Object>> data = callback.onCalendarMonthChange(year, month);
            // A null result means the data will come later through setCurrentMonthData.
            if (data != null) {
                setCurrentMonthData(year, month, data);
            }
        } else if (v.getTag() instanceof Integer) {
            selectedDay = (Integer) v.getTag();
            // Redraws first so the highlight is visible before either callback runs.
            refresh();
            callback.onCalendarCellClick(year, month, selectedDay);
            callback.onCalendarDayChange(year, month, selectedDay, monthView);
        }
    }
}
