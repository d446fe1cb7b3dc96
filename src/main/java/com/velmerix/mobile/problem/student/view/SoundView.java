/*
 * Plays one recorded answer inside a list row, using a play checkbox, a disabled progress bar and
 * a time label. initAudioPlayer must be called first: it stores the file path on the checkbox and
 * the total length parsed from "mm:ss". Checking the box resets the counters and hands the path to
 * BaseActivity's shared player. A fixed-rate Timer task then raises elapsedSeconds every second
 * and posts to a Handler, which moves the label and bar and asks BaseActivity to stop playback at
 * the end or after five minutes. stopAudition resets the timer, counter, bar and label.
 */
package com.velmerix.mobile.problem.student.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：PROS列表播放显示的控件，主要完成声音播放的音效
 */
public class SoundView extends RelativeLayout {
    /** 开始、暂停、停止类型的CHECKBOX对象 */
    private CheckBox                                playCheckBox;
    /** 计时器 */
    private Timer                                   timer;
    /** 开始、暂停、停止 播放对象 */
    private ImgVideoSoundView.MediaControl          audioPlayer;
    /** 音频播放，操作开始、暂停、停止按钮的事件处理 */
    private SoundView                               audioOwner;
    /** 用来显示时间 */
    private TextView                                timeText;
    /** 显示播放的进度 */
    private SeekBar                                 progressBar;
    /** 最大秒数 */
    private int                                     maxSeconds     = 0;
    /** 已经过了多少秒：作为播放进度，来处理和判断当前播放进度 */
    private int                                     elapsedSeconds = 0;
    /** 处理UI刷新 */
    @SuppressLint("HandlerLeak")
    Handler                                         progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Playback stops at 300 seconds, or one tick past the stored length: for an 85-second
            // clip, at tick 86. Otherwise the bar moves in percent, so tick 17 of 85 gives 20.
            if ((elapsedSeconds / 60) >= 5) {
                BaseActivity.StopAudioPlayer();
            } /** 判断是否播放结束 */
            else if (elapsedSeconds - 1 == maxSeconds) {
                BaseActivity.StopAudioPlayer();
            } else {
                /** 设置当前播放时间 */
                timeText.setText(getTimeBySecond(elapsedSeconds));
                /** 设置当前进度 */
                progressBar.setProgress((elapsedSeconds * 100) / maxSeconds);
            }
        }
    };

    public SoundView(Context context) {
        super(context);
        initViews(context);
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /** 布局的绑定和初始化，完成父布局的初始化 */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pro_soundview_main, null);
        /** 绑定播放控件 */
        playCheckBox = (CheckBox) view.findViewById(R.id.cb_soundview_play);
        /** 播放进度、音频时间初始化 */
        timeText = (TextView) view.findViewById(R.id.tv_soundview_time);
        progressBar = (SeekBar) view.findViewById(R.id.sb_soundview_seek);
        // The bar only shows progress; the user cannot drag it.
        progressBar.setEnabled(false);
        playCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 根据标识状态，来决定需要播放文件 */
                if (playCheckBox.isChecked()) {
                    // 停止试听状态
                    stopAudition(false);
                    // 开始播放
                    BaseActivity.StartAudioPlayer(audioOwner, v.getTag().toString());
                    // stopAudition has just cancelled the timer and set it to null, so a new one
                    // is made here.
                    if (timer == null) {
                        timer = new Timer();
                    }
                    // Fixed-rate scheduling catches up after delays, keeping ticks near one per
                    // second of wall time.
                    timer.scheduleAtFixedRate(new ElapsedTimerTask(), 0, 1000);
                } else {
                    BaseActivity.StopAudioPlayer();
                }
            }
        });
        this.addView(view);
    }

    /**
     * 功能：初始化播放器，和设置PATH参数
     */
    public void initAudioPlayer(SoundView audioOwner, String path, String timer) {
        try {
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(timer)) {
                /** 设置音频参数 */
                playCheckBox.setTag(path);
                // Expects two-digit minutes and seconds around a separator, so "01:25" gives 85.
                // Anything shorter or non-numeric throws and is only logged, leaving the previous
                // values in place.
                int m = Integer.parseInt(timer.substring(0, 2));
                int s = Integer.parseInt(timer.substring(3, 5));
                maxSeconds = m * 60 + s;
                timeText.setText(timer);
                // The total length is kept in the tag so that stopAudition can restore the label
                // after playback.
                timeText.setTag(timer);
                this.audioOwner = audioOwner;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 播放计时器，上限为5分钟，秒为单位 */
    private class ElapsedTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread; the counter is shared with the handler, which does all view
         * updates.
         */
        public void run() {
            Message message = new Message();
            elapsedSeconds++;
            progressHandler.sendMessage(message);
        }
    }

    /** 将时间进行转化，秒转化 */
    public String getTimeBySecond(int second) {
        // Uses the same format as the recorder panel, "0" plus minutes, ":" and seconds, so 85
        // gives "01:25"; the seconds digits and exact-minute digits are read from elapsedSeconds.
        StringBuffer bf = new StringBuffer();
        bf.append("0");
        if ((second % 60) == 0) {
            bf.append(elapsedSeconds / 60).append(":").append("00");
        } else if ((second % 60) < 10) {
            bf.append(second / 60).append(":0").append(elapsedSeconds % 60);
        } else {
            bf.append(second / 60).append(":").append(elapsedSeconds % 60);
        }
        return bf.toString();
    }

    /** 试听状态停止处理 */
    public void stopAudition(boolean flag) {
        /** 计时器释放 */
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        /** 参数初始化操作 */
        elapsedSeconds = 0;
        /** 停止播放 */
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        /** 计时器释放 */
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        /** 设置checkbox的状态 */
        if (flag) {
            // Only a caller outside the click handler passes true; the click path keeps the box
            // checked.
            playCheckBox.setChecked(false);
        }
        /** 设置进度条 */
        progressBar.setProgress(0);
        /** 设置文本 */
        timeText.setText("" + timeText.getTag());
    }
}
