/*
 * A voice-message player: a play checkbox, an animated sound icon and a time label.
 * initAudioPlayer stores the audio URL as the checkbox tag and parses an "mm:ss" duration.
 * Checking the box resets any earlier run, starts AudioPlayerController, starts the icon animation
 * and schedules a one-second Timer. Each tick increments elapsedSeconds on the timer thread and
 * posts to the handler, which updates the label on the handler's thread. Once elapsed time passes
 * the duration or reaches five minutes, the handler stops the animation and the player.
 */
package com.velmerix.mobile.problem.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.problem.media.AudioPlayerController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * this class used to show voice and record the audition;
 *
 */

public class SoundView extends RelativeLayout {

    private CheckBox playCheckBox;
    private TextView timeView;
    private AnimationDrawable animation;
    private ImageView soundIcon;
    /**
     * This is the view handed to AudioPlayerController when playback starts; it is set only by a
     * successful initAudioPlayer.
     */
    private SoundView player;
    // callback listener
    private ImgVideoSoundView.PlaybackControl playbackListener;
    // second time
    private int durationSeconds = 0;
    /**
     * The timer thread increments this and the handler reads it; stopAudition resets it to zero.
     */
    private int elapsedSeconds = 0;
    private Timer timer;
    /**
     * The cap is checked first: elapsedSeconds / 60 >= 5 means 300 seconds or more. Otherwise
     * playback stops on the tick after the duration; for "00:10", durationSeconds is 10 and
     * playback stops when elapsedSeconds reaches 11.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (elapsedSeconds / 60 >= 5) {
                animation.stop();
                AudioPlayerController.StopAudioPlayer();
            } else if (elapsedSeconds - 1 == durationSeconds) {
                animation.stop();
                AudioPlayerController.StopAudioPlayer();
            } else {
                // Each tick that does not stop playback shows the elapsed time, for example 7
                // shows "00:07".
                timeView.setText(getTimeBySecond(elapsedSeconds));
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

    @Override
    public void setClickable(boolean b) {
        // Only the inner checkbox changes, so disabling clicks stops playback from being started
        // without affecting the layout itself.
        playCheckBox.setClickable(b);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.soundview_main, null);
        playCheckBox = (CheckBox) view.findViewById(R.id.cb_soundview_main_play);
        timeView = (TextView) view.findViewById(R.id.tv_soundview_main_time);
        soundIcon = (ImageView) view.findViewById(R.id.iv_soundview_main_sound);
        // The icon's background in the layout must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) soundIcon.getBackground();

        playCheckBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // isChecked already reflects the toggle made by this click, so checked means start
                // and unchecked means stop.
                if (playCheckBox.isChecked()) {
                    // Passing false resets the timer and the counter but keeps the checkbox
                    // checked for the run that is starting.
                    stopAudition(false);
                    // The tag is the URL from initAudioPlayer; clicking before any URL is set
                    // makes the tag null and toString throws.
                    AudioPlayerController.StartAudioPlayer(player, v.getTag().toString());
                    if (timer == null) {
                        timer = new Timer();
                    }
                    animation.start();
                    // stopAudition has just nulled the timer, so a fresh Timer is created each
                    // time. Delay 0 means the first tick runs at once and sets elapsedSeconds to
                    // 1.
                    timer.scheduleAtFixedRate(new TimerTickTask(), 0, 1000);
                } else {
                    animation.stop();
                    AudioPlayerController.StopAudioPlayer();
                }
            }
        });

        addView(view);
    }

    /**
     * The duration must be "mm:ss", with minutes in characters 0 and 1 and seconds in characters 3
     * and 4. For example "01:25" gives 1 * 60 + 25 = 85 seconds. A short or non-numeric string
     * throws; the exception is printed, and the URL tag set just before the parse is kept.
     */
    public void initAudioPlayer(SoundView player, String url, String duration) {
        try {
            if ( !TextUtils.isEmpty(url) && !TextUtils.isEmpty(duration)) {
                playCheckBox.setTag(url);
                int m = Integer.parseInt(duration.substring(0, 2));
                int s = Integer.parseInt(duration.substring(3, 5));
                durationSeconds = m * 60 + s;
                timeView.setText(duration);
                // The original duration text is kept as the label's tag so that stopAudition can
                // restore it.
                timeView.setTag(duration);
                this.player = player;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * second int 转为 时间格式 （00：00）
     */
    public String getTimeBySecond(int s) {
        // The result is a leading "0", the minutes, a colon and two-digit seconds. For 65 this
        // gives "01:05", for 60 "01:00" and for 42 "00:42". The handler passes elapsedSeconds, so
        // s and the field agree.
        StringBuffer bf = new StringBuffer();
        bf.append("0");
        if (s % 60 == 0) {
            bf.append(elapsedSeconds / 60).append(":").append("00");
        } else if (s % 60 < 10) {
            bf.append(s / 60).append(":").append("0").append(elapsedSeconds % 60);
        } else {
            bf.append(s / 60).append(":").append(elapsedSeconds % 60);
        }
        return bf.toString();
    }

    public void stopAudition(boolean isAuto) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The counter resets so that the next run counts up from zero.
        elapsedSeconds = 0;

        // 执行停止动画
        if (playbackListener != null) {
            playbackListener.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only an automatic stop unchecks the box; a manual start passes false so that its own
        // check survives.
        if (isAuto) {// 不能影响下次播放
            playCheckBox.setChecked(false);
        }
        // The label goes back to the full duration stored by initAudioPlayer; before any init the
        // tag is null and the label shows "null".
        timeView.setText("" + timeView.getTag());
    }

    // 每秒计时一次并通知handler更新
    private class TimerTickTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            // The counter is advanced on the Timer thread before posting, and the handler reads
            // the new value on the thread it was created on.
            elapsedSeconds++;
            handler.sendMessage(message);
        }
    }
}
