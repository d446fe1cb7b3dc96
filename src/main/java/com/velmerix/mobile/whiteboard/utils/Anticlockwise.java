/*
 * Counts down from a set number of seconds on top of Chronometer's one-second ticks. initTime sets
 * the label and total and shows it; start resets the base to now and starts ticking; each tick
 * works out the remaining seconds from the base and shows them, calling onLastTime while time is
 * left. At zero the countdown stops and onTimeComplete fires once. The running flag lets stop end
 * tick handling.
 */
package com.velmerix.mobile.whiteboard.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 倒计时控件:显示 "标签 剩余时间",剩余时间的格式与 Chronometer 相同("MM:SS",满一小时为 "H:MM:SS"),
 * 走完时停止并通知 {@link OnTimeCompleteListener#onTimeComplete()}
 */
public class Anticlockwise extends Chronometer implements Chronometer.OnChronometerTickListener {

    /**
     * 倒计时监听
     */
    public interface OnTimeCompleteListener {
        /**
         * 倒计时走完
         */
        void onTimeComplete();

        /**
         * 每过一秒、仍有剩余时间时
         */
        void onLastTime();
    }

    /**
     * Never null: initTime turns null into an empty string.
     */
    private String label = "";
    /** 倒计时总秒数 */
    private long totalSeconds;
    /**
     * Set only by start and cleared by stop; ticks are ignored while it is false.
     */
    private boolean running;
    private OnTimeCompleteListener onTimeCompleteListener;

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(this);
    }

    /**
     * 设置标签和倒计时秒数,并显示出来
     *
     * @param label   显示在剩余时间前面的文字
     * @param seconds 倒计时秒数
     */
    public void initTime(String label, long seconds) {
        this.label = label == null ? "" : label;
        // Negative input is clamped to 0, which makes start finish at once.
        this.totalSeconds = Math.max(0, seconds);
        updateTimeText(this.totalSeconds);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.onTimeCompleteListener = listener;
    }

    /**
     * 从 initTime 设定的秒数开始倒数
     */
    @Override
    public void start() {
        // A zero total reports completion immediately and never starts ticking.
        if (totalSeconds <= 0) {
            // 没有可倒数的时间,直接算走完
            updateTimeText(0);
            if (onTimeCompleteListener != null) {
                onTimeCompleteListener.onTimeComplete();
            }
            return;
        }
        // setBase 会把文字换成 Chronometer 自己的正计时,随后重新显示剩余时间
        setBase(SystemClock.elapsedRealtime());
        updateTimeText(totalSeconds);
        // Set before super.start so the tick handler already accepts the first tick.
        running = true;
        super.start();
    }

    @Override
    public void stop() {
        running = false;
        super.stop();
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Ticks after stop are ignored, so the text can't be redrawn after the countdown ended.
        if (!running) {
            return;
        }
        // Whole seconds since start; with 60 seconds set and 1.5 seconds gone, elapsed is 1 and 59
        // seconds remain.
        long elapsed = (SystemClock.elapsedRealtime() - getBase()) / 1000;
        long left = totalSeconds - elapsed;
        // Reaching or passing zero shows 0, stops ticking, then reports completion, in that order.
        if (left <= 0) {
            updateTimeText(0);
            stop();
            if (onTimeCompleteListener != null) {
                onTimeCompleteListener.onTimeComplete();
            }
        } else {
            // Overwrites the count-up text Chronometer set just before this tick with the
            // remaining time.
            updateTimeText(left);
            if (onTimeCompleteListener != null) {
                onTimeCompleteListener.onLastTime();
            }
        }
    }

    private void updateTimeText(long seconds) {
        // formatElapsedTime gives "00:59" for 59 seconds and "1:00:00" for 3600.
        setText(label + " " + DateUtils.formatElapsedTime(seconds));
    }
}
