/*
 * Shows one attachment, made of an image, a video behind a play button and a voice clip, from a
 * layout that is inflated and added as this view's child. Both setAttachInfo overloads read a map
 * with the keys imgUrl, localImg, vedio_url, voice_url and voice_length. From it they choose a
 * local URI, a Picasso network load or a placeholder, set which parts are visible, and store the
 * image and video paths as view tags. The shared clickListener reads those tags to open a photo
 * viewer or a video player. A long press shows the delete button only when the last call marked
 * the image local, and tapping it calls the registered ImageDeleteListener. The image and
 * play-button click listeners are attached only by setAttachInfo, so those taps do nothing before
 * it runs.
 */
package com.velmerix.mobile.problem.student.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.multimedia.player.VideoPlayerActivity;
import com.velmerix.mobile.problem.student.activity.PhotoWatchActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片、视频、声音附件展示控件
 */
public class ImgVideoSoundView extends LinearLayout {

    // 布局文件
    private View                   rootView;
    // 图片
    private ImageView imageView;
    /**
     * Shown by a long press on a local image, hidden by any image tap; its click goes to
     * deleteListener.
     */
    private ImageView deleteButton;
    /**
     * A CheckBox used as the video play button; its tag carries the video path that the click
     * handler passes to the player.
     */
    private CheckBox  videoPlayButton;
    // 声音
    private SoundView              soundView;
    // 图片长按删除接口
    private ImageDeleteListener    deleteListener;
    // 是否是本地图片
    private boolean                localImg       = false;

    /**
     * Each image tap stores the previewed path here under the key imgPath.
     */
    private Map<String, String>    imgInfo        = new HashMap<String, String>();

    /**
     * All three constructors call initView, so the child views exist whichever way the view is
     * built.
     */
    public ImgVideoSoundView(Context context) {
        super(context);
        initView(context);
    }

