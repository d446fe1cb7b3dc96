/*
 * Shows one question with its attachments, the teacher's answer, any appended reply and the
 * student's rating, and lets the viewer answer, append a reply, favorite or share it. initData
 * reads the question id from the intent into answerMap and replyMap; loadProblemDetail then
 * fetches the question, and showProblemDetail fills the views, problemDetail and shareInfo. An
 * answer goes submitAnswer → uploadAttachments → uploadFile (token request, then upload) →
 * postAnswer, with local file paths in answerMap replaced by the returned keys; success sets
 * result 1306 and closes the screen. One MediaPlayer plays either the student's or the teacher's
 * voice attachment, chosen by teaPlaying, while a scheduled task drives the elapsed-time label
 * through progressHandler.
 */
package com.velmerix.mobile.problem.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.dialog.PhotoViewDialog;
import com.velmerix.mobile.dialog.SharedDialog;
import com.velmerix.mobile.micro.ui.MicroLessonPlayBackActivity;
import com.velmerix.mobile.problem.dialog.TakePicDialog;
import com.velmerix.mobile.problem.dialog.TakeSoundDialog;
import com.velmerix.mobile.problem.dialog.WaitingCustomDialog;
import com.velmerix.mobile.problem.media.AudioPlayerController;
import com.velmerix.mobile.problem.media.FileUploadHelper;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.mobile.takephoto.activity.NewTakePhotoActivity;
import com.velmerix.util.CommonUtils;
import com.velmerix.util.DateTimeUtil;
import com.velmerix.util.ImageHelper;
import com.velmerix.util.ImageUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 问题详情页
 */
