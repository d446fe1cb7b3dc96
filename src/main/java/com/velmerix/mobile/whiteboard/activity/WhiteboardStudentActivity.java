/*
 * Runs the student side of a whiteboard lesson. initData reads the classroom, problem and lesson
 * times from the intent, enters the chat room, starts the native voice module and the RTC voice
 * channel, and creates the chat session that reports back to messageHandler. messageHandler is the
 * hub: it turns numbered messages into page switches, paint forwarding, member and authorization
 * updates, and exit dialogs. A server time request picks either a countdown to the start or a
 * count-up timer. The count-up timer moves from in-class to after-class and ends the lesson after
 * 900 units. onDestroy releases the session, chat room, voice and network observers.
 */
package com.velmerix.mobile.whiteboard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.chatroom.ChatRoomManager;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.dialog.MessageBoxDialog;
import com.velmerix.mobile.whiteboard.adapter.OnlineMemberAdapter;
import com.velmerix.mobile.whiteboard.stream.WhiteboardChatSession;
import com.velmerix.mobile.whiteboard.utils.Anticlockwise;
import com.velmerix.mobile.whiteboard.view.WhiteboardView;
import com.velmerix.netstate.NetworkStateObserver;
import com.velmerix.netstate.NetworkStateReceiver;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.util.CommonUtils;
import com.velmerix.util.Md5Utils;
import com.velmerix.voicechat.JNIWhiteboard;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

/**
 * As a network observer, it only toggles the native module's retry flag in onConnect and
 * onDisConnect.
 */
public class WhiteboardStudentActivity extends WhiteboardActivity implements View.OnClickListener, NetworkStateObserver {
    @SuppressWarnings("unused")
    private static final String TAG = WhiteboardStudentActivity.class.getSimpleName();
    /**
     * Serves three purposes: the chat room id entered and left, the RTC channel name, and nothing
     * else in this class.
     */
    public String classroomId;
    /**
     * 题目id
     */
    private String problemId = null;
    private String orderId = null;
    private String problemImageUrl = null;
    private String problemImagePath = null;
    private LinearLayout v_team_member_containr;
    private ListView v_team_member;
    /**
     * Shared with memberAdapter, which setupPageButtons builds over this same list. Message 21
     * replaces the contents in place while holding a lock on the list, so the adapter keeps seeing
     * the current members. onDestroy sets it to null.
     */
    private List<Object> memberList = new ArrayList<>();
    /**
     * Names passed to the member adapter. Authorization messages remove the authorized user from
     * this list.
     */
    private List<String> handupList = new ArrayList<>();
    private OnlineMemberAdapter memberAdapter;
    private TextView teacher_username, course_name, im_memeber_count;
    private CheckBox closeButton;
    /**
     * The currently authorized user name. setupToolButtons and the authorization messages of
     * message 22 set it, and a reset or authorizationstop clears it.
     */
    private String authName;
    private PopupWindow popupWindow;

    private JNIWhiteboard jniWhiteboard;
    /**
     * 倒计时机制
     */
    long beginTime;
    /**
     * The code treats these as seconds. Their differences are multiplied by 1000 before
     * startClassTimer, which takes milliseconds.
     */
    long endTime;
    long serverNowTime;
    /**
     * Holds one of three localized strings: before, in or after class. Each state check compares
     * it with equals against the resource, so it acts as the timer state.
     */
    String classState;