    public ImgVideoSoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ImgVideoSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 初始化控件
    private void initView(Context context) {
        // Inflated without a parent and then added through addView below, so the layout's root
        // layout params are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.pro_imgvideosound_main, null);
        imageView = (ImageView) rootView.findViewById(R.id.iv_pro_ivd_img);
        deleteButton = (ImageView) rootView.findViewById(R.id.iv_pro_ivd_img_delete);
        videoPlayButton = (CheckBox) rootView.findViewById(R.id.cb_pro_ivd_video_play);
        soundView = (SoundView) rootView.findViewById(R.id.sv_pro_soundview);
        // Returning true consumes the long press, so no short click fires after it and the delete
        // button is not hidden again right away.
        imageView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (localImg) { // 本地图片才能删除
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // The delete button's listener is set once here, while the image and play-button listeners
        // are set in setAttachInfo.
        deleteButton.setOnClickListener(clickListener);
        this.addView(rootView);
    }

    // 设置信息
    public void setAttachInfo(List<Map<String, String>> listData) {
        // Only the first element is used. An empty list or a null first element leaves the view
        // unchanged.
        Map<String, String> mapData = listData.isEmpty() ? null : listData.get(0);
        // 首先判断key值对应的值不为空
        if ((mapData != null) && (!"".equals(mapData))) {
            // Both the bitmap and the URI are cleared so a reused view does not keep showing the
            // previous attachment while the new one loads.
            imageView.setImageBitmap(null);
            imageView.setImageURI(null);
            // 传入的图片路径为空
            if ((mapData.get("imgUrl") == null) || ("".equals(mapData.get("imgUrl")))) {
                // A null tag means a tap on the image opens no preview, because the click handler
                // checks the tag first.
                imageView.setTag(null);
                if ((mapData.get("vedio_url") != null) && !"".equals(mapData.get("vedio_url"))) {
                    imageView.setVisibility(View.VISIBLE);
                    // A video without an image still shows the image area, with the default icon
                    // as its background behind the play button.
                    imageView.setBackgroundResource(R.drawable.icon_pro_adapter_default);
                    videoPlayButton.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                    videoPlayButton.setVisibility(View.GONE);
                }
                // localImg is still read here although there is no image; it decides below whether
                // voice_url is used unchanged.
                if ("true".equals(mapData.get("localImg"))) { // 本地图片
                    localImg = true;
                } else {
                    localImg = false;
                }
            } else if ("true".equals(mapData.get("localImg"))) { // 本地图片
                // A local path is parsed straight into a URI and kept unchanged as the preview
                // tag.
                localImg = true;
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(mapData.get("imgUrl")));
                imageView.setTag(mapData.get("imgUrl"));
                if ((mapData.get("vedio_url") == null) || "".equals(mapData.get("vedio_url"))) {
                    videoPlayButton.setVisibility(View.GONE);
                }
            } else { // 网络图片显示方式
                localImg = false;
                imageView.setVisibility(View.VISIBLE);
                // When getStringHttp accepts the path it is loaded as given; otherwise
                // resourceBaseUrl is prefixed. imageSuffix goes only on the load URL: for imgUrl
                // "a/b.jpg" Picasso loads resourceBaseUrl + "a/b.jpg" + imageSuffix while the tag
                // holds resourceBaseUrl + "a/b.jpg".
                if (StringUtils.getStringHttp(mapData.get("imgUrl").toString())) {
                    // The same default icon serves as placeholder while loading and as the error
                    // image.
                    Picasso.with(getContext()).load(mapData.get("imgUrl") + ApiUrls.imageSuffix).placeholder(R.drawable.icon_pro_adapter_default)
                            .error(R.drawable.icon_pro_adapter_default).into(imageView);
                    imageView.setTag(mapData.get("imgUrl"));
                } else {
                    Picasso.with(getContext()).load(ApiUrls.resourceBaseUrl + mapData.get("imgUrl") + ApiUrls.imageSuffix)
                            .placeholder(R.drawable.icon_pro_adapter_default).error(R.drawable.icon_pro_adapter_default).into(imageView);
                    imageView.setTag(ApiUrls.resourceBaseUrl + mapData.get("imgUrl"));
                }
                if ((mapData.get("vedio_url") != null) && !"".equals(mapData.get("vedio_url"))) {
                    imageView.setVisibility(View.VISIBLE);
                    videoPlayButton.setVisibility(View.VISIBLE);
                } else {
                    videoPlayButton.setVisibility(View.GONE);
                }
            }

            // The voice player is shown only when both voice_url and voice_length are non-empty;
            // either one missing hides it.
            if ((mapData.get("voice_url") != null) && !"".equals(mapData.get("voice_url"))
                    && (mapData.get("voice_length") != null && !"".equals(mapData.get("voice_length")))) {// 声音路径不为空
                soundView.setVisibility(View.VISIBLE);
                // Local attachments pass voice_url unchanged; remote ones get the same
                // resourceBaseUrl prefix rule as the image.
                if (localImg) {
                    soundView.initAudioPlayer(soundView, mapData.get("voice_url"), mapData.get("voice_length"));
                } else {
                    if (StringUtils.getStringHttp(mapData.get("voice_url").toString())) {
                        soundView.initAudioPlayer(soundView, mapData.get("voice_url"), mapData.get("voice_length"));
                    } else {
                        soundView.initAudioPlayer(soundView, ApiUrls.resourceBaseUrl + mapData.get("voice_url"), mapData.get("voice_length"));
                    }
                }
            } else { // 声音路径为空
                soundView.setVisibility(View.GONE);
            }
            // The tag holds the video URL; it is null only when the play button is hidden.
            videoPlayButton.setTag(mapData.get("vedio_url"));
            // Set on every call; the same shared listener instance simply replaces itself.
            videoPlayButton.setOnClickListener(clickListener);
            imageView.setOnClickListener(clickListener);
        }
    }
    /**
     * Same steps as the list overload, applied directly to one map; a null map leaves the view
     * unchanged. Edits to one overload need the same change in the other.
     */
    public void setAttachInfo(Map<String, String> mapData) {
        // 首先判断key值对应的值不为空
        if ((mapData != null) && (!"".equals(mapData))) {
            imageView.setImageBitmap(null);
            imageView.setImageURI(null);
            // 传入的图片路径为空
            if ((mapData.get("imgUrl") == null) || ("".equals(mapData.get("imgUrl")))) {
                imageView.setTag(null);
                if ((mapData.get("vedio_url") != null) && !"".equals(mapData.get("vedio_url"))) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(R.drawable.icon_pro_adapter_default);
                    videoPlayButton.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                    videoPlayButton.setVisibility(View.GONE);
                }
                if ("true".equals(mapData.get("localImg"))) { // 本地图片
                    localImg = true;
                } else {
                    localImg = false;
                }
            } else if ("true".equals(mapData.get("localImg"))) { // 本地图片
                localImg = true;
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(mapData.get("imgUrl")));
                imageView.setTag(mapData.get("imgUrl"));
                if ((mapData.get("vedio_url") == null) || "".equals(mapData.get("vedio_url"))) {
                    videoPlayButton.setVisibility(View.GONE);
                }
            } else { // 网络图片显示方式
                localImg = false;
                imageView.setVisibility(View.VISIBLE);
                if (StringUtils.getStringHttp(mapData.get("imgUrl").toString())) {
                    Picasso.with(getContext()).load(mapData.get("imgUrl") + ApiUrls.imageSuffix).placeholder(R.drawable.icon_pro_adapter_default)
                            .error(R.drawable.icon_pro_adapter_default).into(imageView);
                    imageView.setTag(mapData.get("imgUrl"));
                } else {
                    Picasso.with(getContext()).load(ApiUrls.resourceBaseUrl + mapData.get("imgUrl") + ApiUrls.imageSuffix)
                            .placeholder(R.drawable.icon_pro_adapter_default).error(R.drawable.icon_pro_adapter_default).into(imageView);
                    imageView.setTag(ApiUrls.resourceBaseUrl + mapData.get("imgUrl"));
                }
                if ((mapData.get("vedio_url") != null) && !"".equals(mapData.get("vedio_url"))) {
                    imageView.setVisibility(View.VISIBLE);
                    videoPlayButton.setVisibility(View.VISIBLE);
                } else {
                    videoPlayButton.setVisibility(View.GONE);
                }
            }

