/*
 * Plays one lesson video from a URL on a SurfaceView with Android's MediaPlayer. A cover image
 * shows until playback starts, and a seek bar sits beside a current/total time label. Creating the
 * surface builds a new player and starts an asynchronous prepare, and destroying the surface
 * releases it. Playback starts only after both onPrepared and a non-zero onVideoSizeChanged have
 * arrived, in either order, tracked by the shared playerPrepared and videoSizeKnown flags. While
 * playing, a background timer posts message 257 once a second to progressHandler, which updates
 * the label and the bar on the main thread.
 */
package com.velmerix.mobile.micro.ui;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.DateTimeUtil;
import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 微课回放视频播放界面
 *
 * @ClassName MicroLessonPlayBackActivity
 * @Description 微课回放视频播放界面
 */
public class MicroLessonPlayBackActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, View.OnClickListener {

    @Bind(R.id.imb_micro_back_id)
    protected ImageButton imb_micro_back_id = null;

    @Bind(R.id.imb_micro_play_pause_id)
    protected ImageButton imb_micro_play_pause_id = null;

    @Bind(R.id.img_micro_video_bg_id)
    protected ImageView img_micro_video_bg_id = null;

    @Bind(R.id.sv_micro_play_id)
    protected SurfaceView mPreview;

    @Bind(R.id.sk_micro_seek_position_id)
    protected SeekBar sk_micro_seek_position_id = null;//进度条

    @Bind(R.id.tv_micro_video_time_id)
    protected TextView tv_micro_video_time_id = null;// 视频时间显示

    @Bind(R.id.ll_micro_play_cache_id)
    protected LinearLayout ll_micro_play_cache_id = null;// 缓存进度条

    /**
     * Created in resetPushAliasAndTags when the surface appears and set back to null on release.
     * Every wrapper method below checks it for null, so with no player they do nothing or return 0
     * or false.
     */
    private MediaPlayer mediaPlayer;//播放器
    private SurfaceHolder surfaceHolder;// 句柄

    private int videoWidth;
    private int videoHeight;
    private String videoUrl;
    private String lessonId;
    /**
     * Set only by a size callback with non-zero width and height. Together with playerPrepared it
     * gates onVideoReady and the play/pause button.
     */
    private boolean videoSizeKnown = false;
    private boolean playerPrepared = false;

    /**
     * Non-null only between startProgressUpdates and stopProgressUpdata. A fresh executor is made
     * on each start, because a shut-down executor accepts no new tasks.
     */
    private ScheduledExecutorService progressExecutor;// 进度条任务定时器


    @Override
    protected int getLayoutId() {
        return R.layout.microlessonplaybacklayout;
    }