    @Bind(R.id.cb_whiteboard_paint_stustatus)
    protected CheckBox cb_whiteboard_paint_stustatus;
    @Bind(R.id.cb_whiteboard_paint_teastatus)
    protected CheckBox cb_whiteboard_paint_teastatus;
    /**
     * 正计时控件(课中和课后计时)
     */
    @Bind(R.id.cm_whiteboard_paint_control_time_cast)
    protected Chronometer cm_whiteboard_paint_control_time_cast;
    @Bind(R.id.tv_whiteboard_paint_control_time_cast)
    protected TextView tv_whiteboard_paint_control_time_cast;
    @Bind(R.id.cm_whiteboard_paint_control_backtime_cast)
    protected Anticlockwise cm_whiteboard_paint_control_backtime_cast;
    @Bind(R.id.ll_whiteboard_paint_control_time_cast)
    protected LinearLayout ll_whiteboard_paint_control_time_cast;
    @Bind(R.id.tv_whiteboard_paint_stuname)
    protected TextView tv_whiteboard_paint_stuname;
    @Bind(R.id.rb_whiteboard_paint_control_anwser_status)
    protected RadioButton rb_whiteboard_paint_control_anwser_status;
    @Bind(R.id.rb_whiteboard_paint_control_pusharrow)
    protected RadioButton rb_whiteboard_paint_control_pusharrow;
    @Bind(R.id.tv_whiteboard_paint_teaname)
    protected TextView tv_whiteboard_paint_teaname;
    /**
     * Created lazily and only once by createRtcEngineInstance.
     */
    private RtcEngine rtcEngine;

    @Override
    protected int getLayoutId() {
        return R.layout.whiteboardstudentlayout;
    }

    @Override
    protected void initViews() {
        // initData writes to teacher_username and course_name, which exist only after
        // setupPageButtons has run here.
        super.initViews();
        resetPaintState();
        setupPageButtons();
        // Registers both the receiver and this observer. onDestroy removes both.
        NetworkStateReceiver.registerNetworkStateReceiver(context);
        NetworkStateReceiver.registerObserver(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The new instance is replaced at once by the intent extra. If the extra is missing, the
        // ids stay null and initViews2 is never called, so no timer starts.
        BaseMapParcelable intentMap = new BaseMapParcelable();
        intentMap = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String, Object> valueMap = null;
        valueMap = new HashMap<>();
        if (intentMap != null) {
            valueMap = intentMap.getParcelMap();
            classroomId = (String) valueMap.get("classroom_id");
            problemId = (String) valueMap.get("problem_id");
            orderId = (String) valueMap.get("order_id");
            problemImageUrl = (String) valueMap.get("problem_imgurl");
            String proleminfo = (String) valueMap.get("problem_info");
            String answer_username = (String) valueMap.get("answer_username");
            if (!StringUtil.isEmpty(proleminfo)) {
                course_name.setText(proleminfo);
            }
            teacher_username.setText(answer_username);
            // Appending an empty string turns any map value into text for the parser, whatever its
            // runtime type.
            beginTime = CommonUtils.convertStrTimeToLong(valueMap.get("begintime") + "");
            endTime = CommonUtils.convertStrTimeToLong(valueMap.get("endtime") + "");
            serverNowTime = CommonUtils.convertStrTimeToLong(valueMap.get("servernow") + "");
            // Fetches the server clock. Its answer replaces serverNowTime before the timer mode is
            // chosen.
            initViews2();
        }

        // The callbacks do nothing, so the chat room reaches this activity only through messages
        // posted to messageHandler.
        ChatRoomManager.getInstance().enterRoom(classroomId, new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        }, messageHandler);

        // Shows the student's own name and marks the student online.
        tv_whiteboard_paint_stuname.setText(BaseApplication.getUserInfo().getUserName());
        cb_whiteboard_paint_stustatus.setChecked(true);

        // 处理录音、播放等逻辑
        jniWhiteboard = new JNIWhiteboard();
        // Starts the native module with this activity, then listening, then speaking. Every exit
        // path stops speaking first and then listening.
        jniWhiteboard.StudentInitJNI(this);
        jniWhiteboard.StudentStartListenToTeacher();
        jniWhiteboard.StudentStartSpeak();
        createRtcEngineInstance();
        // The chat session gets the native module, the problem id and messageHandler, which
        // receives what the session produces.
        messageSender = new WhiteboardChatSession(context, jniWhiteboard, 2, problemId, messageHandler);
    }

