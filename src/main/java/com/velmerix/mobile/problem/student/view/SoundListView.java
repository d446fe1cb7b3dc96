/*
 * Runs a small voice-recorder panel whose record, finished, audition and exit modes are switched
 * by setVisitity. One shared click listener drives it: the start checkbox either begins a
 * recording or stops the recording or audition in progress, and four radio buttons audition,
 * restart, delete or exit. While recording or auditioning, a java.util.Timer task raises the
 * shared elapsedSeconds counter every second and posts to a Handler. That Handler updates the
 * text, enforces a five-minute cap and ends audition at the recorded length. Finished recordings
 * reach OnSoundActionListener with the file path and an "mm:ss" length, and Exit releases the
 * timer, player and recorder.
 */
package com.velmerix.mobile.problem.student.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.audiorecorder.AudioRecorder;
import com.velmerix.mobile.audioplayer.AudioPlayer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/** 
 * 功能：添加/修改声音操作的类
 */
public class SoundListView extends LinearLayout {
    /** 声音对象 */
    private View                     mainView;
    /** 计时器 */
    private Timer                    timer;
    /** 动画播放对象，处理多媒体的动画播放 */
    private AnimationDrawable        waveAnimation;
    /** 录音操作，播放录制的、试听的声音：根据使用场景来区分 */
    private TextView                 timeText, titleText, maxTimeText;
    /** 按钮点击：开始录制，试听、重录、删除 */
    private CheckBox                 startCheckBox;
    /** 录音操作的监听事件 */
    private OnSoundActionListener    listener;
    /** CHECKBOX对象对应的按钮 */
    private RadioButton              deleteButton, auditionButton, restartButton, exitButton;
    /** 布局对象，主要控制中间播放按钮布局、点击布局两种 */
    private LinearLayout             startLayout, checkListLayout;
    /**
     * Its background is the wave AnimationDrawable that plays while recording or auditioning.
     */
    private ImageView                startImage;
    /** 录音的时间 */
    private String                   recordedTime;
    /** 退出 */
    public static int                MODE_EXIT     = 0;
    /** 初始化模式 */
    public static int                MODE_RECORD   = 1;
    /** 录制完成模式 */
    public static int                MODE_FINISHED = 2;
    /** 试听模式 */
    public static int                MODE_AUDITION = 3;
    /** 初始值 */
    private int                      elapsedSeconds = 0;
    /** 录音器 */
    private AudioRecorder            recorder       = null;
    /** 录制完成后的播放器 */
    private AudioPlayer              player         = null;
    /** 声音生产临时路径 */
    private String                   filePath       = null;
    /** 点击监听事件的封装处理问题 */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 开始录音
                case R.id.cb_proa_sound_main_start:
                    // A stopped wave animation means nothing is in progress, so the press starts a
                    // new recording. A running one means the press stops whatever is running,
                    // chosen by the checkbox tag.
                    if (!waveAnimation.isRunning()) {
                        waveAnimation.start();
                        // stopSound and stopAudition cancel the timer and set it to null, and a
                        // cancelled Timer cannot take new tasks, so a fresh one is made here.
                        if (timer == null) {
                            timer = new Timer();
                        }
                        // startRecording creates the recorder for a new file, so it must run
                        // before recorder.start.
                        startRecording();
                        recorder.start();
                        /** 设置单前按钮标识状态 */
                        restartButton.setTag("start");
                        timer.schedule(new RecordTimerTask(), 0, 1000);
                    } else {
                        // Relies on setVisitity having already set the checkbox tag.
                        if ("audition".equals(startCheckBox.getTag().toString())) {
                            stopAudition();
                            player.stop();
                        } else {
                            // stopSound computes recordedTime, so it runs before the listener
                            // receives the path and length.
                            stopSound();
                            listener.addSound(filePath, recordedTime);
                            recorder.stop();
                        }
                    }
                    break;
                // 试听
                case R.id.rb_proa_sound_main_audition:
                    // Needs the player built by preparePlayer inside stopSound, so audition is
                    // only reachable after a recording has finished.
                    setVisitity(MODE_AUDITION);
                    player.play();
                    if (timer == null) {
                        timer = new Timer();
                    }
                    timer.schedule(new RecordTimerTask(), 0, 1000);
                    waveAnimation.start();
                    break;
                // 重新开始
                case R.id.rb_proa_sound_main_restart:
                    // Only switches the panel back to record mode; the next start press creates a
                    // recorder with a new file path.
                    setVisitity(MODE_RECORD);
                    break;
                // 删除
                case R.id.rb_proa_sound_main_delete:
                    // The listener is told to drop the sound before the panel returns to record
                    // mode.
                    listener.deleteSound();
                    setVisitity(MODE_RECORD);
                    break;
                // 退出
                case R.id.rb_proa_sound_main_exit:
                    // Hides both panels without stopping playback or recording; Exit does the
                    // releasing.
                    setVisitity(MODE_EXIT);
                    break;
            }
        }
    };

    public SoundListView(Context context) {
        super(context);
        initViews(context);
    }

    public SoundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SoundListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /** 构造方法完成布局的绑定和初始化 */
    private void initViews(Context context) {
        // Inflates the panel layout, binds the controls, wires every button to the shared click
        // listener and adds the result as this layout's only child.
        mainView = LayoutInflater.from(context).inflate(R.layout.proa_sound_main, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        /** 开始录音控制布局初始化 */
        startLayout = (LinearLayout) mainView.findViewById(R.id.ll_proa_sound_main_start);
        startCheckBox = (CheckBox) mainView.findViewById(R.id.cb_proa_sound_main_start);
        startImage = (ImageView) mainView.findViewById(R.id.iv_proa_sound_main_start_img);
        timeText = (TextView) mainView.findViewById(R.id.tv_proa_sound_main_start_time);
        titleText = (TextView) mainView.findViewById(R.id.tv_proa_sound_main_title);
        maxTimeText = (TextView) mainView.findViewById(R.id.tv_proa_sound_main_max_time);
        /** 开始录音按钮添加监听事件 */
        startCheckBox.setOnClickListener(clickListener);
        /** 四个控制按钮的处理布局 */
        checkListLayout = (LinearLayout) mainView.findViewById(R.id.ll_proa_sound_main_check_list);
        exitButton = (RadioButton) mainView.findViewById(R.id.rb_proa_sound_main_exit);
        auditionButton = (RadioButton) mainView.findViewById(R.id.rb_proa_sound_main_audition);
        restartButton = (RadioButton) mainView.findViewById(R.id.rb_proa_sound_main_restart);
        deleteButton = (RadioButton) mainView.findViewById(R.id.rb_proa_sound_main_delete);
        /** 动画处理 */
        waveAnimation = (AnimationDrawable) startImage.getBackground();
        /** 监听事件 */
        exitButton.setOnClickListener(clickListener);
        auditionButton.setOnClickListener(clickListener);
        restartButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        /** 初始化计时器 */
        timer = new Timer();
        /*** 添加该操作试图 */
        this.addView(mainView);
    }

    /** 将时间进行转化 */
    public String getTimeBySecond(int second) {
        // Builds "0", then the minutes, ":" and two second digits: 75 gives "01:15", 65 gives
        // "01:05" and 120 gives "02:00". The seconds digits, and the minutes on an exact minute,
        // come from the elapsedSeconds field rather than the argument, so the result follows the
        // argument only when the two are equal, as in every call here.
        StringBuffer bf = new StringBuffer();
        bf.append("0");
        if (second % 60 == 0) {
            bf.append(elapsedSeconds / 60).append(":").append("00");
        } else if (second % 60 < 10) {
            bf.append(second / 60).append(":0").append(elapsedSeconds % 60);
        } else {
            bf.append(second / 60).append(":").append(elapsedSeconds % 60);
        }
        return bf.toString();
    }

    /** 停止 */
    public void stopSound() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        /** 创建播放器 */
        preparePlayer();
        // The counter is raised once more before formatting, so a stop after 14 ticks stores
        // "00:15" as the recorded length.
        elapsedSeconds = elapsedSeconds + 1;
        recordedTime = getTimeBySecond(elapsedSeconds);
        // Reset so that a later audition or recording counts from zero.
        elapsedSeconds = 0;
        timeText.setText("00:00");
        if (waveAnimation != null) {
            waveAnimation.stop();
            waveAnimation.selectDrawable(0);
        }
        startCheckBox.setText("开始录音");
        /** 删除的时候清空该操作类型 */
        restartButton.setTag("end");
        setVisitity(MODE_FINISHED);
    }

    /** 试听状态停止处理 */
    public void stopAudition() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        elapsedSeconds = 0;
        timeText.setText("00:00");
        if (waveAnimation != null) {
            waveAnimation.stop();
            waveAnimation.selectDrawable(0);
        }
        startCheckBox.setText("开始录音");
        setVisitity(MODE_FINISHED);
    }

    /** 控制不同阶段时候当前界面显示的控件 */
    public void setVisitity(int visitity) {
        // Audition mode shows the start panel with the recorded length as the maximum. It also
        // tags the checkbox "audition", which the click listener and the timer handler use to tell
        // playback from recording.
        if (visitity == MODE_AUDITION) {
            startLayout.setVisibility(View.VISIBLE);
            checkListLayout.setVisibility(View.GONE);
            titleText.setText(R.string.proa_sound_list_audition);
            maxTimeText.setText(getResources().getString(R.string.proa_sound_main_max_time) + recordedTime);
            startCheckBox.setTag("audition");
            startCheckBox.setText(R.string.proa_start_sound_audition_text);
        } else if (visitity == MODE_RECORD) {
            startLayout.setVisibility(View.VISIBLE);
            checkListLayout.setVisibility(View.GONE);
            titleText.setText(R.string.proa_add_sound_text);
            maxTimeText.setText(R.string.proa_max_time_text);
            startCheckBox.setTag("start");
            startCheckBox.setText(R.string.proa_start_sound_text);
        } else if (visitity == MODE_FINISHED) {
            startLayout.setVisibility(View.GONE);
            checkListLayout.setVisibility(View.VISIBLE);
            /** 判断当前是停止状态，还是删除状态，来处理文本显示 */
            if ("start".equals(restartButton.getTag())) {
                restartButton.setText(R.string.proa_sound_list_restart_continue);
            } else {
                restartButton.setText(R.string.proa_sound_list_restart);
            }
        } else {
            startLayout.setVisibility(View.GONE);
            checkListLayout.setVisibility(View.GONE);
        }
    }

    public void setSoundViewListener(OnSoundActionListener listener) {
        this.listener = listener;
    }

    /** 创建生成录音操作;完成资源的初始化操作 */
    private void startRecording() {
        // Each recording gets a fresh random file name under the sound directory, so a restart
        // writes a new file.
        filePath = ApiUrls.SOUND_FILE_DIR + UUID.randomUUID().toString() + ".m4a";
        recorder = new AudioRecorder(filePath);
    }

    /** 录音准备阶段 */
    private void preparePlayer() {
        // filePath is set only once a recording has started, so no player exists before that.
        if (filePath != null) {
            player = new AudioPlayer(filePath);
        }
    }

    /** 录音段时间计时 */
    Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 获取当前校验位时间
            if ((elapsedSeconds / 60) >= 5 && !"audition".equals(String.valueOf(startCheckBox.getTag()))) {
                stopSound();
                listener.addSound(filePath, recordedTime);
                recorder.stop();
            } // 判断是否为试听
            else {
                // 校验当前操作
                String Text = "录音中";
                /** 试听控制处理 */
                if (startCheckBox.getTag() != null && "audition".equals(startCheckBox.getTag().toString())) {
                    Text = "试听中";
                    // Audition ends when the formatted count matches recordedTime: with "00:15"
                    // stored after 14 recorded ticks, it ends on the 15th tick.
                    if (getTimeBySecond(elapsedSeconds).equals(recordedTime)) {
                        stopAudition();
                    }
                }
                /** 动画控制 */
                if (((elapsedSeconds % 60) % 3) == 1) {
                    startCheckBox.setText(Text + ".");
                } else if (((elapsedSeconds % 60) % 3) == 2) {
                    startCheckBox.setText(Text + "..");
                } else {
                    startCheckBox.setText(Text + "...");
                }
                /** 设置当前时间显示 */
                timeText.setText(getTimeBySecond(elapsedSeconds));
            }
        }
    };

    /** 声音保存、删除的接口 */
    public interface OnSoundActionListener {
        /**
         * Receives the file path and the "mm:ss" length after a recording stops.
         */
        void addSound(String filesPath, String addTime);

        void deleteSound();
    }

    /** 计时器，录音上限为5分钟，秒为单位 */
    private class RecordTimerTask extends TimerTask {
        public void run() {
            // Runs on the Timer's thread. The counter is raised here, and all view work is posted
            // to timeHandler, which runs on the thread that built the view; the handler reads the
            // field itself, not arg1.
            Message message = new Message();
            elapsedSeconds = elapsedSeconds + 1;
            message.arg1 = elapsedSeconds;
            timeHandler.sendMessage(message);
        }
    }

    /** 退出处理操作 */
    public void Exit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }

        // The recorder is only stopped while the restart tag still marks a recording in progress.
        if (recorder != null && "start".equals(restartButton.getTag())) {
            recorder.stop();
        }
    }
}