    /**
     * 初始化数据(读取传递过来的数据)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        //不断电
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The launching intent must carry a BaseMapParcelable under ApiUrls.intentMapKey whose map
        // holds video_url, id and video_big_image as strings. The casts fail on values of any
        // other type.
        BaseMapParcelable baseMapParcelable = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String, Object> detailinfoMap = baseMapParcelable.getParcelMap();
        videoUrl = (String) detailinfoMap.get("video_url");
        lessonId = (String) detailinfoMap.get("id");
        String imageUrl = (String) detailinfoMap.get("video_big_image");
        // An empty cover URL is replaced by a fixed non-empty one before loading. The placeholder
        // and error drawables keep the cover filled while the image loads or if the load fails.
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = "http://";
        }
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.icon_micro_ad_bg).error(R.drawable.icon_micro_ad_bg).into(img_micro_video_bg_id);
        // Registering this activity as the holder callback drives the player's life:
        // surfaceCreated builds the player and surfaceDestroyed releases it.
        surfaceHolder = mPreview.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        updateWeike();
    }

    /**
     * 更新微课播放情况
     */
    public void updateWeike() {
        // Posts type weike to the task endpoint on each initData call. The success handler is
        // empty, so the response changes nothing on screen.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "weike");
        String urlpath = ApiUrls.makeHttpUri(ApiUrls.taskDoPath);
        OkHttpUtils.postJson(urlpath, params, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {

            }
        });
    }

    @Override
    protected void initViews() {
        imb_micro_back_id.setOnClickListener(this);
        imb_micro_play_pause_id.setOnClickListener(this);
        mPreview.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPreview.setVisibility(View.VISIBLE);
            }
        }, 500);

        mPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch cancels any pending hide and schedules it again, so the button stays
                // visible until five seconds after the last touch.
                progressHandler.removeCallbacks(hideControlsTask);
                imb_micro_play_pause_id.setVisibility(View.VISIBLE);
                progressHandler.postDelayed(hideControlsTask, 5000);
                return false;
            }
        });
        sk_micro_seek_position_id.setEnabled(false);
        sk_micro_seek_position_id.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float percent = progress / 100f;
                    // The 0-100 progress maps to a target in milliseconds, rounded to the nearest
                    // value. For progress 40 and a duration of 200000 ms, 200000 × 0.4 + 0.5 gives
                    // 80000. The label is refreshed at once rather than on the next timer tick.
                    int nCurentime = (int) (getDuration() * percent + 0.5);
                    seekTo(nCurentime);
                    int nTotalTime = getDuration();
                    int nCurentTime = getCurrentPosition();
                    String formatStr = DateTimeUtil.formatDateTime(nCurentTime, "mm:ss") + "/" + DateTimeUtil.formatDateTime(nTotalTime, "mm:ss");
                    tv_micro_video_time_id.setText(formatStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * A new player is built each time the surface is created, so a recreated surface plays from
     * the start again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        resetPushAliasAndTags();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseMediaPlayer();
    }

    /**
     * 初始化播放器
     */
    private void resetPushAliasAndTags() {
        // Size and flags are cleared first, so readiness left from an earlier player cannot
        // trigger onVideoReady for this one. If setDataSource throws, the exception is only
        // printed and prepareAsync is skipped, so onPrepared never fires and playback does not
        // start.
        resetState();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listeners are attached before the asynchronous prepare, so onPrepared is
            // delivered on the main thread once the player is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (isPlaying()) {
            mPreview.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * At the end, pause also stops the timer. The bar is pinned at 100, the label shows the
     * duration on both sides, and the play button is shown again.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        pause();
        sk_micro_seek_position_id.setProgress(100);
        String formatStr = DateTimeUtil.formatDateTime(getDuration(), "mm:ss") + "/" + DateTimeUtil.formatDateTime(getDuration(), "mm:ss");
        tv_micro_video_time_id.setText(formatStr);
        imb_micro_play_pause_id.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are ignored, so a stream that reports no video size never sets
        // videoSizeKnown.
        if (width == 0 || height == 0) {
            return;
        }
        this.videoSizeKnown = true;
        videoWidth = width;
        videoHeight = height;
        // Whichever of this callback and onPrepared runs second starts playback; the first one
        // only records its flag.
        if (playerPrepared && videoSizeKnown) {
            onVideoReady();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playerPrepared = true;
        imb_micro_play_pause_id.setVisibility(View.GONE);
        if (this.playerPrepared && this.videoSizeKnown) {
            onVideoReady();
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetState() {
        videoWidth = 0;
        videoHeight = 0;
        playerPrepared = false;
        videoSizeKnown = false;
    }

    /**
     * Reached only when both readiness flags are set. It enables seeking, sizes the surface buffer
     * to the video's pixel size, then starts playback.
     */
    private void onVideoReady() {
        sk_micro_seek_position_id.setEnabled(true);
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        start();
    }

    /**
     * The timer is restarted before playback begins. The cover image is hidden here and is not
     * shown again anywhere in this class.
     */
    public void start() {
        if (mediaPlayer != null) {
            startProgressUpdates();
            mediaPlayer.start();
            imb_micro_play_pause_id.setBackgroundResource(R.drawable.micro_detail_pause_select);
            img_micro_video_bg_id.setVisibility(View.GONE);
            if (isPlaying()) {
                mPreview.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            stopProgressUpdata();
            mediaPlayer.pause();
            imb_micro_play_pause_id.setBackgroundResource(R.drawable.micro_detail_play_select);
        }

    }

    /**
     * Returns milliseconds, or 0 when there is no player.
     */
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_micro_back_id:
                finish();
                break;

            case R.id.imb_micro_play_pause_id:
                // Taps before both readiness flags are set are ignored. After that, the button
                // toggles between start and pause based on the player's current state.
                if (this.playerPrepared && this.videoSizeKnown) {
                    if (!isPlaying()) {
                        start();
                    } else {
                        pause();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动现成启动进度条
     */
    private void startProgressUpdates() {
        // Any running executor is shut down first, so repeated start calls never leave two timers
        // posting updates.
        stopProgressUpdata();
        //开始定时器线程
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleWithFixedDelay(progressTask, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 停止进度条线程
     */
    public void stopProgressUpdata() {
        if (progressExecutor != null) {
            // shutdown lets a tick that is already running finish but schedules no more. A message
            // that tick already posted can still reach the handler.
            progressExecutor.shutdown();
            progressExecutor = null;
        }

    }

    /**
     * 更新进度条的线程
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread, so it only posts message 257 and leaves all view work
            // to progressHandler.
            progressHandler.sendEmptyMessage(257);
        }
    };

    /**
     * 设置屏显播放条
     */
    protected Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            // Toggles the visibility rather than only hiding. When the touch listener scheduled
            // it, the button was just made visible, so it normally gets hidden.
            if (imb_micro_play_pause_id.isShown()) {
                imb_micro_play_pause_id.setVisibility(View.GONE);
            } else {
                imb_micro_play_pause_id.setVisibility(View.VISIBLE);
            }

        }
    };


    /**
     * 进度条Handler
     */
    protected Handler progressHandler = new Handler() {
        // Created in a field initializer without a Looper argument, so it handles messages on the
        // thread that constructs the activity, which is the main thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 257://更新进度条
                    int nTotalTime = getDuration();
                    int nCurentTime = getCurrentPosition();
                    String formatStr = DateTimeUtil.formatDateTime(nCurentTime, "mm:ss") + "/" + DateTimeUtil.formatDateTime(nTotalTime, "mm:ss");
                    tv_micro_video_time_id.setText(formatStr);
                    // The fraction played drives the 0-100 bar: 30000 ms of 120000 ms gives 0.25,
                    // which sets progress 25. The bar moves only while playing, but the label
                    // updates on every tick.
                    float prencent = ((float) nCurentTime / (float) nTotalTime);
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            sk_micro_seek_position_id.setProgress((int) (prencent * 100));
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending hide callbacks and queued tick messages are removed so neither touches views
        // after destroy. The timer and the player are stopped after that.
        progressHandler.removeCallbacks(hideControlsTask);
        progressHandler.removeMessages(257);
        stopProgressUpdata();
        releaseMediaPlayer();
        resetState();
    }
}