            if ((mapData.get("voice_url") != null) && !"".equals(mapData.get("voice_url"))
                    && (mapData.get("voice_length") != null && !"".equals(mapData.get("voice_length")))) {// 声音路径不为空
                soundView.setVisibility(View.VISIBLE);
                if (localImg) {
                    soundView.initAudioPlayer(soundView, mapData.get("voice_url"), mapData.get("voice_length"));
                } else {
                    if (StringUtils.getStringHttp(mapData.get("voice_url").toString())) {
                        soundView.initAudioPlayer(soundView, mapData.get("voice_url"), mapData.get("voice_length"));
                    } else {
                        soundView.initAudioPlayer(soundView, ApiUrls.resourceBaseUrl + mapData.get("voice_url"), mapData.get("voice_length"));
                    }
                }
            } else { // 声音路径为空
                soundView.setVisibility(View.GONE);
            }
            videoPlayButton.setTag(mapData.get("vedio_url"));
            videoPlayButton.setOnClickListener(clickListener);
            imageView.setOnClickListener(clickListener);
        }
    }
    // 监听
    private View.OnClickListener   clickListener  = new View.OnClickListener() {
                                                      // One handler for the image, the delete button and
                                                      // the play button, dispatched by view id.
                                                      public void onClick(View v) {
                                                          switch (v.getId()) {
                                                              case R.id.iv_pro_ivd_img:
                                                                  // Any image tap hides the delete button, so a long
                                                                  // press followed by a short tap dismisses it without
                                                                  // deleting.
                                                                  deleteButton.setVisibility(View.GONE);
                                                                  // 图片预览activity
                                                                  if (v.getTag() != null) {
                                                                      imgInfo.put("imgPath", v.getTag().toString());
                                                                      // The view's context is cast to BaseActivity, so
                                                                      // this view must be hosted in a BaseActivity for the
                                                                      // preview to open.
                                                                      Intent intentPhoto = new Intent(rootView.getContext(), PhotoWatchActivity.class);
                                                                      intentPhoto.putExtra("imgPath", v.getTag().toString());
                                                                      ((BaseActivity) rootView.getContext()).startActivity(intentPhoto);
                                                                  }
                                                                  break;
                                                              case R.id.iv_pro_ivd_img_delete:
                                                                  // The button is hidden before the callback; the view
                                                                  // does not clear the image itself, which is left to
                                                                  // the listener.
                                                                  deleteButton.setVisibility(View.GONE);
                                                                  if (deleteListener != null) {
                                                                      deleteListener.deleteImage();
                                                                  }
                                                                  break;
                                                              case R.id.cb_pro_ivd_video_play:// 播放视频
                                                                  Intent intent = new Intent(rootView.getContext(), VideoPlayerActivity.class);
                                                                  // Relies on the tag from setAttachInfo; the play
                                                                  // button is visible only when that tag holds a video
                                                                  // path.
                                                                  intent.putExtra("url", v.getTag().toString());
                                                                  // FLAG_ACTIVITY_NEW_TASK starts the player activity
                                                                  // in a new task.
                                                                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                  ((BaseActivity) rootView.getContext()).startActivity(intent);
                                                                  break;
                                                              default:
                                                                  break;
                                                          }
                                                      }
                                                  };

    /*
     * 图片删除接口
     */
    public interface ImageDeleteListener {

        public void deleteImage();
    }

    /*
     * 播放状态接口
     */
    public interface PlaybackListener {

        public void play();

        public void stop();
    }

    /**
     * 设置图片删除监听器
     * 
     * @param listener 图片删除监听器
     */
    public void setOnImageDeleteListener(ImageDeleteListener listener) {
        // Only one listener is kept; null is accepted because the delete click checks for it.
        deleteListener = listener;
    }

    public void stopSoundView() {
        // Forwards to the inner SoundView's stopAudition with true, letting the host stop the
        // voice clip.
        soundView.stopAudition(true);
    }
}
