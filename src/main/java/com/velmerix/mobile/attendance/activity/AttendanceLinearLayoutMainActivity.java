/*
 * Shows a sign-in button, today's score, and a beginner and a daily list of task rows, and fills
 * them from a task endpoint. Task actions are posted to a task-do endpoint. initViews wires the
 * clicks, finds nine daily and four beginner container boxes, creates one TaskListView per box and
 * requests the whole task list. initData posts the register action and separately requests the
 * score and the sign-in state. Every GET goes to the same task path, and each callback reads a
 * different key of the response's data map. Tapping sign-in posts a checkin and shows a reward
 * popup with falling flakes; a successful checkin locks the button and re-reads the score and
 * daily progress.
 */
package com.velmerix.mobile.attendance.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.tradecoin.widget.FlakeView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到与任务列表页面
 */
public class AttendanceLinearLayoutMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The generated view binder fills these fields by looking up each id as a required view and
     * casting it. The fields are package-visible so that binder, in the same package, can assign
     * them.
     */
    @Bind(R.id.rl_attendance_back)
    RelativeLayout rl_attendance_back;

    @Bind(R.id.btn_signin_listlinear)
    Button btn_signin_listlinear;

    @Bind(R.id.beans_num)
    TextView beans_num_text;

    @Bind(R.id.bar_beginnertask)
    TextView bar_beginnertask;

    /**
     * Nine containers for the daily task rows, found in initViews. The daily item at index i goes
     * into the box with the same index, so a daily list longer than nine items shows only its
     * first nine.
     */
    protected LinearLayout everydayBox0;
    protected LinearLayout everydayBox1;
    protected LinearLayout everydayBox2;
    protected LinearLayout everydayBox3;
    protected LinearLayout everydayBox4;
    protected LinearLayout everydayBox5;
    protected LinearLayout everydayBox6;
    protected LinearLayout everydayBox7;
    protected LinearLayout everydayBox8;

    /**
     * Four containers for the beginner task rows, filled the same way; beginner items past index 3
     * are not shown.
     */
    protected LinearLayout beginnerBox0;
    protected LinearLayout beginnerBox1;
    protected LinearLayout beginnerBox2;
    protected LinearLayout beginnerBox3;

    /**
     * 每日任务的每一条
     */
    protected TaskListView taskView0;
    protected TaskListView taskView1;
    protected TaskListView taskView2;
    protected TaskListView taskView3;
    protected TaskListView taskView4;
    protected TaskListView taskView5;
    protected TaskListView taskView6;
    protected TaskListView taskView7;
    protected TaskListView taskView8;


    /**
     * 新手任务的每一条
     */
    protected TaskListView beginnerTaskView0;
    protected TaskListView beginnerTaskView1;
    protected TaskListView beginnerTaskView2;
    protected TaskListView beginnerTaskView3;


    /**
     * Number of items in the daily list of the latest task response. Both getDataJsonFromServer
     * and the progress refresh set it, and it can exceed the nine rows that exist.
     */
    protected int taskCount;


    /**
     * 弹出窗口
     */
    private PopupWindow popupWindow;
    /**
     * Created once in initViews and reused by every reward popup. It has to be taken out of one
     * popup's container before the next popup adds it, because an Android view can have only one
     * parent.
     */
    private FlakeView flakeView;

    @Override
    protected int getLayoutId() {
        return R.layout.attendance_listlinear;
    }

    /**
     * The TaskListView objects made here are the only row instances. Every later server refresh
     * updates these same objects rather than building new rows.
     */
    @Override
    protected void initViews() {
        flakeView = new FlakeView(this);
        rl_attendance_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceLinearLayoutMainActivity.this.finish();
            }
        });
        btn_signin_listlinear.setOnClickListener(this);


        // These boxes are found with findViewById instead of binding, and each cast assumes the
        // layout gives these ids to LinearLayout views.
        everydayBox0 = (LinearLayout) findViewById(R.id.ll_taskbox0);
        everydayBox1 = (LinearLayout) findViewById(R.id.ll_taskbox1);
        everydayBox2 = (LinearLayout) findViewById(R.id.ll_taskbox2);
        everydayBox3 = (LinearLayout) findViewById(R.id.ll_taskbox3);
        everydayBox4 = (LinearLayout) findViewById(R.id.ll_taskbox4);
        everydayBox5 = (LinearLayout) findViewById(R.id.ll_taskbox5);
        everydayBox6 = (LinearLayout) findViewById(R.id.ll_taskbox6);
        everydayBox7 = (LinearLayout) findViewById(R.id.ll_taskbox7);
        everydayBox8 = (LinearLayout) findViewById(R.id.ll_taskbox8);

        beginnerBox0 = (LinearLayout) findViewById(R.id.ll_beginner_task0);
        beginnerBox1 = (LinearLayout) findViewById(R.id.ll_beginner_task1);
        beginnerBox2 = (LinearLayout) findViewById(R.id.ll_beginner_task2);
        beginnerBox3 = (LinearLayout) findViewById(R.id.ll_beginner_task3);

        // Daily box tags are one-based: index 0 gets 1 and index 8 gets 9. Beginner box tags start
        // at 11.
        everydayBox0.setTag(1);
        everydayBox1.setTag(2);
        everydayBox2.setTag(3);
        everydayBox3.setTag(4);
        everydayBox4.setTag(5);
        everydayBox5.setTag(6);
        everydayBox6.setTag(7);
        everydayBox7.setTag(8);
        everydayBox8.setTag(9);

        beginnerBox0.setTag(11);
        beginnerBox1.setTag(12);
        beginnerBox2.setTag(13);
        beginnerBox3.setTag(14);

        /**
         * 新手任务的每一条
         */
        beginnerTaskView0 = new TaskListView(context);
        beginnerTaskView1 = new TaskListView(context);
        beginnerTaskView2 = new TaskListView(context);
        beginnerTaskView3 = new TaskListView(context);

        /**
         * 每日任务的每一条
         */
        taskView0 = new TaskListView(context);
        taskView1 = new TaskListView(context);
        taskView2 = new TaskListView(context);
        taskView3 = new TaskListView(context);
        taskView4 = new TaskListView(context);
        taskView5 = new TaskListView(context);
        taskView6 = new TaskListView(context);
        taskView7 = new TaskListView(context);
        taskView8 = new TaskListView(context);

        // Row tags equal the row index: daily rows get 0 to 8, beginner rows 10 to 13. These are
        // the same numbers the beginner switch builds as index + 10.
        taskView0.setTag(0);
        taskView1.setTag(1);
        taskView2.setTag(2);
        taskView3.setTag(3);
        taskView4.setTag(4);
        taskView5.setTag(5);
        taskView6.setTag(6);
        taskView7.setTag(7);
        taskView8.setTag(8);

        beginnerTaskView0.setTag(10);
        beginnerTaskView1.setTag(11);
        beginnerTaskView2.setTag(12);
        beginnerTaskView3.setTag(13);

        // Loads the whole task list to fill both sections; no view starts this load, so null is
        // passed.
        getDataJsonFromServer(null);
    }

    /**
     * Sends three independent requests whose callbacks run as their responses arrive, so none of
     * them can count on another having finished.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        updateRegistSubmit();
        getBeanFromServer();
        everyDayCheckinFromServer();

    }

    /**
     * Only the sign-in button is routed here; the back area has its own listener set in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signin_listlinear:
                this.signInToday();
                // The popup opens at once, not in the request callback, with the fixed "20" and
                // isHave false, so it shuts itself after two seconds.
                this.showRewardPopup(btn_signin_listlinear, "20", false);
                break;
        }

    }

    /**
     * 每日签到
     */
    public void signInToday() {
        // Posts a JSON body with type checkin to the task-do endpoint; updateRegistSubmit uses the
        // same endpoint with type register.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "checkin");
        String urlpath = ApiUrls.makeHttpUri(ApiUrls.taskDoPath);

        OkHttpUtils.postJson(urlpath, params, new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // resp = {msg=success, code=200, data=}
                btn_signin_listlinear.setText("已签到");
                // Success gives the button the same signed-in look that everyDayCheckinFromServer
                // sets for the value 5. It also turns off clicks so the user cannot check in again
                // from this screen.
                btn_signin_listlinear.setBackgroundResource(R.drawable.icon_attendance_afterclick);
                btn_signin_listlinear.setClickable(false);
                // Once the checkin is recorded, the score and the daily progress are read again so
                // the screen shows the result.
                getBeanFromServer();
                resetPushAliasAndTags();

            }
        });

    }

    /**
     * 签到之后刷新每日任务的完成进度
     */
    final void resetPushAliasAndTags() {
        // Updates only the progress text of the daily rows. The other fields of each row, and all
        // beginner rows, keep what getDataJsonFromServer last set.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.taskPath), new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {

                // Reads data and then tasks from the response, the same shape
                // getDataJsonFromServer parses.
                Map dataMap = (Map) datainfomap.get("data");

                ArrayList attendanceListMapTask = (ArrayList) dataMap.get("tasks");

                Map TaskMapEveryDay = null;
                // tasks holds one group when there is no beginner section and two when there is,
                // with the daily group last. So for a two-item list, index 1 is taken.
                if (attendanceListMapTask.size() == 1) {
                    TaskMapEveryDay = (Map) attendanceListMapTask.get(0);
                } else if (attendanceListMapTask.size() == 2) {
                    TaskMapEveryDay = (Map) attendanceListMapTask.get(1);
                }

                ArrayList attendanceTaskList = (ArrayList) TaskMapEveryDay.get("lists");
                taskCount = attendanceTaskList.size();
                for (int i = 0; i <= attendanceTaskList.size() - 1; i++) {
                    Object object = attendanceTaskList.get(i);

                    Map taskMap = (Map) object;


                    // completed is read as a String and given to the row with the item's index.
                    // Progress lines up with the right row only while the server keeps the item
                    // order of the first load.
                    String taskprogress = (String) taskMap.get("completed");
                    int nResID = i;
                    // Indexes 0 to 8 map to taskView0 to taskView8; a higher index matches no case
                    // and is skipped.
                    switch (nResID) {
                        case 0:
                            taskView0.setTaskprogress(taskprogress);
                            break;
                        case 1:
                            taskView1.setTaskprogress(taskprogress);
                            break;
                        case 2:
                            taskView2.setTaskprogress(taskprogress);
                            break;
                        case 3:
                            taskView3.setTaskprogress(taskprogress);
                            break;
                        case 4:
                            taskView4.setTaskprogress(taskprogress);
                            break;
                        case 5:
                            taskView5.setTaskprogress(taskprogress);
                            break;
                        case 6:
                            taskView6.setTaskprogress(taskprogress);
                            break;
                        case 7:
                            taskView7.setTaskprogress(taskprogress);
                            break;
                        case 8:
                            taskView8.setTaskprogress(taskprogress);
                            break;
                    }


                }

            }
        });
    }

    /**
     * 每日签到 获取服务端签到情况
     */
    public void everyDayCheckinFromServer() {
        // Sets the sign-in button from the everyday_checkin value in the task response.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.taskPath), new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map dataMap = (Map) datainfomap.get("data");
                // A missing or empty value returns without touching the button, leaving whatever
                // state it had before.
                if ("".equals(dataMap.get("everyday_checkin")) || dataMap.get("everyday_checkin") == null) {
                    return;
                }

                // toString lets the value arrive as a number or a string. "5" gives the locked
                // signed-in look, "0" the clickable one, and any other value leaves the button as
                // it is.
                if (dataMap.get("everyday_checkin").toString().equals("5")) {
                    btn_signin_listlinear.setText("已签到");
                    btn_signin_listlinear.setBackgroundResource(R.drawable.icon_attendance_afterclick);
                    btn_signin_listlinear.setClickable(false);
                } else if (dataMap.get("everyday_checkin").toString().equals("0")) {
                    // Gives the button its clickable state and pre-click background again.
                    btn_signin_listlinear.setText("未签到");
                    btn_signin_listlinear.setText("我要签到");
                    btn_signin_listlinear.setBackgroundResource(R.drawable.icon_attendance_beforeclick);
                    btn_signin_listlinear.setClickable(true);

                }
            }
        });
    }

    /**
     * Shows today_scores in the score text. A missing or empty value leaves the text as it was;
     * any other value, 0 included, is shown in its string form.
     */
    public void getBeanFromServer() {
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.taskPath), new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map dataMap = (Map) datainfomap.get("data");
                // The empty check comes first, and a null value also returns before toString is
                // reached.
                if ("".equals(dataMap.get("today_scores")) || dataMap.get("today_scores") == null) {
                    return;
                }
                String beans = dataMap.get("today_scores").toString();
                if ("0".equals(beans)) {
                    beans_num_text.setText("0");
                } else {
                    beans_num_text.setText(beans);
                }

            }
        });
    }

    /**
     * 提交注册任务
     */
    public void updateRegistSubmit() {
        // Posts the register task action; the success callback does nothing with the response, so
        // the screen does not change.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "register");

        String urlpath = ApiUrls.makeHttpUri(ApiUrls.taskDoPath);

        // The same postJson and ApiCallback pattern as signInToday, with only the type value
        // different.
        OkHttpUtils.postJson(urlpath, params, new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {

            }
        });
    }

    /**
     * 一次请求所有数据接口
     *
     * @param v
     */
    public void getDataJsonFromServer(View v) {

        // Builds both task sections from one response. For each item, the matching box is emptied,
        // its TaskListView is added back filling the box, and then five setters copy the item's
        // fields.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.taskPath), new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {

                Map dataMap = (Map) datainfomap.get("data");
                ArrayList attendanceListMapTask = (ArrayList) dataMap.get("tasks");

                Map TaskMapEveryDay = null;
                Map TaskMapNewCommerTask = null;
                // One group means daily only, and the beginner map stays null. Two groups means
                // beginner at index 0 and daily at index 1; for example, tasks = [beginner, daily]
                // sets both maps.
                if (attendanceListMapTask.size() == 1) {
                    TaskMapEveryDay = (Map) attendanceListMapTask.get(0);
                } else if (attendanceListMapTask.size() == 2) {
                    TaskMapEveryDay = (Map) attendanceListMapTask.get(1);
                    TaskMapNewCommerTask = (Map) attendanceListMapTask.get(0);
                }

                // When the beginner map is null, the beginner header bar is hidden instead of rows
                // being filled.
                if (TaskMapNewCommerTask != null) {

                    ArrayList attendanceTaskListNewComer = (ArrayList) TaskMapNewCommerTask.get("lists");

                    for (int j = 0; j <= attendanceTaskListNewComer.size() - 1; j++) {
                        Object newCommerObject = attendanceTaskListNewComer.get(j);

                        Map newComerTaskMap = (Map) newCommerObject;


                        // Every field of an item is cast to String, so the server has to send
                        // icon, label, value, completed and desc as strings.
                        String newComericonUrl = (String) newComerTaskMap.get("icon");

                        String newComertaskName = (String) newComerTaskMap.get("label");


                        String newComerrewardNum = (String) newComerTaskMap.get("value");
                        final String newComertaskprogress = (String) newComerTaskMap.get("completed");

                        String attendance_sub_newComer_textdescription = (String) newComerTaskMap.get("desc");

                        Log.e("新手任务解析结果", taskCount + newComericonUrl + newComertaskName + newComerrewardNum + newComertaskprogress + attendance_sub_newComer_textdescription);

                        int nResID = j;
                        // The index is offset by 10 to match the beginner row tags: j = 0 becomes
                        // case 10 and beginnerBox0, j = 3 becomes case 13, and j of 4 or more
                        // matches no case.
                        switch (nResID + 10) {
                            case 10:
                                // removeAllViewsInLayout detaches the row left by an earlier load
                                // before addView, since adding a view that still has a parent
                                // throws. It also keeps each box to a single child.
                                beginnerBox0.removeAllViewsInLayout();
                                beginnerBox0.addView(beginnerTaskView0, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                beginnerTaskView0.setRewardNum(newComerrewardNum);
                                beginnerTaskView0.setTaskname(newComertaskName);
                                beginnerTaskView0.setTaskprogress(newComertaskprogress);
                                beginnerTaskView0.setSubTextDescription(attendance_sub_newComer_textdescription);
                                beginnerTaskView0.setIconImg(newComericonUrl);
                                break;
                            case 11:
                                beginnerBox1.removeAllViewsInLayout();
                                beginnerBox1.addView(beginnerTaskView1, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                beginnerTaskView1.setRewardNum(newComerrewardNum);
                                beginnerTaskView1.setTaskname(newComertaskName);
                                beginnerTaskView1.setTaskprogress(newComertaskprogress);
                                beginnerTaskView1.setSubTextDescription(attendance_sub_newComer_textdescription);
                                beginnerTaskView1.setIconImg(newComericonUrl);

                                // Only the row at index 1 compares the task name and progress with
                                // these two literals and, on a match, shows the extra fill-data
                                // button. The same task at any other index gets no button.
                                if ("完善资料".equals(newComertaskName) && "未完成".equals(newComertaskprogress)) {
                                    beginnerTaskView1.showFillDataButton();
                                }

                                break;
                            case 12:
                                beginnerBox2.removeAllViewsInLayout();
                                beginnerBox2.addView(beginnerTaskView2, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                beginnerTaskView2.setRewardNum(newComerrewardNum);
                                beginnerTaskView2.setTaskname(newComertaskName);
                                beginnerTaskView2.setTaskprogress(newComertaskprogress);
                                beginnerTaskView2.setSubTextDescription(attendance_sub_newComer_textdescription);
                                beginnerTaskView2.setIconImg(newComericonUrl);
                                break;
                            case 13:
                                beginnerBox3.removeAllViewsInLayout();
                                beginnerBox3.addView(beginnerTaskView3, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                beginnerTaskView3.setRewardNum(newComerrewardNum);
                                beginnerTaskView3.setTaskname(newComertaskName);
                                beginnerTaskView3.setTaskprogress(newComertaskprogress);
                                beginnerTaskView3.setSubTextDescription(attendance_sub_newComer_textdescription);
                                beginnerTaskView3.setIconImg(newComericonUrl);
                                break;
                        }

                    }
                } else {
                    // Hides only the header bar; the beginner boxes are not touched.
                    bar_beginnertask.setVisibility(View.GONE);
                }

                // Daily rows come from the last group in tasks, and taskCount records how many
                // items the server sent.
                ArrayList attendanceTaskList = (ArrayList) TaskMapEveryDay.get("lists");
                taskCount = attendanceTaskList.size();
                // Runs from 0 to size - 1, so an empty daily list adds no rows and leaves the
                // boxes as they were.
                for (int i = 0; i <= attendanceTaskList.size() - 1; i++) {
                    Object object = attendanceTaskList.get(i);

                    Map taskMap = (Map) object;


                    String iconUrl = (String) taskMap.get("icon");

                    String taskName = (String) taskMap.get("label");


                    String rewardNum = (String) taskMap.get("value");
                    String taskprogress = (String) taskMap.get("completed");

                    String attendance_sub_textdescription = (String) taskMap.get("desc");

                    int nResID = i;
                    // The index picks the box and row with the same number; every case repeats the
                    // same remove, add and five setters.
                    switch (nResID) {
                        case 0:
                            // Emptied before adding for the same reason as the beginner boxes:
                            // repeated loads reuse taskView objects that are still attached.
                            everydayBox0.removeAllViewsInLayout();
                            everydayBox0.addView(taskView0, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView0.setRewardNum(rewardNum);
                            taskView0.setTaskname(taskName);
                            taskView0.setTaskprogress(taskprogress);
                            taskView0.setSubTextDescription(attendance_sub_textdescription);
                            taskView0.setIconImg(iconUrl);
                            break;
                        case 1:
                            everydayBox1.removeAllViewsInLayout();
                            everydayBox1.addView(taskView1, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView1.setRewardNum(rewardNum);
                            taskView1.setTaskname(taskName);
                            taskView1.setTaskprogress(taskprogress);
                            taskView1.setSubTextDescription(attendance_sub_textdescription);
                            taskView1.setIconImg(iconUrl);
                            break;
                        case 2:
                            everydayBox2.removeAllViewsInLayout();
                            everydayBox2.addView(taskView2, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView2.setRewardNum(rewardNum);
                            taskView2.setTaskname(taskName);
                            taskView2.setTaskprogress(taskprogress);
                            taskView2.setSubTextDescription(attendance_sub_textdescription);
                            taskView2.setIconImg(iconUrl);
                            break;
                        case 3:
                            everydayBox3.removeAllViewsInLayout();
                            everydayBox3.addView(taskView3, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView3.setRewardNum(rewardNum);
                            taskView3.setTaskname(taskName);
                            taskView3.setTaskprogress(taskprogress);
                            taskView3.setSubTextDescription(attendance_sub_textdescription);
                            taskView3.setIconImg(iconUrl);
                            break;
                        case 4:
                            everydayBox4.removeAllViewsInLayout();
                            everydayBox4.addView(taskView4, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView4.setRewardNum(rewardNum);
                            taskView4.setTaskname(taskName);
                            taskView4.setTaskprogress(taskprogress);
                            taskView4.setSubTextDescription(attendance_sub_textdescription);
                            taskView4.setIconImg(iconUrl);
                            break;
                        case 5:
                            everydayBox5.removeAllViewsInLayout();
                            everydayBox5.addView(taskView5, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView5.setRewardNum(rewardNum);
                            taskView5.setTaskname(taskName);
                            taskView5.setTaskprogress(taskprogress);
                            taskView5.setSubTextDescription(attendance_sub_textdescription);
                            taskView5.setIconImg(iconUrl);
                            break;
                        case 6:
                            everydayBox6.removeAllViewsInLayout();
                            everydayBox6.addView(taskView6, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView6.setRewardNum(rewardNum);
                            taskView6.setTaskname(taskName);
                            taskView6.setTaskprogress(taskprogress);
                            taskView6.setSubTextDescription(attendance_sub_textdescription);
                            taskView6.setIconImg(iconUrl);
                            break;
                        case 7:
                            everydayBox7.removeAllViewsInLayout();
                            everydayBox7.addView(taskView7, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView7.setRewardNum(rewardNum);
                            taskView7.setTaskname(taskName);
                            taskView7.setTaskprogress(taskprogress);
                            taskView7.setSubTextDescription(attendance_sub_textdescription);
                            taskView7.setIconImg(iconUrl);
                            break;
                        case 8:
                            everydayBox8.removeAllViewsInLayout();
                            everydayBox8.addView(taskView8, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            taskView8.setRewardNum(rewardNum);
                            taskView8.setTaskname(taskName);
                            taskView8.setTaskprogress(taskprogress);
                            taskView8.setSubTextDescription(attendance_sub_textdescription);
                            taskView8.setIconImg(iconUrl);
                            break;

                    }

                }

            }
        });

    }

    /**
     * Shows a full-screen popup centred over the given view, with flakes in its container, and
     * returns the popup. When isHave is false it closes itself after two seconds; when true it
     * stays until the button is tapped.
     */
    private PopupWindow showRewardPopup(View view, String moneyStr, boolean isHave) {

        View contentView = getLayoutInflater().inflate(R.layout.trade_coin_reward, null);

        final LinearLayout container = (LinearLayout) contentView.findViewById(R.id.container1);
        // The shared flake view is added here and taken out again on both close paths, so the next
        // popup can add it without a parent conflict.
        container.addView(flakeView);

        // Puts 8 flakes into the animation before the popup shows.
        flakeView.addFlakes(8);

        // Turns off any offscreen layer for the flake view, so it draws straight to the popup.
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);


        // The button clears the container first, which detaches the flake view, and then dismisses
        // the popup through the field.
        contentView.findViewById(R.id.btn_ikow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    container.removeAllViews();
                }
                popupWindow.dismiss();
            }
        });


        // Both close paths dismiss whatever popupWindow holds when they run, so the field is
        // assigned here before the popup is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Gravity.CENTER with zero offsets centres the popup in the window that holds the anchor
        // view.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        // 两秒后自动关闭弹窗
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two-second wait runs on a plain background thread so the UI thread is
                    // not blocked.
                    Thread.sleep(2000);
                    // The removal and dismiss are posted back to the UI thread, because Android
                    // views may only be changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                            popupWindow.dismiss();
                        }
                    });
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the stack trace is printed and the popup stays
                    // open.
                    e.printStackTrace();
                }
            }
        });
        // The timer thread is created on every call but started only when isHave is false.
        if (!isHave) {
            thread.start();
        }


        return popupWindow;
    }


}
