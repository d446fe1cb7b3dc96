/*
 * Plays a video from a URL passed in the launching intent on a SurfaceView, with play/pause
 * buttons, a seek bar and time labels. When the surface is created, a PrepareTask on a two-thread
 * executor resets and prepares the MediaPlayer, and the PreparedListener then enables the controls
 * and starts playback. Progress goes through the handler: message 1 polls the player, message 3
 * redraws the bar and labels, and message 2 hides the control panel five seconds after the last
 * interaction. The fields currentPosition, duration, maxProgress and isPlaying are shared by the
 * callbacks, the tasks and the seek bar listener.
 */
package com.velmerix.mobile.multimedia.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.android.util.DateUtil;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        SurfaceHolder.Callback, View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    @Bind(R.id.imb_media_player_centre_pause)
    ImageButton         imb_centre_pause;
    @Bind(R.id.imb_media_player_pause)
    ImageButton         imb_pause;
    @Bind(R.id.imb_media_player_play)
    ImageButton         imb_play;
    @Bind(R.id.ll_media_play_control_panel)
    LinearLayout        ll_media_play_control_panel;
    private MediaPlayer mediaPlayer;                                                            //媒体播放器（核心）
    private ScheduledThreadPoolExecutor executor;                                               //任务线程池
    @Bind(R.id.pb_media_prepare_progress)
    ProgressBar         pb_media_prepare_progress;
    @Bind(R.id.seekbar_media_play_progress)
    SeekBar             seekbar_media_play_progress;
    @Bind(R.id.sv_media_player_screen)
    SurfaceView         sv_media_player_screen;
    private SurfaceHolder surfaceHolder;                                                        //媒体底板
    @Bind(R.id.tv_current_media_play_position)
    TextView               tv_current_media_play_position;
    @Bind(R.id.tv_total_media_duration)
    TextView               tv_total_media_duration;
    private String videoUrl = null;                                                            //要播放的媒体地址
    private String durationText = null;                                                        //总时长文本
    /**
     * Stays -1 until a position is read or stored. surfaceCreated resumes from it only when it is
     * above 0, which is the case after surfaceDestroyed saved the position of a playing video.
     */
    private int    currentPosition = -1;                                                        //当前时间戳毫秒单位
    private int    duration = -1;                                                               //总时长毫秒单位
    private int    maxProgress = -1;                                                            //进度条最大值
    /**
     * Starts true and gates both the self-rescheduling of progressTask and the auto-hide in
     * message 2. Message 1 sets it false once the player stops reporting playback.
     */
    private boolean isPlaying        = true;                 //正在播放
    private boolean controlsVisible  = false;                //控件可见
    private Handler handler          = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if (!(null == mediaPlayer))
                    {
                        // The position is read and a redraw requested only while the player is
                        // playing. Otherwise isPlaying becomes false, which makes progressTask
                        // stop rescheduling itself on its next run.
                        if (mediaPlayer.isPlaying())
                        {
                            isPlaying = true;
                            currentPosition = mediaPlayer.getCurrentPosition();
                            handler.sendEmptyMessage(3);
                        }
                        else
                        {
                            isPlaying = false;
                        }
                    }
                    break;
                case 2:
                    // Hides only when the panel is showing and the video is playing, so a paused
                    // video keeps its controls until the screen is tapped.
                    if (controlsVisible && isPlaying)
                    {
                        controlsVisible = false;
                        ll_media_play_control_panel.setVisibility(View.GONE);
                        imb_centre_pause.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    // Until PrepareTask sets duration, it is -1 and maxProgress is -1; if the
                    // player reports a duration of 0, the progress is shown as 0.
                    seekbar_media_play_progress.setProgress(positionToProgress(currentPosition));
                    String strCurrent = DateUtil.getStringByFormat(currentPosition, DateUtil.TIME_FORMAT);
                    tv_total_media_duration.setText(durationText);
                    tv_current_media_play_position.setText(strCurrent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化window
     *
     * @param savedInstanceState
     */
    protected void initWindow(Bundle savedInstanceState)
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);                   //播放界面保持常亮
    }

    @Override
    protected int getLayoutId()
    {
        initWindow(null);
        return R.layout.media_player_layout;
    }

    @Override
    protected void initViews()
    {
        // initSurface must run first, because bindListeners registers this activity as a callback
        // on the surfaceHolder that initSurface fetches.
        initSurface();
        bindListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        initPlayer(savedInstanceState);
    }

    /**
     * 初始化媒体播放器
     *
     * @param savedInstanceState
     */
    protected void initPlayer(Bundle savedInstanceState)
    {
        mediaPlayer = new MediaPlayer();
        executor = new ScheduledThreadPoolExecutor(2);
        videoUrl = getIntent().getStringExtra("url").toString().trim();
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * 初始化媒体底板
     */
    protected void initSurface()
    {
        surfaceHolder = sv_media_player_screen.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        // The buttons and the seek bar stay disabled until PreparedListener enables them once the
        // player is prepared.
        imb_play.setEnabled(false);
        imb_pause.setEnabled(false);
        seekbar_media_play_progress.setEnabled(false);
        tv_total_media_duration.setText("00:00:00");
        tv_current_media_play_position.setText("00:00:00");
    }

    /**
     * 绑定各种监听器
     */
    protected void bindListeners()
    {
        imb_play.setOnClickListener(this);
        imb_pause.setOnClickListener(this);
        imb_centre_pause.setOnClickListener(this);
        surfaceHolder.addCallback(this);
        sv_media_player_screen.setOnClickListener(this);
        seekbar_media_play_progress.setOnSeekBarChangeListener(this);
    }

    /**
     * 播放中每秒刷新一次播放进度
     */
    private Runnable progressTask    = new Runnable()
    {
        @Override
        public void run()
        {
            // The first run happens on the executor; later runs are posted on the handler every
            // 1000 ms. The loop ends when isPlaying is false at run time, so every resume path
            // calls executor.execute(progressTask) again.
            handler.sendEmptyMessage(1);
            if (isPlaying)
            {
                handler.postDelayed(progressTask, 1000);
            }
        }
    };
    /**
     * 5秒后隐藏控制面板
     */
    private Runnable hideControlsTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Does not hide directly: it queues message 2 after 5000 ms. onClick and
            // onStartTrackingTouch remove pending message 2, so a new interaction restarts the
            // countdown.
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    };

    /**
     * 进度条进度转换为播放位置
     *
     * @param progress
     * @return
     */
    private int progressToPosition(int progress)
    {
        // Scales a bar step to milliseconds, multiplying before dividing to keep integer
        // precision. With duration 200000 and maxProgress 100, progress 25 gives 200000*25/100 =
        // 50000.
        return duration * progress / maxProgress;
    }

    /**
     * 播放位置转换为进度条进度
     *
     * @param position
     * @return
     */
    private int positionToProgress(int position)
    {
        // Inverse of progressToPosition. With maxProgress 100 and duration 200000, position 50000
        // gives 100*50000/200000 = 25. A zero duration yields 0 instead of dividing by zero.
        return duration == 0 ? 0 : maxProgress * position / duration;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sv_media_player_screen:                                                       //屏幕单击
                // Tapping the video toggles the panel. The centre pause icon is shown with it only
                // while playback is paused.
                if (controlsVisible)
                {
                    controlsVisible = false;
                    ll_media_play_control_panel.setVisibility(View.GONE);
                    imb_centre_pause.setVisibility(View.GONE);
                }
                else
                {
                    controlsVisible = true;
                    ll_media_play_control_panel.setVisibility(View.VISIBLE);
                    if (!isPlaying)
                    {
                        imb_centre_pause.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.imb_media_player_centre_pause:                                              //屏幕居中单击
            // The centre icon and the play button share this branch. Both resume playback and
            // restart progress polling, which stopped once isPlaying turned false.
            case R.id.imb_media_player_play:                                                      //播放控制区单击
                imb_play.setVisibility(View.GONE);
                imb_pause.setVisibility(View.VISIBLE);
                imb_centre_pause.setVisibility(View.GONE);
                isPlaying = true;
                mediaPlayer.start();
                executor.execute(progressTask);
                break;
            case R.id.imb_media_player_pause:                                                     //暂停控制区单击
                imb_play.setVisibility(View.VISIBLE);
                imb_pause.setVisibility(View.GONE);
                imb_centre_pause.setVisibility(View.VISIBLE);
                // The player is paused and its position saved only if it is actually playing, so a
                // repeated tap changes just the button visibility.
                if (mediaPlayer.isPlaying())
                {
                    isPlaying = false;
                    mediaPlayer.pause();
                    currentPosition = mediaPlayer.getCurrentPosition();
                }
                break;
            default:
                break;
        }
        // Any click, including ids not handled above, cancels a pending hide and starts a fresh
        // five-second countdown.
        handler.removeMessages(2);
        executor.execute(hideControlsTask);
    }

    /**
     * 开始拖动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        handler.removeMessages(2);
    }

    /**
     * 进度改变
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags update currentPosition. The label follows the thumb, but the player is
        // not moved until the drag ends. The setProgress calls made by message 3 are ignored here.
        if (fromUser)
        {
            currentPosition = progressToPosition(progress);
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 停止拖动
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Releasing the thumb while paused also resumes playback and restarts polling. In either
        // case the player then seeks to the position chosen during the drag.
        if (!mediaPlayer.isPlaying())
        {
            isPlaying = true;
            mediaPlayer.start();
            imb_play.setVisibility(View.GONE);
            imb_pause.setVisibility(View.VISIBLE);
            imb_centre_pause.setVisibility(View.GONE);
            executor.execute(progressTask);
        }
        mediaPlayer.seekTo(currentPosition);
        handler.sendEmptyMessage(3);
        executor.execute(hideControlsTask);
    }

    /**
     * 绘制底板
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A positive saved position with a known URL means the surface was recreated after
        // surfaceDestroyed paused playback. Preparation then seeks back there and the bar is
        // redrawn at once; otherwise preparation starts from 0.
        if (currentPosition > 0 && null != videoUrl)
        {
            isPlaying = true;
            executor.execute(new PrepareTask(currentPosition));
            seekbar_media_play_progress.setProgress(positionToProgress(currentPosition));
            pb_media_prepare_progress.setVisibility(View.GONE);
        }
        else
        {
            executor.execute(new PrepareTask(0));
        }
    }

    /**
     * 绘制变化中
     *
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        holder.setKeepScreenOn(true);
    }

    /**
     * 绘制结束
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Pauses playback and stores its position so surfaceCreated can resume it. Pending poll
        // and hide messages are dropped, and the panel is left visible with the play button.
        if (null != mediaPlayer && mediaPlayer.isPlaying())
        {
            isPlaying = false;
            mediaPlayer.pause();
            pb_media_prepare_progress.setVisibility(View.VISIBLE);
            currentPosition = mediaPlayer.getCurrentPosition();
            imb_play.setVisibility(View.VISIBLE);
            imb_pause.setVisibility(View.GONE);
            imb_centre_pause.setVisibility(View.VISIBLE);
            ll_media_play_control_panel.setVisibility(View.VISIBLE);
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    /**
     * 播放结束
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        isPlaying = false;
        controlsVisible = true;
        // The full duration is shown, so message 3 draws a full bar (duration 200000 with
        // maxProgress 100 gives progress 100), while the player itself is rewound to 0 for the
        // next start.
        currentPosition = duration;
        mediaPlayer.seekTo(0);
        handler.sendEmptyMessage(3);
        imb_play.setVisibility(View.VISIBLE);
        imb_pause.setVisibility(View.GONE);
        imb_centre_pause.setVisibility(View.VISIBLE);
        ll_media_play_control_panel.setVisibility(View.VISIBLE);
        // Drops any pending poll and hide, so the finished state with its visible panel stays on
        // screen.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Nulling the player after release makes the null checks in the handler, PrepareTask and
        // PreparedListener skip work that arrives after destruction.
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 准备完成后开始播放，必要时跳到指定位置
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener
    {
        private int seekPosition = 0;

        private PreparedListener(int position)
        {
            this.seekPosition = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp)
        {
            if (null != mediaPlayer)
            {
                imb_play.setEnabled(true);
                imb_pause.setEnabled(true);
                seekbar_media_play_progress.setEnabled(true);
                pb_media_prepare_progress.setVisibility(View.GONE);
                imb_play.setVisibility(View.GONE);
                imb_pause.setVisibility(View.VISIBLE);
                imb_centre_pause.setVisibility(View.GONE);
                // A resume (positive position) seeks first and leaves the panel visible; a fresh
                // start hides the panel. Either way playback starts, polling begins and the
                // five-second hide countdown is queued.
                if (seekPosition > 0)
                {
                    mediaPlayer.seekTo(seekPosition);
                    ll_media_play_control_panel.setVisibility(View.VISIBLE);
                }
                else
                {
                    ll_media_play_control_panel.setVisibility(View.GONE);
                }
                mediaPlayer.start();
                executor.execute(progressTask);                                                   //开始刷新进度
                executor.execute(hideControlsTask);
            }
        }
    }

    /**
     * 设置数据源并同步准备播放器
     */
    private class PrepareTask implements Runnable
    {
        private int seekPosition = 0;

        private PrepareTask(int position)
        {
            this.seekPosition = position;
        }

        @Override
        public void run()
        {
            // Runs on an executor thread, so the blocking prepare() stays off the activity's
            // thread.
            if (null != mediaPlayer)
            {
                Message message = Message.obtain();
                try
                {
                    // reset() returns the player to its idle state, so the same instance can take
                    // its data source again each time the surface is recreated.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(videoUrl);
                    mediaPlayer.setDisplay(surfaceHolder);
                    // The listener carries the seek position, so a resume and a fresh start share
                    // this task.
                    mediaPlayer.setOnPreparedListener(new PreparedListener(seekPosition));
                    mediaPlayer.prepare();
                    // The duration, the bar's maximum and the total-time text are read only after
                    // prepare() returns. They feed both conversion helpers and the labels drawn by
                    // message 3.
                    duration = mediaPlayer.getDuration();
                    maxProgress = seekbar_media_play_progress.getMax();
                    durationText = DateUtil.getStringByFormat(duration, DateUtil.TIME_FORMAT);
                }
                catch (Exception e)
                {
                    message.what = 2;
                    e.printStackTrace();
                }
            }
        }
    }
}