public class NewNewProblemDetailActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener {
    /**
     * Its text is sent as question_answer. submitAnswer accepts an empty box only when a recording
     * or a picture is attached.
     */
    @Bind(R.id.et_prod_answer_text)
    EditText et_prod_answer_text;
    /**
     * 回复问题的
     */
    @Bind(R.id.et_prod_call_back_text)
    EditText et_prod_call_back_text;
    /**
     *自定义的对话框
     */
    WaitingCustomDialog waitingCustomDialog;
    /**
     * 七牛上传管理器
     */
    UploadManager uploadManager;
    /**
     * 提交回答的参数
     */
    Map<String, Object> answerMap;
    /**
     * 共享的button
     */
    @Bind(R.id.ib_pros_detail_share)
    ImageButton ib_pros_detail_share;
    /**
     * 标题栏中的收藏夹
     */
    @Bind(R.id.tv_pros_detail_favorite)
    TextView tv_pros_detail_favorite;
    /**
     * 自己写的toolbar
     */
    @Bind(R.id.tl_prod_main_toolbar)
    RelativeLayout tl_prod_main_toolbar;
    /**
     * 年级名称
     */
    @Bind(R.id.tv_prod_main_stu_grade)
    TextView tv_prod_main_stu_grade;
    /**
     * 科目名称
     */
    @Bind(R.id.tv_prod_main_stu_subject)
    TextView tv_prod_main_stu_subject;
    /**
     * 提问时间
     */
    @Bind(R.id.tv_prod_main_stu_createtime)
    TextView tv_prod_main_stu_createtime;
    /**
     * 学生的题目
     */
    @Bind(R.id.tv_prod_main_stu_title)
    TextView tv_prod_main_stu_title;
    /**
     * 回答问题
     */
    @Bind(R.id.cb_prod_answer_submit)
    CheckBox cb_prod_answer_submit;
    /**
     * 学生姓名的用户名
     */
    @Bind(R.id.tv_prod_main_stu_username)
    TextView tv_prod_main_stu_username;
    /**
     * 学生的头像
     */
    @Bind(R.id.civ_prod_main_stu_userimg)
    CircleImageView civ_prod_main_stu_userimg;
    /**
     * 问题的解决状态
     */
    @Bind(R.id.tv_prod_main_stu_solve)
    TextView tv_prod_main_stu_solve;
    /**
     * 拍照
     */
    @Bind(R.id.iv_prod_answer_takepic)
    ImageView iv_prod_answer_takepic;
    /**
     * 提问的音频的view
     */
    @Bind(R.id.sv_pro_soundview)
    RelativeLayout sv_pro_soundview;
    /**
     * 提问的视频播放按钮
     */
    @Bind(R.id.cb_pro_ivd_img_play)
    CheckBox cb_pro_ivd_img_play;
    /**
     * 音频的展示
     */
    @Bind(R.id.cb_soundview_main_play)
    CheckBox cb_play;
    @Bind(R.id.tv_soundview_main_time)
    TextView tv_time;
    @Bind(R.id.iv_soundview_main_sound)
    ImageView iv_sound;
    @Bind(R.id.sv_pro_tea_soundview)
    RelativeLayout sv_pro_tea_soundview;
    @Bind(R.id.tv_soundview_main_tea_time)
    TextView tv_tea_time;
    @Bind(R.id.iv_soundview_main_tea_sound)
    ImageView iv_tea_sound;
    @Bind(R.id.cb_soundview_main_tea_play)
    CheckBox cb_tea_play;
    /**label 教室老师 回答的问题相关，包括回复，评价*/
    /**老师回答的布局*/
    @Bind(R.id.ll_pro_detail_main_solve)
    LinearLayout ll_pro_detail_main_solve;
    /**
     * 提交时间
     */
    @Bind(R.id.tv_prod_main_tea_createtime)
    TextView tv_prod_main_tea_createtime;
    /**
     * 老师声音展示
     */
    @Bind(R.id.isv_prod_main_tea_sound)
    LinearLayout isv_prod_main_tea_sound;
    /**
     * 老师回复的文本
     */
    @Bind(R.id.tv_prod_main_tea_title)
    TextView tv_prod_main_tea_title;
    /**
     * 老师回复的头像
     */
    @Bind(R.id.civ_prod_main_tea_userimg)
    CircleImageView civ_prod_main_tea_userimg;
    /**
     *回复者的姓名
     */
    @Bind(R.id.tv_prod_main_tea_username)
    TextView tv_prod_main_tea_username;
    /**回复提问的ll*/
    @Bind(R.id.rl_prod_answer)
    RelativeLayout rl_prod_answer;
    /**
     * 评价的星级
     */
    @Bind(R.id.rb_prod_eval_stu_eval_level)
    RatingBar rb_prod_stu_eval_level;
    /**
     * 提交的时间
     */
    @Bind(R.id.tv_prod_eval_stu_create_time)
    TextView tv_prod_eval_stu_create_time;
    /**
     * 评价的内容
     */
    @Bind(R.id.tv_prod_eval_tea_eval_detail)
    TextView tv_prod_eval_tea_eval_detail;
    /**
     * 评价的布局
     */
    @Bind(R.id.ll_prod_eval_main)
    LinearLayout ll_prod_eval_main;
    /**
     * 评价的描述(每条一行)
     */
    @Bind(R.id.tv_prod_eval_tea_detail)
    TextView tv_prod_eval_tea_detail;
    /**
     * 回复问题的主布局
     */
    @Bind(R.id.rl_prod_call_back)
    RelativeLayout rl_prod_call_back;
    /**
     * 追加回复的提交按钮
     */
    @Bind(R.id.cb_prod_call_back_submit)
    CheckBox cb_prod_call_back_submit;
    /**回复的主布局*/
    @Bind(R.id.ll_pro_detail_main_reply)
    RelativeLayout ll_pro_detail_main_reply;
    /**
     * 回复时间
     */
    @Bind(R.id.tv_reply_time)
    TextView tv_reply_time;
    /**
     * 回复的内容
     */
    @Bind(R.id.tv_reply_content)
    TextView tv_reply_content;
    /**
     * 老师的图片的显示(问题回复的图片)
     */
    @Bind(R.id.iv_pro_ivd_tea_img)
    ImageView iv_pro_ivd_tea_img;
    /**
     * 老师的视频播放按钮
     */
    @Bind(R.id.cb_pro_ivd_img_tea_play)
    CheckBox cb_pro_ivd_img_tea_play;
    /**
     * 图片的显示的
     */
    @Bind(R.id.iv_prod_answer_takepic_img)
    ImageView iv_prod_answer_takepic_img;
    /**
     * 回答问题的声音
     */
    @Bind(R.id.iv_prod_answer_sound_hav)
    ImageView iv_prod_answer_sound_hav;
    /**
     * 录音按钮
     */
    @Bind(R.id.iv_prod_answer_sound)
    ImageView iv_prod_answer_sound;
    /**
     * 提问的图片
     */
    @Bind(R.id.iv_pro_ivd_img)
    ImageView iv_pro_ivd_img;
    @Bind(R.id.isv_prod_main_stu_sound)
    LinearLayout isv_prod_main_stu_sound;
    /**
     * 拍照的对话框
     */
    private TakePicDialog takePicDialog;
    private TakeSoundDialog takeSoundDialog;
    /**
     * Shared by both voice attachments. It is created in initViews, then released and set to null
     * in onDestroy; after that, start, pause and the getters do nothing or return defaults.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Runs progressTask while a voice plays. Each startProgressUpdate creates a new executor, and
     * stopProgressUpdata shuts it down.
     */
    private ScheduledExecutorService progressExecutor;
    /**
     * Set by prepareVideo from the attachment's voice_length.
     */
    private String videoTime;
    /**
     * Together with preparedFlag, this gates startPlaybackIfReady: playback waits until both are
     * true. resetPlayerState clears both before every prepare.
     */
    private boolean videoSizeReady = false;
    private boolean preparedFlag = false;
    /**
     * 获得问题的详细的信息
     */
    Map<String, Object> problemDetail = new HashMap<>();
    /**
     * The map passed in the intent under ApiUrls.intentMapKey. Its replies value decides which
     * query loadProblemDetail sends.
     */
    private Map<String, Object> intentData = new HashMap<>();
    /**
     * Body of the appended-reply post: question_id from the intent, plus the text and post_type
     * that postReply adds.
     */
    private Map<String, Object> replyMap = new HashMap<>();
    /**
     * Arguments for the share dialog, filled from the loaded question; resetPushAliasAndTags may
     * blank its question_id.
     */
    private Map<String, String> shareInfo = new HashMap<>();
    /**
     * 回复的音频的信息
     */
    private Map<String, String> teaAttachInfo = new HashMap<>();
    /**
     * 提问的音频的信息
     */
    private Map<String, String> stuAttachInfo = new HashMap<>();
    /**
     * Message code that progressTask sends and progressHandler handles; onDestroy removes any
     * copies still queued.
     */
    private static final int UPDATE_PLAY_PROGRESS = 0x101;
    int pendingUploads = 0;
    int uploadedCount = 0;
    int uploadRetries = 0;
    /**
     * Keys returned by finished uploads. Each success also writes its key into answerMap in place
     * of the local path, so on a later submit the map value is found in this set and that file is
     * skipped.
     */
    private final Set<Object> uploadedKeys = new HashSet<>();
    /**
     * stuSoundAnim is read from iv_sound's background on each student play click, while
     * teaSoundAnim is read once in initViews. Both start and stop along with playback.
     */
    private AnimationDrawable stuSoundAnim;
    private AnimationDrawable teaSoundAnim;
    @Override
    protected int getLayoutId() {
        return R.layout.pro_detail_main_new;
    }
    /**
     * Order matters here: answerMap must exist before readIntentData writes question_id and
     * order_id into it, and loadProblemDetail reads that id to build its URL. The dialog listeners
     * only touch answerMap when they fire, so creating the map after registering them works. The
     * share layout is inflated here, and its buttons are routed to this activity's onClick.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        takePicDialog = new TakePicDialog();
        // A picture chosen through the picture dialog stores its local path and file length in
        // answerMap as img_url and img_size, and its thumbnail replaces the camera icon. deletePic
        // blanks both keys, clears the thumbnail and restores the icon; submitAnswer and
        // uploadAttachments then treat the answer as having no image.
        takePicDialog.setOnAddPicListener(this, new TakePicDialog.PicListener() {
            @Override
            public void addPic(String picPath) {
                File imgfile = new File(picPath);
                answerMap.put("img_url", picPath);
                answerMap.put("img_size", "" + imgfile.length());
                iv_prod_answer_takepic.setVisibility(View.GONE);
                iv_prod_answer_takepic_img.setImageBitmap(ImageUtils.originalImg(imgfile));
                iv_prod_answer_takepic_img.setVisibility(View.VISIBLE);
                takePicDialog.setImagePath(picPath);
            }
            @Override
            public void deletePic() {
                answerMap.put("img_url", "");
                answerMap.put("img_size", "");
                iv_prod_answer_takepic_img.setImageBitmap(null);
                iv_prod_answer_takepic_img.setVisibility(View.GONE);
                iv_prod_answer_takepic.setVisibility(View.VISIBLE);
            }
        });
        takeSoundDialog = TakeSoundDialog.newInstance();
        takeSoundDialog.init(context);
        // A finished recording stores its path, byte length and the dialog's duration string under
        // voice_url, voice_size and voice_length, and shows the have-sound marker. submitAnswer
        // and the sound button read that marker as "a recording exists". deleteSound blanks the
        // three keys and hides the marker.
        takeSoundDialog.setSoundListener(new TakeSoundDialog.SoundListener() {
            @Override
            public void addSound(String soundUrl, String soundTime) {
                File soundFile = new File(soundUrl);
                answerMap.put("voice_url", soundUrl);
                answerMap.put("voice_size", "" + soundFile.length());
                answerMap.put("voice_length", soundTime);
                iv_prod_answer_sound_hav.setVisibility(View.VISIBLE);
                takeSoundDialog.dismiss();

            }

            @Override
            public void deleteSound() {
                answerMap.put("voice_url", "");
                answerMap.put("voice_size", "");
                answerMap.put("voice_length", "");
                iv_prod_answer_sound_hav.setVisibility(View.GONE);
            }
        });
        answerMap = new HashMap<>();
        readIntentData();
        loadProblemDetail();
        // The share view is inflated without a parent. Its QQ, weixin, report and background views
        // all report to onClick below.
        shareView = LayoutInflater.from(this).inflate(R.layout.pro_detail_share_main_layout, null);
        qqButton = (ImageButton) shareView.findViewById(R.id.ib_pro_detail_share_main_qq);
        weixinButton = (ImageButton) shareView.findViewById(R.id.ib_pro_detail_share_main_weixin);
        reportCheckBox = (CheckBox) shareView.findViewById(R.id.cb_pro_detail_share_main_report);
        shareLayout = (LinearLayout) shareView.findViewById(R.id.ll_pro_detail_share_main);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        reportCheckBox.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

    }

    /**
     * Makes the toolbar close the screen, creates the MediaPlayer, and routes answer, favorite,
     * share, reply and attachment clicks. The favorite control is shown only when BaseApplication
     * reports a login.
     */
    @Override
    protected void initViews() {
        tl_prod_main_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(this);
        // Resetting puts the player back to idle. Returning false makes Android call the
        // completion listener next, so onCompletion restores the label and unchecks the play box.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                mediaPlayer.reset();
                return false;
            }
        });
        iv_prod_answer_takepic.setOnClickListener(this);
        iv_prod_answer_takepic_img.setOnClickListener(this);
        iv_prod_answer_sound.setOnClickListener(this);
        cb_prod_answer_submit.setOnClickListener(this);
        tv_pros_detail_favorite.setOnClickListener(this);
        ib_pros_detail_share.setOnClickListener(this);
        if (BaseApplication.isLogin()) {
            tv_pros_detail_favorite.setVisibility(View.VISIBLE);
        } else {
            tv_pros_detail_favorite.setVisibility(View.GONE);
        }
        cb_prod_call_back_submit.setOnClickListener(this);
        cb_pro_ivd_img_play.setOnClickListener(stuImageClickListener);
        cb_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stuSoundAnim = (AnimationDrawable) iv_sound.getBackground();
                // teaPlaying must be cleared before start or pause, since both read it to choose
                // the student's voice_url and label. Checking the box plays from the beginning,
                // and unchecking stops. Either way, the teacher's box is unchecked, its animation
                // stopped and its label reset to the full length, so only one voice appears to
                // play.
                teaPlaying = false;
                if (cb_play.isChecked()) {
                    start();
                    stuSoundAnim.start();
                } else {
                    pause();
                    stuSoundAnim.stop();
                }

                if (cb_tea_play != null) {
                    cb_tea_play.setChecked(false);
                }
                if (teaSoundAnim != null) {
                    teaSoundAnim.stop();
                }
                if (tv_tea_time != null) {
                    tv_tea_time.setText(teaAttachInfo.get("voice_length"));
                }
            }
        });
        cb_pro_ivd_img_tea_play.setOnClickListener(teaImageClickListener);
        teaSoundAnim = (AnimationDrawable) iv_tea_sound.getBackground();
        cb_tea_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the student handler. teaPlaying is set first so that start and pause
                // use teaAttachInfo; then the student's box, animation and label are reset.
                teaPlaying = true;
                if (cb_tea_play.isChecked()) {
                    start();
                    teaSoundAnim.start();
                } else {
                    pause();
                    teaSoundAnim.stop();
                }
                if (cb_play != null) {
                    cb_play.setChecked(false);
                }
                if (stuSoundAnim != null) {
                    stuSoundAnim.stop();
                }
                if (tv_time != null) {
                    tv_time.setText(stuAttachInfo.get("voice_length"));
                }
            }
        });
    }

    /**
     * Only answerMap is saved, wrapped in BaseMapParcelable, so the paths and lengths of
     * attachments not yet sent survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseMapParcelable parcelable = new BaseMapParcelable();
        parcelable.setParcelMap(answerMap);
        outState.putParcelable("answerMap", parcelable);
    }

    /**
     * Restores the saved answerMap. When it holds a non-empty voice_url, it shows the have-sound
     * marker and hands the path and length back to the sound dialog; only the voice attachment's
     * views are rebuilt here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BaseMapParcelable parcelable = savedInstanceState.getParcelable("answerMap");
        answerMap = parcelable.getParcelMap();
        if (!"".equals(answerMap.get("voice_url")) && answerMap.get("voice_url") != null) {
            iv_prod_answer_sound_hav.setVisibility(View.VISIBLE);
            takeSoundDialog.setmPlayPath("" + answerMap.get("voice_url"), "" + answerMap.get("voice_length"));
        }
    }

    /**
     * Single handler for the views registered with this in initData and initViews, dispatched on
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pros_detail_share:
                resetPushAliasAndTags();
                break;
            case R.id.tv_pros_detail_favorite:
                // Favoriting needs the question loaded. An isfav of "0" adds, any other non-empty
                // value cancels, and a missing or empty isfav does nothing. The success callbacks
                // flip isfav, so the next click does the opposite.
                if (problemDetail != null && problemDetail.size() > 0) {
                    if (problemDetail.get("isfav") != null && !problemDetail.get("isfav").equals("")) {
                        if ("0".equals(problemDetail.get("isfav"))) {
                            addFavorite();
                        } else {
                            cancelFavorite();
                        }
                    }
                }
                break;
            case R.id.cb_prod_answer_submit:
                submitAnswer();
                break;
            case R.id.iv_prod_answer_takepic:
                // Opens the photo screen with request code 1000; the picture comes back through
                // onActivityResult.
                startActivityForResult(new Intent(context, NewTakePhotoActivity.class), 1000);
                break;
            case R.id.iv_prod_answer_takepic_img:
                takePicDialog.show(getSupportFragmentManager(), "takePic");
                break;
            case R.id.iv_prod_answer_sound:
                takeSoundDialog.show(getSupportFragmentManager(), "takeSound");
                // Tells the sound dialog whether a recording already exists, going by the
                // have-sound marker's visibility rather than by answerMap.
                if (iv_prod_answer_sound_hav.getVisibility() == View.GONE) {
                    takeSoundDialog.setmHavSod(false);
                } else {
                    takeSoundDialog.setmHavSod(true);
                }
                break;
            case R.id.cb_prod_call_back_submit:
                // The reply text is trimmed, so blank or whitespace-only input shows a toast and
                // sends nothing.
                if ("".equals(et_prod_call_back_text.getText().toString().trim())) {
                    showToast(R.string.ask_toast_detail_replay_error_text);
                } else {
                    postReply(et_prod_call_back_text.getText().toString().trim());
                }
                break;
            case R.id.ll_pro_detail_share_main:
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                break;
            case R.id.ib_pro_detail_share_main_qq:
                shareToQZone();
                break;
            case R.id.ib_pro_detail_share_main_weixin:
                shareToQZone();
                break;
            case R.id.cb_pro_detail_share_main_report:
                showToast(R.string.developing_raise);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the text as question_answer with post_type "3", to the same endpoint that postAnswer
     * uses. On success it closes the waiting dialog if one is open, sets result 1306 for the
     * caller and finishes. No waiting dialog is opened on this path.
     */
    private void postReply(String replayContent) {
        replyMap.put("question_answer", replayContent);
        replyMap.put("post_type", "3");
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.answerPath), replyMap, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (waitingCustomDialog != null) {
                    waitingCustomDialog.dismiss();
                    waitingCustomDialog = null;
                }
                setResult(1306);
                showToast(getString(R.string.pro_detail_replay_problem_success_text));
                finish();
            }
        });
    }

    /**
     * Opens the share dialog with the question's content, image and video paths. When the current
     * user id matches neither tea_id nor stu_id, question_id is blanked first, and the blank stays
     * in shareInfo for later clicks. For example, with stu_id "12" and a viewer whose id is "12",
     * the dialog gets the real question id.
     */
    private void resetPushAliasAndTags() {
        if (("" + shareInfo.get("tea_id")).equals(BaseApplication.getUserInfo().getUserId())) {
            SharedDialog sharedDialog = SharedDialog.newInstance(shareInfo.get("question_id"), "", shareInfo.get("content"), shareInfo.get("imagePath"), shareInfo.get("videoPath"));
            sharedDialog.show(getSupportFragmentManager(), "sharedialog");
        } else if (("" + shareInfo.get("stu_id")).equals(BaseApplication.getUserInfo().getUserId())) {
            SharedDialog sharedDialog = SharedDialog.newInstance(shareInfo.get("question_id"), "", shareInfo.get("content"), shareInfo.get("imagePath"), shareInfo.get("videoPath"));
            sharedDialog.show(getSupportFragmentManager(), "sharedialog");
        } else {
            shareInfo.put("question_id", "");
            SharedDialog sharedDialog = SharedDialog.newInstance(shareInfo.get("question_id"), "", shareInfo.get("content"), shareInfo.get("imagePath"), shareInfo.get("videoPath"));
            sharedDialog.show(getSupportFragmentManager(), "sharedialog");
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQZone() {
        QQ.ShareParams sp = new QQ.ShareParams();
        /** * 设置分享参数 */
        sp.setTitle("测试分享的标题");
        sp.setTitleUrl("http://sharesdk.cn"); // 标题的超链接
        sp.setText("测试分享的文本");
        sp.setImageUrl("http://www.someserver.com/测试图片网络地址.jpg");
        sp.setSite("发布分享的网站名称");
        sp.setSiteUrl("发布分享网站的地址");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }

    /**
     * An answer needs at least one of: text, a recording (have-sound marker visible) or a picture
     * (thumbnail drawable set); otherwise a toast is shown. The text is compared and stored
     * untrimmed, so text made only of spaces passes.
     */
    private void submitAnswer() {
        if ("".equals(et_prod_answer_text.getText().toString()) && iv_prod_answer_sound_hav.getVisibility() == View.GONE && (iv_prod_answer_takepic_img.getDrawable() == null)) {
            showToast(R.string.ask_toast_detail_error_text);
        } else {
            answerMap.put("question_answer", et_prod_answer_text.getText().toString());
            uploadAttachments();
        }
    }

    /**
     * pendingUploads counts the attachments that still need uploading: a voice and/or an image, so
     * 0 to 2. With no attachments the answer is posted right away. Otherwise postAnswer runs from
     * the upload callback once uploadedCount reaches pendingUploads. The counters are reset on
     * every submit, and attachments already uploaded are not uploaded again.
     */
    private void uploadAttachments() {
        pendingUploads = 0;
        uploadedCount = 0;
        uploadRetries = 0;
        // A new waiting dialog is shown on every submit. It stays up until postAnswer succeeds or
        // the retries run out.
        waitingCustomDialog=new WaitingCustomDialog();
        waitingCustomDialog.show(getSupportFragmentManager(),"");
        // Example: a new recording plus an already-uploaded picture gives pendingUploads 1. Only
        // the voice is sent, and its completion (uploadedCount 1) triggers postAnswer.
        if (answerMap.get("voice_url") != null && !"".equals(answerMap.get("voice_url")) && !uploadedKeys.contains(answerMap.get("voice_url"))) {
            pendingUploads++;
            Uri uri = Uri.parse(answerMap.get("voice_url").toString());
            // QiniuType.toString returns the constant name. uploadFile compares that name to pick
            // the extension parameter and the answerMap key to overwrite.
            uploadFile(uri, QiniuType.SOUND.toString());
        }
        if (answerMap.get("img_url") != null && !"".equals(answerMap.get("img_url")) && !uploadedKeys.contains(answerMap.get("img_url"))) {
            pendingUploads++;
            Uri uri = Uri.parse(answerMap.get("img_url").toString());
            uploadFile(uri, QiniuType.IMG.toString());
        }
        if (pendingUploads == 0) {
            postAnswer();
        }
    }

    /**
     * Each file takes two steps. First, a GET to the token endpoint, with the ask bucket and an
     * extension parameter chosen by type (SOUND → ApiUrls.m4aExtParam, IMG → ApiUrls.pngExtParam,
     * anything else none), returns an upload token and a target filename in its data map. Then
     * UploadManager sends the file under that name. A response without a data map does nothing
     * further.
     */
    private void uploadFile(final Uri uri, final String imgindex) {
        String extName = "";
        if (imgindex.equals(QiniuType.SOUND.toString())) {
            extName = ApiUrls.m4aExtParam;
        } else if (imgindex.equals(QiniuType.IMG.toString())) {
            extName = ApiUrls.pngExtParam;
        }
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.tokenPath) + ApiUrls.askBucketParam + extName, ((BaseActivity) context).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");
                if (mapData != null) {
                    String uptoken = (String) mapData.get(FileUploadHelper.UPTOKEN_KEY);
                    String filename = (String) mapData.get(FileUploadHelper.FILENAME_KEY);
                    // Every call replaces the field with a new UploadManager. Voice and image
                    // uploads each use their own instance, and the field ends up holding the
                    // latest one.
                    uploadManager = new UploadManager();
                    String path = FileUploadHelper.getRealFilePath(context, uri);
                    uploadManager.put(path, filename, uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            Log.d("Log", "key:" + key + ",\r\n info:" + info + ",\r\n res:" + res);
                            // A non-null key counts as success. The key overwrites the local path
                            // in answerMap, which is the value postAnswer sends, and the last
                            // pending upload to finish triggers the post.
                            if (key != null) {
                                uploadedCount++;
                                uploadedKeys.add(key);
                                if (imgindex.equals(QiniuType.SOUND.toString())) {
                                    answerMap.put("voice_url", key);
                                } else if (imgindex.equals(QiniuType.IMG.toString())) {
                                    answerMap.put("img_url", key);
                                }
                                if (uploadedCount == pendingUploads) {
                                    postAnswer();
                                }
                            } else {
                                // uploadRetries is shared by every attachment and is reset on each
                                // submit. After it exceeds 3, a failure shows a toast and closes
                                // the waiting dialog.
                                if (uploadRetries > 3) {
                                    ((BaseActivity) context).showToast(R.string.usercent_please_upload_file_error);
                                    if (waitingCustomDialog != null) {
                                        waitingCustomDialog.dismiss();
                                        waitingCustomDialog = null;
                                    }
                                } else {
                                    // Counting attempts: failures with uploadRetries at 0, 1, 2
                                    // and 3 each retry, so one submit allows four retries across
                                    // all attachments, and the fifth failure gives up. Each retry
                                    // requests a fresh token. Once it gives up, uploadedCount can
                                    // no longer reach pendingUploads, so this submit posts
                                    // nothing.
                                    uploadRetries++;
                                    uploadFile(uri, imgindex);
                                }

                            }
                        }
                    }, null);
                }
            }
        });
    }
    /**
     * Posts answerMap as it stands after uploads: question_id, order_id, question_answer and, per
     * attachment, the uploaded key with its size (and, for voice, its length). Success closes the
     * waiting dialog, sets result 1306 and finishes.
     */
    final void postAnswer() {
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.answerPath), answerMap, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (waitingCustomDialog != null) {
                    waitingCustomDialog.dismiss();
                    waitingCustomDialog = null;
                }
                setResult(1306);
                showToast(getString(R.string.pro_detail_solve_problem_success_text));
                finish();
            }
        });
    }

    /**
     * 将问题进行收藏
     */
    private void addFavorite() {
        // Posts resource_type "ask" with the question id. On success, isfav becomes "1" and the
        // icon switches to the checked image, so the next click cancels.
        if (problemDetail.get("question_id").toString() != null && !"".equals(problemDetail.get("question_id").toString())) {
            Map<String, Object> map = new HashMap<>();
            map.put("resource_type", "ask");
            map.put("resource_id", problemDetail.get("question_id").toString());
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.favoriteCreateAltPath), map, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    problemDetail.put("isfav", "1");
                    tv_pros_detail_favorite.setBackgroundResource(R.drawable.icon_micro_detail_collect_check);
                    showToast(R.string.pro_detail_favorite_success_text);
                }
            });
        }
    }

    /**
     * Counterpart of addFavorite on the cancel endpoint. Success sets isfav to "0" and restores
     * the default icon.
     */
    private void cancelFavorite() {
        if (problemDetail.get("question_id").toString() != null && !"".equals(problemDetail.get("question_id").toString())) {
            Map<String, Object> map = new HashMap<>();
            map.put("resource_type", "ask");
            map.put("resource_id", problemDetail.get("question_id").toString());
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.favoriteCancelAltPath), map, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    problemDetail.put("isfav", "0");
                    tv_pros_detail_favorite.setBackgroundResource(R.drawable.icon_micro_detail_collect_def);
                    showToast(R.string.pro_detail_favorite_cancle_text);
                }
            });
        }
    }
    /**
     * 获得到问题的详细的信息
     */
    private void loadProblemDetail() {
        // The URL is the ask prefix plus the question id from answerMap, with order_type=3 added
        // when the intent's replies value is "1". Without intent data the id is absent, and string
        // concatenation appends "null". The response's data map goes to showProblemDetail.
        String sendPath = ApiUrls.makeHttpNet(ApiUrls.askPrefixPath) + answerMap.get("question_id");
        if ("1".equals(intentData.get("replies"))) {
            sendPath = ApiUrls.makeHttpNet(ApiUrls.askPrefixPath) + answerMap.get("question_id") + "?order_type=3";
        }
        OkHttpUtils.get(sendPath, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                showProblemDetail((Map<String, Object>) datainfomap.get("data"));
            }
        });
    }
    /**
     * 填充数据
     *
     * @param map 问题的详细信息
     */
    private void showProblemDetail(Map<String, Object> map) {
        // shareInfo is first reset to blanks, then filled from the question and, when the question
        // is answered, from the teacher's attachment. problemDetail keeps every returned key for
        // the favorite logic.
        if (map != null && !"".equals(map)) {
            shareInfo.put("content", "");
            shareInfo.put("imagePath", "");
            shareInfo.put("videoPath", "");
            shareInfo.put("stu_id", "" + map.get("published_uid"));
            shareInfo.put("tea_id", "");
            shareInfo.put("question_id", "" + map.get("question_id"));
            problemDetail.putAll(map);
            tv_prod_main_stu_grade.setText("" + map.get("grade_name"));
            tv_prod_main_stu_subject.setText("" + map.get("subject_name"));
            tv_prod_main_stu_createtime.setText("" + map.get("add_time"));
            // The display name falls back to published_username when published_nickname is empty;
            // the teacher's name below follows the same rule.
            if (map.get("published_nickname").toString() != null && !map.get("published_nickname").toString().equals("")) {
                tv_prod_main_stu_username.setText(map.get("published_nickname").toString());
            } else {
                tv_prod_main_stu_username.setText(map.get("published_username").toString());
            }
            if ("0".equals(map.get("isfav"))) {
                tv_pros_detail_favorite.setBackgroundResource(R.drawable.icon_micro_detail_collect_def);
            } else {
                tv_pros_detail_favorite.setBackgroundResource(R.drawable.icon_micro_detail_collect_check);
            }
            if (map.get("attach_info") != null && !((List<?>) map.get("attach_info")).isEmpty()) {
                List<Map<String, String>> listData = (List<Map<String, String>>) map.get("attach_info");
                // Only the first attachment entry is used. An empty list shows no attachment.
                stuAttachInfo = listData.get(0);
                // The student's attachment views become clickable (flag true), and stuAttachInfo
                // is what start() reads for the student's voice.
                setAttachInfo(listData.get(0), true);
                if (listData.get(0).get("imgUrl") != null && !"".equals(listData.get(0).get("imgUrl"))) {
                    shareInfo.put("imagePath", "" + ImageHelper.getProblemImagePath(listData.get(0).get("img_url")));
                }
            }
            tv_prod_main_stu_title.setText("" + map.get("question_title"));
            shareInfo.put("content", "" + map.get("question_title"));
            Picasso.with(context).load(ImageHelper.getSystemImagePath("" + map.get("published_head"), ApiUrls.imageAvatarSuffix)).placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default).into(civ_prod_main_stu_userimg);
            // replies selects the state. The string "1" shows the teacher's answer. "2", compared
            // after string conversion, shows "answering" and offers the answer box only to the
            // user whose id equals answer_uid. Anything else marks the question unsolved, with the
            // answer and reply hidden.
            if ("1".equals(map.get("replies"))) {
                ll_pro_detail_main_solve.setVisibility(View.VISIBLE);
                tv_prod_main_stu_solve.setText(R.string.minepro_title_solove_text);
                tv_prod_main_tea_createtime.setText("" + map.get("answer_add_time"));
                tv_prod_main_tea_title.setText("" + map.get("question_answer"));
                if (map.get("answer_nickname").toString() != null && !map.get("answer_nickname").toString().equals("")) {
                    tv_prod_main_tea_username.setText(map.get("answer_nickname").toString());
                } else {
                    tv_prod_main_tea_username.setText(map.get("answer_username").toString());
                }
                civ_prod_main_tea_userimg.setVisibility(View.VISIBLE);
                Picasso.with(context).load(ImageHelper.getSystemImagePath("" + map.get("answer_head"), ApiUrls.imageAvatarSuffix)).placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default).into(civ_prod_main_tea_userimg);
                if (map.get("answer_attach_info") != null) {
                    civ_prod_main_tea_userimg.setVisibility(View.VISIBLE);
                    // answer_attach_info is a single map, not a list like the student's
                    // attach_info. It becomes teaAttachInfo for teacher playback, and its
                    // video_url goes into shareInfo even when null.
                    teaAttachInfo = (Map<String, String>) map.get("answer_attach_info");
                    setAttachInfoTea(teaAttachInfo, true);
                    if (teaAttachInfo.get("imgUrl") != null && !"".equals(teaAttachInfo.get("imgUrl"))) {
                        shareInfo.put("imagePath", "" + ImageHelper.getProblemImagePath(teaAttachInfo.get("img_url")));
                    }
                    shareInfo.put("videoPath", teaAttachInfo.get("video_url"));
                }
                shareInfo.put("tea_id", "" + map.get("answer_uid"));
                // The answering teacher sees the follow-up input when there is no appended answer
                // yet, and the appended answer read-only once it exists. Every other viewer sees
                // only an existing appended answer, never the input.
                if (("" + map.get("answer_uid")).equals(BaseApplication.getUserInfo().getUserId())) {
                    String teacher_append_answer = map.get("teacher_append_answer") == null ? null : map.get("teacher_append_answer").toString();
                    if (teacher_append_answer == null || "".equals(teacher_append_answer)) {
                        rl_prod_call_back.setVisibility(View.VISIBLE);
                        ll_pro_detail_main_reply.setVisibility(View.GONE);
                    } else {
                        rl_prod_call_back.setVisibility(View.GONE);
                        ll_pro_detail_main_reply.setVisibility(View.VISIBLE);
                        tv_reply_time.setText(map.get("teacher_append_answer_datetime").toString());
                        tv_reply_content.setText(teacher_append_answer);
                    }
                } else {
                    rl_prod_call_back.setVisibility(View.GONE);
                    String teacher_append_answer = map.get("teacher_append_answer") == null ? null : map.get("teacher_append_answer").toString();
                    if (teacher_append_answer == null || "".equals(teacher_append_answer)) {
                        ll_pro_detail_main_reply.setVisibility(View.GONE);
                    } else {
                        ll_pro_detail_main_reply.setVisibility(View.VISIBLE);
                        tv_reply_time.setText(map.get("teacher_append_answer_datetime").toString());
                        tv_reply_content.setText(teacher_append_answer);
                    }
                }
            } else if ("2".equals("" + map.get("replies"))) {
                ll_pro_detail_main_solve.setVisibility(View.GONE);
                ll_pro_detail_main_reply.setVisibility(View.GONE);
                if (("" + map.get("answer_uid")).equals(BaseApplication.getUserInfo().getUserId())) {
                    rl_prod_answer.setVisibility(View.VISIBLE);
                }
                tv_prod_main_stu_solve.setText(R.string.minepro_choose_answering);
            } else {
                tv_prod_main_stu_solve.setText(R.string.minepro_title_no_solove_text);
                ll_pro_detail_main_solve.setVisibility(View.GONE);
                ll_pro_detail_main_reply.setVisibility(View.GONE);
            }
            // The rating block appears when rating is non-empty. A rating of "4" parses to 4 and
            // sets four stars on a bar disabled for input, and a non-numeric rating makes parseInt
            // throw. The describe.data entries are appended one per line, so contents "A" and "B"
            // give "A\nB".
            if (map.get("rating") != null && !"".equals(map.get("rating"))) {
                ll_prod_eval_main.setVisibility(View.VISIBLE);
                tv_prod_eval_stu_create_time.setText("" + map.get("comment_time"));
                tv_prod_eval_tea_eval_detail.setText("" + map.get("content"));
                rb_prod_stu_eval_level.setEnabled(false);
                rb_prod_stu_eval_level.setClickable(false);
                if (!"".equals(map.get("rating")) && map.get("rating") != null) {
                    int star = Integer.parseInt(map.get("rating").toString());
                    rb_prod_stu_eval_level.setRating(star);
                }
                List<Map<String, String>> describeList = (List<Map<String, String>>) ((Map<String, Object>) map.get("describe")).get("data");
                for (int i = 0; i < describeList.size(); i++) {
                    tv_prod_eval_tea_detail.append(describeList.get(i).get("content"));
                    if (i != describeList.size() - 1) {
                        tv_prod_eval_tea_detail.append("\n");
                    }
                }
            } else {
                ll_prod_eval_main.setVisibility(View.GONE);
            }
        } else {
            // Shown when the response carries no data map.
            showToast(R.string.minepro_choose_problem_data_abnormal);
        }
    }

    /**
     * Copies question_id into answerMap and replyMap, and order_id into answerMap. With no
     * parcelable in the intent, both maps stay without an id and intentData stays empty.
     */
    private void readIntentData() {
        BaseMapParcelable parcelable = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        if (parcelable != null) {
            intentData = parcelable.getParcelMap();
            answerMap.put("question_id", intentData.get("question_id"));
            answerMap.put("order_id", intentData.get("order_id"));
            replyMap.put("question_id", intentData.get("question_id"));
        }
    }

    /**
     * Tears down playback in order. Queued progress messages are dropped and the executor is shut
     * down so no new ones are posted. The player is then released and set to null, which the null
     * checks in start, pause and the getters rely on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayerController.StopAudioPlayer();
        progressHandler.removeMessages(UPDATE_PLAY_PROGRESS);
        stopProgressUpdata();
        releasePlayer();
        resetPlayerState();
    }

    /**
     * Accepts the picture when the result code, rather than the request code, is 1000 and the
     * CropperPath extra is present. It then does what the picture dialog's addPic does: stores
     * img_url and img_size, swaps the camera icon for the thumbnail and passes the path to the
     * picture dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000 && data != null) {
            String picPath = data.getStringExtra("CropperPath");
            if (picPath != null) {
                File imgfile = new File(picPath);
                answerMap.put("img_url", picPath);
                answerMap.put("img_size", "" + imgfile.length());
                iv_prod_answer_takepic.setVisibility(View.GONE);
                iv_prod_answer_takepic_img.setVisibility(View.VISIBLE);
                iv_prod_answer_takepic_img.setImageBitmap(ImageUtils.originalImg(imgfile));
                takePicDialog.setImagePath(picPath);
            }
        }
    }


    /**
     * Handles taps on the student's picture and video button. The picture opens full screen only
     * when its tag, which setAttachInfo sets to the full image path, is non-empty. The video
     * button's tag holds video_url, which is passed with a blank video_big_image to
     * MicroLessonPlayBackActivity.
     */
    View.OnClickListener stuImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pro_ivd_img:
                    if (v.getTag() != null && !"".equals(v.getTag().toString())) {
                        PhotoViewDialog photoViewDialog = PhotoViewDialog.newInstance(v.getTag().toString());
                        photoViewDialog.show(getSupportFragmentManager(), "photoviewdialog");
                    }
                    break;
                case R.id.cb_pro_ivd_img_play:
                    Map<String, Object> intentMap = new HashMap<>();
                    intentMap.put("video_url", v.getTag().toString());
                    intentMap.put("video_big_image", "");
                    accessNextPage(intentMap, MicroLessonPlayBackActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the student's attachment area from one attach_info entry. An image is shown from
     * imgUrl. A video without an image gets an emptied image view showing the video background.
     * The voice view needs both voice_url and voice_length, and the length text becomes the time
     * label. Example: with only video_url set, the image view shows the video background, the play
     * button appears and the voice view is hidden.
     */
    public void setAttachInfo(Map<String, String> mapData, boolean flag) {
        setClickableAllView(flag);
        if (mapData != null && !"".equals(mapData)) {
            if (mapData.get("imgUrl") != null && !"".equals(mapData.get("imgUrl"))) {
                iv_pro_ivd_img.setVisibility(View.VISIBLE);
                Picasso.with(context).load(ImageHelper.getProblemImagePath(mapData.get("imgUrl"))).placeholder(R.drawable.icon_problem_default).error(R.drawable.icon_problem_default).into(iv_pro_ivd_img);
                iv_pro_ivd_img.setTag(ImageHelper.getProblemImagePath(mapData.get("imgUrl")));
            } else {
                iv_pro_ivd_img.setVisibility(View.GONE);
            }
            if (mapData.get("video_url") != null && !"".equals(mapData.get("video_url"))) {
                if (iv_pro_ivd_img.getVisibility() != View.VISIBLE) {
                    iv_pro_ivd_img.setVisibility(View.VISIBLE);
                    iv_pro_ivd_img.setImageBitmap(null);
                    iv_pro_ivd_img.setImageURI(null);
                    iv_pro_ivd_img.setBackgroundResource(R.drawable.icon_prod_video_bg);
                }
                cb_pro_ivd_img_play.setVisibility(View.VISIBLE);
                cb_pro_ivd_img_play.setOnClickListener(stuImageClickListener);
                cb_pro_ivd_img_play.setTag(mapData.get("video_url"));
            } else {
                cb_pro_ivd_img_play.setVisibility(View.GONE);
            }
            if (mapData.get("voice_url") != null && !"".equals(mapData.get("voice_url")) && (mapData.get("voice_length") != null && !"".equals(mapData.get("voice_length")))) {
                sv_pro_soundview.setVisibility(View.VISIBLE);
                tv_time.setText(mapData.get("voice_length"));
            } else {
                sv_pro_soundview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same fill, with every attachment view made non-clickable.
     */
    public void setAttachInfo(Map<String, String> mapData) {
        setAttachInfo(mapData, false);
    }

    /**
     * flag true lets the video button, image and voice view take clicks. false detaches the
     * image's listener and makes the other two unclickable.
     */
    public void setClickableAllView(boolean flag) {
        cb_pro_ivd_img_play.setClickable(flag);
        if (flag) {
            iv_pro_ivd_img.setOnClickListener(stuImageClickListener);
        } else {
            iv_pro_ivd_img.setOnClickListener(null);
        }
        sv_pro_soundview.setClickable(flag);
    }

    /**
     * Resets the readiness flags and the player, then loads and prepares the source synchronously,
     * so start() can call mediaPlayer.start right after. An IOException is printed and not
     * rethrown.
     */
    public void prepareVideo(String path, String time) {
        resetPlayerState();
        mediaPlayer.reset();
        try {
            videoTime = time;
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        if (isPlaying()) {
        }
    }

    /**
     * Runs when a voice reaches its end, and after an error because the error listener returns
     * false. pause stops the player and the progress loop; then the playing side's label goes back
     * to its full length and its box is unchecked.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        pause();
        if (teaPlaying) {
            tv_tea_time.setText(teaAttachInfo.get("voice_length"));
        } else {
            tv_time.setText(stuAttachInfo.get("voice_length"));

        }
        if (teaPlaying) {
            cb_tea_play.setChecked(false);
        } else {
            cb_play.setChecked(false);
        }
    }

    /**
     * A zero width or height is ignored. Playback through startPlaybackIfReady needs this flag and
     * preparedFlag both set, so if both callbacks arrive, the second one starts it.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        videoSizeReady = true;
        if (preparedFlag && videoSizeReady) {
            startPlaybackIfReady();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        preparedFlag = true;
        if (preparedFlag && videoSizeReady) {
            startPlaybackIfReady();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetPlayerState() {
        preparedFlag = false;
        videoSizeReady = false;
    }

    private void startPlaybackIfReady() {
        start();
    }

    /**
     * Every start rebuilds playback: prepareVideo resets the player and prepares the chosen
     * source, so playback begins from the start rather than resuming. The source is voice_url
     * as-is when CommonUtils.getStringHttp accepts it, otherwise askServerUrl plus voice_url. The
     * progress loop starts just before mediaPlayer.start.
     */
    public void start() {
        if (mediaPlayer != null) {
            if (teaPlaying) {
                if (CommonUtils.getStringHttp(teaAttachInfo.get("voice_url").toString())) {
                    prepareVideo(teaAttachInfo.get("voice_url"), teaAttachInfo.get("voice_length"));
                } else {
                    prepareVideo(ApiUrls.askServerUrl + teaAttachInfo.get("voice_url"), teaAttachInfo.get("voice_length"));
                }
            } else {
                if (CommonUtils.getStringHttp(stuAttachInfo.get("voice_url").toString())) {
                    prepareVideo(stuAttachInfo.get("voice_url"), stuAttachInfo.get("voice_length"));
                } else {
                    prepareVideo(ApiUrls.askServerUrl + stuAttachInfo.get("voice_url"), stuAttachInfo.get("voice_length"));
                }
            }
            startProgressUpdate();
            mediaPlayer.start();
        }
    }

    /**
     * Stops the player rather than pausing it, which is why the next start prepares again. It also
     * ends the progress loop and resets the playing side's label to the full length.
     */
    public void pause() {
        if (mediaPlayer != null) {
            stopProgressUpdata();
            if (teaPlaying) {
                if (tv_tea_time != null)
                    tv_tea_time.setText(teaAttachInfo.get("voice_length"));
            } else {
                if (tv_time != null)
                    tv_time.setText(stuAttachInfo.get("voice_length"));
            }
            mediaPlayer.stop();
        }
    }

    /**
     * This getter, like getCurrentPosition and isPlaying below, returns a default (0 or false)
     * once the player has been released.
     */
    public int getDuration() {
        if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        return 0;
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        return 0;
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(pos);
    }

    public boolean isPlaying() {
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        return false;
    }

    /**
     * Any previous executor is stopped first, so only one progress loop runs at a time. The task
     * first fires after one second, then one second after each run ends. It only posts a message
     * and leaves the label update to progressHandler.
     */
    private void startProgressUpdate() {
        stopProgressUpdata();
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleWithFixedDelay(progressTask, 1, 1, TimeUnit.SECONDS);

    }

    /**
     * Does nothing when no loop is running. Otherwise it shuts the executor down and stops the
     * animation of the side named by teaPlaying. Because the click handlers switch teaPlaying
     * before calling pause, they stop the other side's animation themselves.
     */
    public void stopProgressUpdata() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
            if (teaPlaying) {
                teaSoundAnim.stop();
            } else {
                stuSoundAnim.stop();
            }
        }
    }

    /**
     *进度的处理机制
     */
    protected Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PLAY_PROGRESS:
                    getDuration();
                    int nCurentTime = getCurrentPosition();
                    String formatStr = DateTimeUtil.formatDateTime(nCurentTime, "mm:ss");
                    if (teaPlaying) {
                        tv_tea_time.setText(formatStr);
                    } else {
                        tv_time.setText(formatStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs on the executor thread, so it only posts a message and never touches views.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            progressHandler.sendEmptyMessage(UPDATE_PLAY_PROGRESS);
        }
    };

    /**
     * true means the teacher's voice is the current one; start, pause, onCompletion,
     * stopProgressUpdata and progressHandler all branch on it. The play-box handlers set it before
     * doing anything else.
     */
    private boolean teaPlaying = false;
    /**
     * Teacher-side twin of stuImageClickListener, for iv_pro_ivd_tea_img and
     * cb_pro_ivd_img_tea_play, whose tags setAttachInfoTea fills.
     */
    View.OnClickListener teaImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pro_ivd_tea_img:
                    if (v.getTag() != null && !"".equals(v.getTag().toString())) {
                        PhotoViewDialog photoViewDialog = PhotoViewDialog.newInstance(v.getTag().toString());
                        photoViewDialog.show(getSupportFragmentManager(), "photoviewdialog");
                    }
                    break;
                case R.id.cb_pro_ivd_img_tea_play:
                    Map<String, Object> intentMap = new HashMap<>();
                    intentMap.put("video_url", v.getTag().toString());
                    intentMap.put("video_big_image", "");
                    accessNextPage(intentMap, MicroLessonPlayBackActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies the same rules as setAttachInfo to the teacher's views, with the voice length going
     * to tv_tea_time.
     */
    public void setAttachInfoTea(Map<String, String> mapData, boolean flagTea) {
        setClickableAllViewTea(flagTea);
        if (mapData != null && !"".equals(mapData)) {
            if (mapData.get("imgUrl") != null && !"".equals(mapData.get("imgUrl"))) {
                iv_pro_ivd_tea_img.setVisibility(View.VISIBLE);
                Picasso.with(context).load(ImageHelper.getProblemImagePath(mapData.get("imgUrl"))).placeholder(R.drawable.icon_problem_default).error(R.drawable.icon_problem_default).into(iv_pro_ivd_tea_img);
                iv_pro_ivd_tea_img.setTag(ImageHelper.getProblemImagePath(mapData.get("imgUrl")));
            } else {
                iv_pro_ivd_tea_img.setVisibility(View.GONE);
            }
            if (mapData.get("video_url") != null && !"".equals(mapData.get("video_url"))) {
                if (iv_pro_ivd_tea_img.getVisibility() != View.VISIBLE) {
                    iv_pro_ivd_tea_img.setVisibility(View.VISIBLE);
                    iv_pro_ivd_tea_img.setImageBitmap(null);
                    iv_pro_ivd_tea_img.setImageURI(null);
                    iv_pro_ivd_tea_img.setBackgroundResource(R.drawable.icon_prod_video_bg);
                }
                cb_pro_ivd_img_tea_play.setVisibility(View.VISIBLE);
                cb_pro_ivd_img_tea_play.setOnClickListener(teaImageClickListener);
                cb_pro_ivd_img_tea_play.setTag(mapData.get("video_url"));
            } else {
                cb_pro_ivd_img_tea_play.setVisibility(View.GONE);
            }
            if (mapData.get("voice_url") != null && !"".equals(mapData.get("voice_url")) && (mapData.get("voice_length") != null && !"".equals(mapData.get("voice_length")))) {
                sv_pro_tea_soundview.setVisibility(View.VISIBLE);
                tv_tea_time.setText(mapData.get("voice_length"));
            } else {
                sv_pro_tea_soundview.setVisibility(View.GONE);
            }
        }
    }

    public void setAttachInfoTea(Map<String, String> mapData) {
        setAttachInfoTea(mapData, false);
    }

    /**
     * Teacher-side counterpart of setClickableAllView.
     */
    public void setClickableAllViewTea(boolean flagTea) {
        cb_pro_ivd_img_tea_play.setClickable(flagTea);
        if (flagTea) {
            iv_pro_ivd_tea_img.setOnClickListener(teaImageClickListener);
        } else {
            iv_pro_ivd_tea_img.setOnClickListener(null);
        }
        sv_pro_tea_soundview.setClickable(flagTea);
    }

    /**
     * The enum Qiniu type. 一个类型
     */
    public enum QiniuType {/**音频*/SOUND, /**图片*/IMG, /**视频*/VIDEO}
    /******** 关于分享按钮的设置 */
    private PopupWindow sharePopup;
    /**
     * Holds the share layout inflated in initData; the four views below are found inside it.
     */
    private View shareView;
    private LinearLayout shareLayout;
    private ImageButton qqButton;
    private ImageButton weixinButton;
    private CheckBox reportCheckBox;

}