    /**
     * Synchronized so concurrent calls cannot create two engines. Setup runs only while rtcEngine
     * is null, but joinChannel and the speakerphone call run on every call. The channel is
     * classroomId, and uid 0 lets the engine assign one.
     */
    public synchronized void createRtcEngineInstance() {
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(this, ApiUrls.appKey, null);
            rtcEngine.monitorHeadsetEvent(true);
            rtcEngine.monitorConnectionEvent(true);
            rtcEngine.monitorBluetoothHeadsetEvent(true);
            rtcEngine.enableHighPerfWifiMode(true);
            // Video is disabled, so the channel carries audio only.
            rtcEngine.disableVideo();
        }
        rtcEngine.joinChannel(ApiUrls.appKey, classroomId, "0", 0);
        rtcEngine.setEnableSpeakerphone(true);
    }

    /**
     * 初始化控制
     */
    private void resetPaintState() {
        // Both buttons route to onClick. The answer status button is hidden, so only the push
        // arrow can be tapped.
        rb_whiteboard_paint_control_pusharrow.setOnClickListener(this);
        rb_whiteboard_paint_control_anwser_status.setOnClickListener(this);
        rb_whiteboard_paint_control_anwser_status.setVisibility(View.GONE);
        cm_whiteboard_paint_control_time_cast.setVisibility(View.VISIBLE);
        rb_whiteboard_paint_control_anwser_status.setTag(Integer.valueOf(17825816));
        rb_whiteboard_paint_control_pusharrow.setTag(Integer.valueOf(17825817));
    }

    /**
     * 获取服务器时间并启动计时
     */
    private void initViews2() {
        // Reads data.time from the response. The substring keeps everything from two characters
        // before the first colon, so "T09:05:30" (colon at index 3) becomes "09:05:30" before
        // parsing.
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.serverTimeUrl), new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                String time = map.get("time");
                time = time.substring(time.indexOf(":") - 2, time.length());
                serverNowTime = CommonUtils.convertStrTimeToLong(time);
                // Three cases. If the lesson has not started, counts down beginTime minus now,
                // passed without scaling. If it has ended, counts up from now minus endTime.
                // Otherwise counts up from now minus beginTime; for example begin 36000 and now
                // 36600 gives 600000 ms, so the chronometer shows ten minutes.
                if (beginTime > serverNowTime) {
                    classState = getResources().getString(R.string.white_board_before_class);
                    startCountdownTimer(beginTime - serverNowTime);
                } else if (endTime < serverNowTime) {
                    classState = getResources().getString(R.string.white_board_after_class);
                    tv_whiteboard_paint_control_time_cast.setTextColor(getResources().getColor(R.color.hooray_g));
                    cm_whiteboard_paint_control_time_cast.setTextColor(getResources().getColor(R.color.hooray_g));
                    startClassTimer((serverNowTime - endTime) * 1000);// 这里倒计时时间未毫秒数
                } else {
                    classState = getResources().getString(R.string.white_board_in_class);
                    tv_whiteboard_paint_control_time_cast.setTextColor(getResources().getColor(R.color.hooray_black));
                    cm_whiteboard_paint_control_time_cast.setTextColor(getResources().getColor(R.color.hooray_black));
                    startClassTimer((serverNowTime - beginTime) * 1000);// 这里倒计时时间未毫秒数
                }
            }
        });

    }


    /**
     * 启动正计时
     *
     * @param time 已经过的毫秒数
     */
    protected void startClassTimer(long time) {
        // Hides and stops the countdown, then shows the count-up row. Setting the base to
        // elapsedRealtime minus time makes the chronometer show time already passed; for example 0
        // shows 00:00.
        cm_whiteboard_paint_control_backtime_cast.setVisibility(View.GONE);
        cm_whiteboard_paint_control_backtime_cast.stop();
        ll_whiteboard_paint_control_time_cast.setVisibility(View.VISIBLE);
        cm_whiteboard_paint_control_time_cast.setBase(SystemClock.elapsedRealtime() - time);
        cm_whiteboard_paint_control_time_cast.start();
        tv_whiteboard_paint_control_time_cast.setText(classState);
        // Each call replaces the tick listener, so only the listener for the current state runs.
        cm_whiteboard_paint_control_time_cast.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (classState.equals(getResources().getString(R.string.white_board_in_class))) {
                    // Turns the displayed text back into the same units as the lesson times. Once
                    // it reaches the lesson length, it switches to after-class, turns the labels
                    // to the after-class color and restarts at 0. The recursive call resets the
                    // base and the listener.
                    if (CommonUtils.convertStrTimeToLong(chronometer.getText().toString()) >= (endTime - beginTime)) {//来到这里，直接说课后时间了
                        classState = getResources().getString(R.string.white_board_after_class);
                        tv_whiteboard_paint_control_time_cast.setTextColor(getResources().getColor(R.color.hooray_g));
                        cm_whiteboard_paint_control_time_cast.setTextColor(getResources().getColor(R.color.hooray_g));
                        cm_whiteboard_paint_control_time_cast.setText("00:00:00");
                        startClassTimer(0);
                    }
                } else if (classState.equals(getResources().getString(R.string.white_board_after_class))) {
                    // After class, 900 units ends the lesson: both timers stop, so no later tick
                    // repeats this. Voice stops, the RTC channel is left, and only OK in the
                    // dialog finishes the activity.
                    if (CommonUtils.convertStrTimeToLong(chronometer.getText().toString()) >= 900) {//15分钟超时时间，关闭白板
                        cm_whiteboard_paint_control_time_cast.stop();
                        cm_whiteboard_paint_control_backtime_cast.stop();
                        // 停止通话并离开语音频道
                        jniWhiteboard.StudentStopSpeak();
                        jniWhiteboard.StudentStopListenToTeacher();
                        rtcEngine.leaveChannel();
                        MessageBoxDialog.newInstance(getResources().getString(R.string.white_course_lesson_over_student), getString(R.string.dialog_cancel), getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
                            @Override
                            public void onOkClickOnListener() {
                                finish();
                            }
                        }).show(getSupportFragmentManager(), "messageboxdialog");
                    }
                }
            }
        });
    }

    /**
     * 启动倒计时，先到这里来吧！
     *
     * @param time 倒计时时长
     */
    protected void startCountdownTimer(long time) {
        // Hides and stops the count-up before showing the countdown, so only one timer is visible
        // at a time.
        ll_whiteboard_paint_control_time_cast.setVisibility(View.GONE);
        cm_whiteboard_paint_control_time_cast.stop();
        cm_whiteboard_paint_control_backtime_cast.setVisibility(View.VISIBLE);
        cm_whiteboard_paint_control_backtime_cast.initTime(classState, time);
        cm_whiteboard_paint_control_backtime_cast.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                // When the countdown ends, the state becomes in-class and the count-up starts from
                // 0, unless the state is already after-class. onLastTime does nothing.
                if (!classState.equals(getResources().getString(R.string.white_board_after_class))) {
                    classState = getResources().getString(R.string.white_board_in_class);
                    startClassTimer(0);
                }
            }

            @Override
            public void onLastTime() {
            }
        });
        cm_whiteboard_paint_control_backtime_cast.start();
    }

    @Override
    protected void resetPushAliasAndTags() {
        // Appends a new page whose index is the adapter's current count, and wires it to
        // pageCallback. It does not refresh the adapter; switchToPage does that. The problem image
        // is added only when a problem id, a non-empty URL and an existing local file at
        // problemImagePath are all present, keyed by the MD5 of the URL.
        WhiteboardView view = new WhiteboardView(context, pagerAdapter.getCount());
        view.setmCallBack(pageCallback);
        if (problemId != null && problemImageUrl != null && problemImageUrl.length() > 0 && !StringUtil.isEmpty(problemImagePath) && new File(problemImagePath).exists()) {
            view.addProblemImage(problemImagePath, Md5Utils.md5Code(problemImageUrl));
        }
        pageViews.add(view);
    }

    private void setupPageButtons() {
        // Inflates the member panel once. The lock on memberList is the same one that message 21
        // holds while replacing members.
        synchronized (memberList) {
            v_team_member_containr = (LinearLayout) View.inflate(context, R.layout.whiteboardteamemberlayout, null);
            v_team_member = (ListView) v_team_member_containr.findViewById(R.id.lv_member_list_id);
            teacher_username = (TextView) v_team_member_containr.findViewById(R.id.tv_whiteboard_member_teacher_text);
            course_name = (TextView) v_team_member_containr.findViewById(R.id.tv_whiteboard_member_course_text);
            im_memeber_count = (TextView) v_team_member_containr.findViewById(R.id.tv_whiteboard_member_people_text);
            closeButton = (CheckBox) v_team_member_containr.findViewById(R.id.cb_whiteboard_member_close);
            closeButton.setOnClickListener(this);
            memberAdapter = new OnlineMemberAdapter(context, memberList);
            v_team_member.setAdapter(memberAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own buttons first; only the two ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_whiteboard_member_close:
                // Close dismisses the panel only if it is showing. The push arrow opens it full
                // screen only when it is not already showing, so repeated taps never stack popups.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rb_whiteboard_paint_control_pusharrow:
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = showUpWindowNormal(v, v_team_member_containr, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                break;
        }
    }

    /**
     * 根据白板发送过来的当前页，做页面切换
     */
    private void switchToPage(Map<String, String> typeMap) {
        // A missing or empty pagenum is ignored, and a non-numeric one makes parseInt throw to the
        // caller. If the index is past the last page, pages are appended until it exists; with 2
        // pages and pagenum 4, the loop runs for i = 2, 3 and 4, leaving 5 pages. The pager then
        // moves there and the gesture button is refreshed.
        if (typeMap != null) {
            if (pageViews != null) {
                if (typeMap.get("pagenum") == null || "".equals(typeMap.get("pagenum"))) {
                    return;
                }
                int npageview = Integer.parseInt(typeMap.get("pagenum"));
                if (pageViews != null && pageViews.size() <= (npageview)) {
                    for (int i = pageViews.size(); i <= (npageview); i++) {
                        resetPushAliasAndTags();
                        pagerAdapter.setListViews(pageViews);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                viewPager.setCurrentItem(npageview);
                updateGestureButton();
            }
        }
    }

    /**
     * Picks the target page's paint view handler for paintmode or its whiteboard handler for
     * unpaintmode, both case-insensitive. Any other mode, an empty page number, or any exception
     * such as a bad index or a missing msgmode gives null.
     */
    private Handler getPaintHandler(Map<String, String> typeMap) {
        Handler sendHandler = null;
        try {
            if (typeMap.get("pagenum") != null && !"".equals(typeMap.get("pagenum"))) {
                int npageview = Integer.parseInt(typeMap.get("pagenum"));
                if (typeMap.get("msgmode").equalsIgnoreCase("paintmode")) {
                    sendHandler = ((WhiteboardView) pageViews.get(npageview)).getPaintViewHandler();
                } else if (typeMap.get("msgmode").equalsIgnoreCase("unpaintmode")) {
                    sendHandler = ((WhiteboardView) pageViews.get(npageview)).getWhiteboardHandler();
                }
            } else {
                sendHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendHandler;
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so every
     * case below runs there. It is synchronized on the handler itself.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public synchronized void handleMessage(Message msg) {
            Log.e("pgaipcstu", msg.obj + "");
            Map<String, String> typeMap = null;
            switch (msg.what) {
                // Switches the page first, then stores the PPT path and page count from the same
                // map.
                case 17:
                    typeMap = (Map<String, String>) msg.obj;
                    switchToPage(typeMap);
                    // 设置当前PPT路径以及页数
                    setPptInfo(typeMap);
                    break;
                case 10:
                    // Adds a page right after the current one, giving the parent's addPageAt the
                    // next two indices and false.
                    addPageAt(viewPager.getCurrentItem() + 1, viewPager.getCurrentItem() + 2, false);
                    break;
                case 80:
                    // 通讯那边把消息转换成map直接发过来
                    typeMap = (Map<String, String>) msg.obj;
                    switchToPage(typeMap);
                    // The page switch runs first so the target WhiteboardView exists. The same map
                    // is then forwarded under code 80 to that page's handler.
                    Handler sendHandler = getPaintHandler(typeMap);
                    if (sendHandler != null) {
                        sendHandler.sendMessage(sendHandler.obtainMessage(80, typeMap));
                    }
                    break;
                case 48:
                    typeMap = (Map<String, String>) msg.obj;
                    // Shows the page, then runs the account-error exit.
                    switchToPage(typeMap);
                    initPenPopup();
                    break;
                case 21:
                    // Skipped once onDestroy has nulled the list. Otherwise the members are
                    // replaced and the teacher status is recomputed under the same lock.
                    if (memberList != null) {
                        synchronized (memberList) {
                            memberList.clear();
                            memberList.addAll((List<Object>) msg.obj);
                            setupToolButtons();
                        }
                    }
                    break;
                case 22:
                    try {
                        // The object's text is parsed as JSON into a map and dispatched on
                        // msgtype. Any exception is caught and printed, including the one a switch
                        // on a missing msgtype throws.
                        Moshi moshi = new Moshi.Builder().build();
                        JsonAdapter<Map> jsonAdapter = moshi.adapter(Map.class);
                        Map<String, String> map1 = jsonAdapter.fromJson(msg.obj.toString());
                        Log.e("pgaipc11", map1 + "");
                        switch (map1.get("msgtype")) {
                            case "16":
                                // Switches by pagenum and then moves to pagemoveIndex, so the
                                // pager ends on pagemoveIndex.
                                switchToPage(map1);
                                movePage(map1);
                                break;
                            case "17":
                                // Stores the PPT info before changing pages.
                                setPptInfo(map1);
                                switchToPage(map1);
                                movePage(map1);
                                break;
                            case "18":// 课程结束
                                // Stops the count-up timer, then runs the lesson-over exit.
                                if (cm_whiteboard_paint_control_time_cast != null) {
                                    cm_whiteboard_paint_control_time_cast.stop();
                                }
                                initErasePopup();
                                break;
                            case "resetlessonstate:":
                                // Clears the authorization and raised-hand state in the adapter,
                                // drops the PPT path, refreshes the gesture button when gestures
                                // are on, and returns to the first page.
                                authName = null;
                                handupList.clear();
                                memberAdapter.setmAuthName(authName);
                                memberAdapter.setmHandupList(handupList);
                                pptPath = null;
                                if (gestureEnabled) {
                                    updateGestureButton();
                                }
                                viewPager.setCurrentItem(0);
                                break;
                            case "authorizationstart:":// 开始授权
                                // The previous authorized name and the new one, read from the key
                                // with the same text as msgtype, are both removed from handupList
                                // before the adapter is updated.
                                if (authName != null) {
                                    handupList.remove(authName);
                                }
                                String authname = map1.get("authorizationstart:");
                                if (authname != null && authname.equalsIgnoreCase(BaseApplication.getUserInfo().getUserName())) {
                                }
                                authName = authname;
                                handupList.remove(authName);
                                memberAdapter.setmAuthName(authName);
                                memberAdapter.setmHandupList(handupList);
                                break;
                            case "authorizationstop:":// 结束授权
                                // Removes the current authorized user from handupList, then clears
                                // authName.
                                handupList.remove(authName);
                                authName = null;
                                memberAdapter.setmAuthName(authName);
                                memberAdapter.setmHandupList(handupList);
                                break;
                            case "speek:":
                                break;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 41:
                    // Nulling after release makes the other release points skip it.
                    if (messageSender != null) {
                        messageSender.release();
                        messageSender = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理退出教室
     */
    private void initErasePopup() {
        // 停止通话并离开语音频道
        jniWhiteboard.StudentStopSpeak();
        jniWhiteboard.StudentStopListenToTeacher();
        rtcEngine.leaveChannel();
        // Only OK finishes the activity. The session is released right after the dialog is shown,
        // not when OK is pressed, so cancelling still leaves voice and the session stopped.
        MessageBoxDialog.newInstance(getResources().getString(R.string.white_course_lesson_over_student), getString(R.string.dialog_cancel), getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
            @Override
            public void onOkClickOnListener() {
                finish();
            }
        }).show(getSupportFragmentManager(), "messageboxdialog");
        if (messageSender != null) {
            messageSender.release();
            messageSender = null;
        }
    }

    /**
     * 设置教师的状态和名字
     */
    private void setupToolButtons() {
        // Runs only when a problem id is set. With two or more members, the first entry whose
        // xmppusername differs from the current user becomes the teacher, is shown as online, and
        // becomes authName; with members stu1 and tea1 for user stu1, tea1 is chosen. With fewer
        // members, the teacher is shown as left.
        if (problemId != null) {
            if (memberList.size() > 1) {
                for (int i = 0; i < memberList.size(); i++) {
                    Map<String, Object> itemMap = (Map<String, Object>) memberList.get(i);
                    if (!itemMap.get("xmppusername").equals(BaseApplication.getUserInfo().getUserName())) {// 第一个不是自己则为老师
                        authName = (String) itemMap.get("xmppusername");
                        tv_whiteboard_paint_teaname.setText(itemMap.get("xmppusername") + "");
                        cb_whiteboard_paint_teastatus.setChecked(true);
                        cb_whiteboard_paint_teastatus.setText(R.string.white_board_online_status);
                        break;
                    }
                }
            } else {
                cb_whiteboard_paint_teastatus.setChecked(false);
                cb_whiteboard_paint_teastatus.setText(R.string.white_board_leave_status);
            }
        }
    }

    /**
     * 页面切换
     */
    private void movePage(Map<String, String> typeMap) {
        // Jumps straight to the index and adds no pages, unlike switchToPage.
        int nviewpageindex = Integer.parseInt(typeMap.get("pagemoveIndex"));
        viewPager.setCurrentItem(nviewpageindex);
    }

    private void setPptInfo(Map<String, String> typeMap) {
        // Both values are trimmed and stored in the inherited fields before setUpOfficeLoad runs.
        pptPath = typeMap.get("pptfileurl").trim();
        pptPageCount = Integer.parseInt(typeMap.get("totalnum").trim());
        setUpOfficeLoad();
    }

    /**
     * 账号异常时退出教室
     */
    private void initPenPopup() {
        // 停止通话并离开语音频道
        jniWhiteboard.StudentStopSpeak();
        jniWhiteboard.StudentStopListenToTeacher();
        rtcEngine.leaveChannel();
        // Same teardown as initErasePopup, but shows the account-error message.
        MessageBoxDialog.newInstance(getResources().getString(R.string.white_course_lesson_over_account_error), getString(R.string.dialog_cancel), getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
            @Override
            public void onOkClickOnListener() {
                finish();
            }
        }).show(getSupportFragmentManager(), "messageboxdialog");
        if (messageSender != null) {
            messageSender.release();
            messageSender = null;
        }
    }

    /**
     * buttonid is parsed before pagenum, so both must be numeric before the highlight view on that
     * page is hidden.
     */
    public void handleButtonRespon(Map<String, String> typeMap) {
        @SuppressWarnings("unused")
        int nbtid = Integer.parseInt(typeMap.get("buttonid").trim());
        int npage = Integer.parseInt(typeMap.get("pagenum").trim());
        ((WhiteboardView) pageViews.get(npage)).setHightViewHiddle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and asks for confirmation; only OK finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MessageBoxDialog.newInstance(getResources().getString(R.string.white_course_leaver_student), getString(R.string.dialog_cancel), getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
                @Override
                public void onOkClickOnListener() {
                    finish();
                }
            }).show(getSupportFragmentManager(), "messageboxdialog");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出activity
     */
    @Override
    protected void onDestroy() {
        // Nulling the list makes any later message 21 skip. Teardown releases the session, leaves
        // the chat room, stops voice, leaves the RTC channel and removes network registrations,
        // then calls super last.
        if (memberList != null) {
            memberList.clear();
            memberList = null;
        }
        if (messageSender != null) {
            messageSender.release();
            messageSender = null;
        }
        // 退出教室自动断开聊天室连接
        ChatRoomManager.getInstance().logOutChatRoom(classroomId);
        if (jniWhiteboard != null) {
            jniWhiteboard.StudentStopSpeak();
            jniWhiteboard.StudentStopListenToTeacher();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        // 移除网络状态广播接收者
        NetworkStateReceiver.unRegisterNetworkStateReceiver(this);
        // 移除网络状态变化观察者
        NetworkStateReceiver.removeRegisterObserver(this);
        super.onDestroy();
    }

    @Override
    public void onConnect() {
        // Only toggles the native module's retry flag; onDisConnect clears it.
        jniWhiteboard.retryEnabled = true;
    }

    @Override
    public void onDisConnect() {
        jniWhiteboard.retryEnabled = false;
    }
}
