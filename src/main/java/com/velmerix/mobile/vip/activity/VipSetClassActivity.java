/*
 * This screen lets a user pick one of a teacher's class slots and a subject, then opens the order
 * screen with both. initData reads the teacher id and name and a stage/subject map from the intent
 * parcel, fills the subject grid, and requests three things: month schedule counts for the
 * calendar, today's slots and the user's coin balance. Changing the calendar month or tapping a
 * day resets every pick and sends a new request. Day slots arrive grouped under am, pm and night,
 * and the radio buttons choose which group fills the list the slot grid shows. Both grid adapters
 * report picks to messageHandler, and the handler fills the ten booking fields that the check
 * button requires.
 */
package com.velmerix.mobile.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.vip.adapter.SubjectMapAdapter;
import com.velmerix.mobile.vip.adapter.TimeSlotAdapter;
import com.velmerix.mobile.vip.calendar.CalendarCallback;
import com.velmerix.mobile.vip.calendar.CalendarView;
import com.velmerix.mobile.vip.calendar.MyCalendarHourView;
import com.velmerix.mobile.vip.dialog.CoinForServerDialog;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.vip.view.VipGridView;
import com.velmerix.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipSetClassActivity extends BaseActivity {
    @Bind(R.id.rl_vip_calendar_back)
    RelativeLayout rl_vip_calendar_back;

    @Bind(R.id.tv_vip_teacher_name)
    TextView tv_vip_teacher_name;

    @Bind(R.id.rb_time_am)
    RadioButton rb_time_am;
    @Bind(R.id.rb_time_pm)
    RadioButton rb_time_pm;
    @Bind(R.id.rb_time_night)
    RadioButton rb_time_night;

    /**
     * Confirm control. Its listener forwards the booking fields only once all of them are filled.
     */
    @Bind(R.id.ib_vip_check)
    TextView ib_vip_check;

    /**
     * Shows either the default prompt or the summary of the picked slot and subject built by
     * showSelectedSlot.
     */
    @Bind(R.id.tv_vip_text)
    TextView tv_vip_text;

    @Bind(R.id.vip_time_subscribe)
    TextView vip_time_subscribe;

    @Bind(R.id.vip_grid_view)
    VipGridView vip_grid_view;

    @Bind(R.id.mgv_vip_teach_subject_list)
    VipGridView mgv_vip_teach_subject_list;

    /**
     * Created in initViews. loadMonthSchedules pushes month data into it, so it must exist before
     * that reply arrives.
     */
    CalendarView calendarView;
    TimeSlotAdapter timeSlotAdapter;
    SubjectMapAdapter subjectAdapter;

    String userId, userName;
    Map<String, Object> extraParams = new HashMap<>();

    /**
     * Reused by every day request. Its "date" entry doubles as the latest requested day, and
     * loadDaySlots drops replies that do not match it.
     */
    Map<String, Object> dateRequestParams = new HashMap<>();
    /**
     * Replaced by each successful day reply. Its am, pm and night entries are lists of slot maps.
     */
    Map<String, Object> slotsByPeriod = new HashMap<>();
    /**
     * The same list instance is shared with TimeSlotAdapter, so it is only cleared and refilled,
     * never reassigned. Slot positions in message 48 index into it.
     */
    ArrayList<Map<String, Object>> displayedSlots = new ArrayList<>();
    /**
     * Supplies "subjects" to loadSubjects, and stage_id and stage_name when a subject is picked.
     */
    Map<String, Object> stageSubjects = new HashMap<>();

    int currentMonth;
    int currentYear;
    String currentMonthKey;
    /**
     * Reused by every month request. Its "date" entry is the latest requested month, which stale
     * replies are checked against.
     */
    Map<String, Object> monthRequestParams = new HashMap<>();
    ArrayList<Map<String, Object>> monthSchedules = new ArrayList<>();

    /**
     * Empty until loadSubjects runs. Subject positions in message 53 index into it.
     */
    List<Map<String, Object>> subjectList = new ArrayList<>();

    /**
     * Points at an element of displayedSlots. Resets clear its contents instead of nulling it, so
     * case 53 sees size 0 and does not redraw an old slot.
     */
    Map<String, Object> selectedSlot;
    /**
     * Booking values. They are null before any pick and set to "" on reset, and the check button
     * rejects either.
     */
    String scheduleId, teacherUsername, date, beginTime, endTime, price;
    String stageId, stageName, subjectId, subjectName;

    /**
     * Balance from loadCoinInfo. A value below 90 triggers the coin dialog.
     */
    int coin;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_set_class_main_layout;
    }

    /**
     * Reads the parcel and then starts the three requests. Replies use timeSlotAdapter and
     * calendarView from initViews, so both must exist by the time a reply arrives.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseMapParcelable valueMap = new BaseMapParcelable();
        valueMap = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        // Without the parcel, userId and userName stay null but are still used below, and no
        // subject grid is filled.
        if (valueMap != null) {

            extraParams = valueMap.getParcelMap();
            userId = (String) extraParams.get("user_id");
            userName = (String) extraParams.get("user_name");
            stageSubjects = (Map<String, Object>) extraParams.get("listStageSubject");
            loadSubjects(stageSubjects);
        }
        tv_vip_teacher_name.setText(userName);
        // Must run before loadMonthSchedules, because it sets currentMonthKey and currentMonth.
        initCurrentDate();
        loadMonthSchedules(userId, currentMonthKey, currentMonth);
        // Today's day in yyyy-MM-dd form, the same shape formatDate builds for tapped days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        loadDaySlots(userId, date);
        loadCoinInfo();
    }

    @Override
    protected void initViews() {
        rl_vip_calendar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter shares displayedSlots and reports slot picks to messageHandler.
        timeSlotAdapter = new TimeSlotAdapter(context, displayedSlots, messageHandler);
        vip_grid_view.setAdapter(timeSlotAdapter);
        calendarView = new CalendarView((BaseActivity) context, new CalendarCallback() {
            @Override
            public void onCalendarDayChange(int year, int month, int day, MyCalendarHourView monthView) {
            }

            // Clears all picks and shown slots, then requests the new month's counts. It returns
            // null because the data reaches the calendar later through setCurrentMonthData.
            @Override
            public List<Map<String, Object>> onCalendarMonthChange(int year, int month) {
                slotsByPeriod.clear();
                displayedSlots.clear();
                if (selectedSlot != null) {
                    selectedSlot.clear();
                }
                if (timeSlotAdapter != null) {
                    timeSlotAdapter.setMnSelect(-1);
                    timeSlotAdapter.notifyDataSetChanged();
                }
                if (subjectAdapter != null) {
                    subjectAdapter.setMnSelect(-1);
                    subjectAdapter.notifyDataSetChanged();
                }

                // Every booking field is blanked, the subject included, so the check button
                // refuses until a slot and a subject are picked again.
                scheduleId = "";
                teacherUsername = "";
                date = "";
                beginTime = "";
                endTime = "";
                price = "";
                stageId = "";
                stageName = "";
                subjectId = "";
                subjectName = "";
                vip_time_subscribe.setText(context.getResources().getString(R.string.vip_class_time));
                tv_vip_text.setText(context.getResources().getString(R.string.vip_date_time));

                // Zero-pads the month to match the key initCurrentDate builds for a 1-based month.
                // Month 3 gives "Y-03" and month 11 gives "Y-11" for year Y.
                if (month < 10) {
                    loadMonthSchedules(userId, year + "-0" + month, month);
                } else {
                    loadMonthSchedules(userId, year + "-" + month, month);
                }
                return null;
            }

            @Override
            public void onCalendarCellClick(int year, int month, int day) {
                String curDATE = formatDate(year, month, day);
                slotsByPeriod.clear();
                displayedSlots.clear();
                if (selectedSlot != null) {
                    selectedSlot.clear();
                }
                if (timeSlotAdapter != null) {
                    timeSlotAdapter.setMnSelect(-1);
                    timeSlotAdapter.notifyDataSetChanged();
                }
                if (subjectAdapter != null) {
                    subjectAdapter.setMnSelect(-1);
                    subjectAdapter.notifyDataSetChanged();
                }

                scheduleId = "";
                teacherUsername = "";
                date = "";
                beginTime = "";
                endTime = "";
                price = "";
                stageId = "";
                stageName = "";
                subjectId = "";
                subjectName = "";

                loadDaySlots(userId, curDATE);
                // The heading shows the tapped date, while the summary line returns to its default
                // prompt.
                vip_time_subscribe.setText(Html.fromHtml("<font color='#262626'>可预约时间：</font>" + "<font color='#00c4c5'>" + curDATE + "</font>"));
                tv_vip_text.setText(context.getResources().getString(R.string.vip_date_time));

            }
        });
        // A click acts only when allowDelayedClick returns true.
        ib_vip_check.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (allowDelayedClick()) {
                    // All ten booking values must be non-null and non-empty, so a slot (six
                    // values) and a subject (four values) both need picking. Otherwise a toast is
                    // shown.
                    if (scheduleId == null || scheduleId.equals("") || teacherUsername == null || teacherUsername.equals("") || date == null || date.equals("") || beginTime == null || beginTime.equals("")
                            || endTime == null || endTime.equals("") || price == null || price.equals("")
                            || stageId == null || stageId.equals("") || stageName == null || stageName.equals("") || subjectId == null || subjectId.equals("") || subjectName == null || subjectName.equals("")) {
                        showToast(context.getResources().getString(R.string.vip_data_tiem_is_empty));
                    } else {
                        Intent intentOrderClass = new Intent(context, VipSetClassOrderActivity.class);

                        intentOrderClass.putExtra("schedule_id", scheduleId);
                        intentOrderClass.putExtra("username", teacherUsername);
                        intentOrderClass.putExtra("date", date);
                        intentOrderClass.putExtra("begintime", beginTime);
                        intentOrderClass.putExtra("endtime", endTime);
                        intentOrderClass.putExtra("price", price);
                        intentOrderClass.putExtra("stage_id", stageId);
                        intentOrderClass.putExtra("stage_name", stageName);
                        intentOrderClass.putExtra("subject_id", subjectId);
                        intentOrderClass.putExtra("subject_name", subjectName);

                        ((Activity) context).startActivityForResult(intentOrderClass, 200);
                        finish();
                    }
                }
            }
        });
        setTimeRadioListeners();
    }

    /**
     * Each radio button replaces the shown slots with its group and clears the grid highlight. The
     * booking fields of an earlier slot pick are left as they are.
     */
    private void setTimeRadioListeners() {

        rb_time_am.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any day reply, slotsByPeriod is empty, so taps do nothing.
                if (slotsByPeriod != null && slotsByPeriod.size() > 0) {
                    displayedSlots.clear();
                    displayedSlots.addAll((List<Map<String, Object>>) slotsByPeriod.get("am"));
                    timeSlotAdapter.setMnSelect(-1);
                    timeSlotAdapter.notifyDataSetChanged();
                    // An empty group puts the summary back to the default prompt.
                    if (displayedSlots.size() <= 0) {
                        tv_vip_text.setText(context.getResources().getString(R.string.vip_date_time));
                    }
                }

            }
        });

        rb_time_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (slotsByPeriod != null && slotsByPeriod.size() > 0) {
                    displayedSlots.clear();
                    displayedSlots.addAll((List<Map<String, Object>>) slotsByPeriod.get("pm"));
                    timeSlotAdapter.setMnSelect(-1);
                    timeSlotAdapter.notifyDataSetChanged();
                    if (displayedSlots.size() <= 0) {
                        tv_vip_text.setText(context.getResources().getString(R.string.vip_date_time));
                    }
                }
            }
        });

        rb_time_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (slotsByPeriod != null && slotsByPeriod.size() > 0) {
                    displayedSlots.clear();
                    displayedSlots.addAll((List<Map<String, Object>>) slotsByPeriod.get("night"));
                    timeSlotAdapter.setMnSelect(-1);
                    timeSlotAdapter.notifyDataSetChanged();
                    if (displayedSlots.size() <= 0) {
                        tv_vip_text.setText(context.getResources().getString(R.string.vip_date_time));
                    }
                }
            }
        });
    }


    /**
     * Adapters send what 48 for a slot pick and 53 for a subject pick, with the clicked position
     * in obj.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is turned into a string and later parsed back into an int position.
            String section_id = "" + msg.obj;
            switch (msg.what) {
                // a time slot was picked; msg.obj holds its position
                case 48:
                    if (displayedSlots != null && displayedSlots.size() > 0) {
                        if (section_id != null && !section_id.equals("")) {
                            // The position indexes the list as currently shown, so it refers to
                            // the group selected by the radio buttons.
                            selectedSlot = displayedSlots.get(Integer.parseInt(section_id));
                            showSelectedSlot();
                        }
                    }
                    break;
                // a subject was picked; msg.obj holds its position
                case 53:
                    if (subjectList != null && subjectList.size() > 0) {
                        if (section_id != null && !section_id.equals("")) {
                            // Stage values come from the parcel map each time a subject is picked.
                            stageId = stageSubjects.get("stage_id").toString();
                            stageName = stageSubjects.get("stage_name").toString();

                            Map<String, Object> mapSubject = subjectList.get(Integer.parseInt(section_id));
                            if (subjectList != null && subjectList.size() > 0) {
                                subjectId = mapSubject.get("subject_id").toString();
                                subjectName = mapSubject.get("subject_name").toString();
                            }
                        }
                    }
                    // If a slot is already picked, the summary is redrawn so that it shows the new
                    // subject name.
                    if (selectedSlot != null && selectedSlot.size() > 0) {
                        showSelectedSlot();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the HTML summary from the slot: date, begin and end times cut to five characters,
     * then price, label and subjectName. It then copies six slot values into the booking fields.
     * For example, "09:30:00" becomes "09:30". subjectName may still be null or empty here if no
     * subject is picked yet.
     */
    private void showSelectedSlot() {
        tv_vip_text.setText(Html.fromHtml("<font color='#262626'>预约时间：</font>" + "<font color='#00c4c5'>" + selectedSlot.get("date").toString() +
                " " + selectedSlot.get("begintime").toString().substring(0, 5) + "-" + selectedSlot.get("endtime").toString().substring(0, 5) + "</font>"
                + "<br>" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "<font color='#F5A623'>" + selectedSlot.get("price").toString() + "</font>" + "<font color='#F5A623'>哇哇豆</font>" + "&nbsp;&nbsp;&nbsp;&nbsp;"
                + "<font color='#F5A623'>" + subjectName + "</font>"
                + "</br>"));

        scheduleId = selectedSlot.get("id").toString();
        teacherUsername = selectedSlot.get("username").toString();
        date = selectedSlot.get("date").toString();
        beginTime = selectedSlot.get("begintime").toString().substring(0, 5);
        endTime = selectedSlot.get("endtime").toString().substring(0, 5);
        price = selectedSlot.get("price").toString();
    }

    /**
     * Calendar.MONTH is 0-based, so a value below 9 means months 1 to 9, which need a leading
     * zero. MONTH 2 gives "-03" and MONTH 10 gives "-11".
     */
    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.MONTH) < 9) {
            currentMonthKey = calendar.get(Calendar.YEAR) + "-0" + ((calendar.get(Calendar.MONTH) + 1));
        } else {
            currentMonthKey = calendar.get(Calendar.YEAR) + "-" + ((calendar.get(Calendar.MONTH) + 1));
        }

        currentMonth = (calendar.get(Calendar.MONTH) + 1);
        currentYear = calendar.get(Calendar.YEAR);

    }

    /**
     * Zero-pads both month and day. (Y, 3, 12) gives "Y-03-12" and (Y, 11, 5) gives "Y-11-05".
     */
    private String formatDate(int year, int month, int day) {
        String date;
        if (month < 10) {
            if (day < 10) {
                date = year + "-0" + month + "-0" + day;
            } else {
                date = year + "-0" + month + "-" + day;
            }
        } else {
            if (day < 10) {
                date = year + "-" + month + "-0" + day;
            } else {
                date = year + "-" + month + "-" + day;
            }
        }
        return date;

    }

    private void loadMonthSchedules(String techUserId, String orderDateMonth, final int month) {
        // Cleared before the request is sent. Only the reply for the latest requested month
        // reaches the calendar.
        monthSchedules.clear();
        // Overwrites the shared map, so a later call changes the date that earlier replies are
        // compared with.
        monthRequestParams.put("teacher_id", techUserId);
        monthRequestParams.put("date", orderDateMonth);

        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.directTeachScheduleCountPath), monthRequestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // orderDateMonth is the month this request was sent for. If a newer month has been
                // requested since, this reply is dropped.
                if (!orderDateMonth.equals(monthRequestParams.get("date"))) {
                    return;
                }
                // The code is compared as text against "200".
                if ((datainfomap != null) && (datainfomap.size() > 0) && (datainfomap.get("code").toString().equals("200"))) {
                    if ((datainfomap != null) && (datainfomap.size() > 0)) {
                        monthSchedules.clear();
                        monthSchedules.addAll((List<Map<String, Object>>) datainfomap.get("data"));
                        if (monthSchedules != null) {
                            // The year is read from the first four characters of the key, while
                            // the month comes from the int passed separately.
                            calendarView.setCurrentMonthData(Integer.parseInt(orderDateMonth.substring(0, 4)), month, monthSchedules);
                        }
                    }
                }

            }
        });
    }

    /**
     * Adds the day's am slots to displayedSlots without clearing it first. Callers clear it, or it
     * is still empty on the first call.
     */
    private void loadDaySlots(String techUserId, String orderDateMonth) {
        dateRequestParams.put("teacher_id", techUserId);
        dateRequestParams.put("date", orderDateMonth);

        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.directTeachScheduleByTimePath), dateRequestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // Drops the reply if another day has been requested since this one was sent.
                if (!orderDateMonth.equals(dateRequestParams.get("date"))) {
                    return;
                }
                if ((datainfomap != null) && (datainfomap.size() > 0)) {
                    if ((datainfomap.get("code").toString().equals("200"))) {
                        if ((datainfomap != null) && (datainfomap.size() > 0)) {
                            // setChecked only marks the am button and does not run its click
                            // listener, so the am list is added here directly.
                            slotsByPeriod = (Map<String, Object>) datainfomap.get("data");
                            displayedSlots.addAll((List<Map<String, Object>>) slotsByPeriod.get("am"));
                            rb_time_am.setChecked(true);
                        }
                    }
                }
                // Runs on every reply that was not dropped, so a failed one still redraws the
                // grid, which a tap has already cleared.
                timeSlotAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the user's coin balance. The value is trimmed and parsed, and a balance below 90
     * opens CoinForServerDialog.
     */
    private void loadCoinInfo() {
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.checkCoinPath), new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                // A null or empty coin value skips parsing and the dialog.
                if (!"".equals(map.get("coin")) && map.get("coin") != null) {
                    String coin = map.get("coin").toString();
                    VipSetClassActivity.this.coin = Integer.parseInt(coin.trim());
                    if (VipSetClassActivity.this.coin < 90) {
                        CoinForServerDialog coinForServerDialog = new CoinForServerDialog();
                        coinForServerDialog.initData(context);
                        coinForServerDialog.show(getSupportFragmentManager(), "coinDialog");
                    }
                }
            }
        });

    }

    /**
     * With a null or empty map, no subject adapter is set and subjectList stays empty. No subject
     * can then be picked, so the check button never passes.
     */
    private void loadSubjects(Map<String, Object> valueMapSubjects) {
        if (valueMapSubjects != null && valueMapSubjects.size() > 0) {
            subjectList = (List<Map<String, Object>>) valueMapSubjects.get("subjects");
            subjectAdapter = new SubjectMapAdapter(context, subjectList, messageHandler);
            mgv_vip_teach_subject_list.setAdapter(subjectAdapter);
            subjectAdapter.notifyDataSetChanged();
        }
    }

}
