/*
 * Builds a fixed grid of 42 text cells in 6 horizontal rows of 7, Sunday first, once in the
 * constructor. showMonth fills the grid for one month: it finds the first day's weekday, numbers
 * the cells from there, adds the free-slot count to days found in the map, colours the selected
 * and free days, and blanks and disables cells outside the month. Rows that start after the last
 * day are hidden, so short months take fewer rows.
 */
package com.velmerix.mobile.vip.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;

import java.util.Calendar;
import java.util.Map;

/**
 * 一个月的日期格子：6行7列，周日在前。每个日期格子的tag是它的日期(Integer)，
 * 有可预约时段的日期标出可约数量，选中的日期高亮。
 */
public class MyCalendarHourView extends LinearLayout {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    /**
     * Row-major: cell r * 7 + c is row r, column c; showMonth relies on this order both to number
     * days and to find each row's parent.
     */
    private final TextView[] cells = new TextView[ROWS * COLUMNS];

    public MyCalendarHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLUMNS; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // 44 is in dp, converted to pixels with the screen density.
                cell.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
                cell.setTextSize(12);
                cell.setTextColor(getResources().getColor(R.color.hooray_text));
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                cells[r * COLUMNS + c] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 显示某月(从1开始)；free是日期到可约时段数，selectedDay为0表示没有选中的日期
     */
    void showMonth(int year, int month, int selectedDay, Map<Integer, String> free, OnClickListener onDayClick) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Calendar.SUNDAY is 1, so a month starting on Sunday has offset 0 and one starting on
        // Saturday has offset 6.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            // With offset 3 (a Wednesday start), cell 3 is day 1 and cells 0 to 2 are blank; for a
            // 30-day month the last day sits in cell 32.
            int day = i - offset + 1;
            // Blank cells lose tag and listener so a tap can't report a stale day;
            // setClickable(false) is needed because setting a null listener leaves a
            // once-clickable view clickable.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                cell.setBackgroundColor(0);
                continue;
            }
            String count = free.get(day);
            // Days with a count get a second line with the count text, e.g. day 9 with count "3".
            cell.setText(count == null ? String.valueOf(day)
                    : day + "\n" + getResources().getString(R.string.vip_calendar_free, count));
            cell.setTag(day);
            cell.setOnClickListener(onDayClick);
            // The selected highlight takes priority over the free-day colour.
            if (day == selectedDay) {
                cell.setBackgroundColor(getResources().getColor(R.color.vip_calendar_selected));
            } else if (count != null) {
                cell.setBackgroundColor(getResources().getColor(R.color.vip_calendar_free_bg));
            } else {
                cell.setBackgroundColor(0);
            }
        }
        // Row r starts with day r * 7 - offset + 1; with offset 0 and 28 days, rows 4 and 5 start
        // at 29 and 36, past the end, so both are hidden.
        for (int r = 0; r < ROWS; r++) {
            // 不足6周的月份隐藏空行
            boolean empty = r * COLUMNS - offset + 1 > days;
            ((View) cells[r * COLUMNS].getParent()).setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
