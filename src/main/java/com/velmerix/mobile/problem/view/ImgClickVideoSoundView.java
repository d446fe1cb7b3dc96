/*
 * A compound view that shows a question's attachment as an optional thumbnail image, a video play
 * checkbox and a SoundView voice player, all taken from one inflated layout. setAttachInfo first
 * sets clickability, then decides each part's visibility from string fields in the map. The image
 * is shown when "imgUrl" is non-empty. The play checkbox is shown when "video_url" is non-empty,
 * and the video URL is stored as its tag for the click listener. The voice player is shown only
 * when both voice fields are present.
 */
package com.velmerix.mobile.problem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmerix.util.CommonUtils;
import com.velmerix.util.ImageHelper;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * this view used to show question abstract view;
 *
 */
public class ImgClickVideoSoundView extends LinearLayout {

    private View rootView;
    /** 放置图片的imageview */
    private ImageView thumbnailView;
    private CheckBox playCheckBox;
    private SoundView soundView;

    public ImgClickVideoSoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ImgClickVideoSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImgClickVideoSoundView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated without a parent and then added as this view's only child, so
        // every child lookup goes through rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.imgvideosound_main, null);
        thumbnailView = (ImageView) rootView.findViewById(R.id.iv_pro_ivd_img);
        playCheckBox = (CheckBox) rootView.findViewById(R.id.cb_pro_ivd_img_play);
        soundView = (SoundView) rootView.findViewById(R.id.sv_pro_soundview);
        // The listener is attached here so the checkbox reacts even before any data is bound;
        // setAttachInfo attaches it again on each video bind.
        playCheckBox.setOnClickListener(playClickListener);
        addView(rootView);
    }

    /**
     * 设置四个view的显示和点击监听事件；
     * @param mapData 包含这三个view的显示内容，暂时定为
     *                imgUrl
     *                video_url
     *                voice_url
     *                voice_length；
     */
    public void setAttachInfo(Map<String, String> mapData, boolean flag) {

        // Clickability is applied before the null check, so even a null map still enables or
        // disables the play and voice controls.
        setClickableAllView(flag);
        if (mapData == null || "".equals(mapData)) {

            // A null map leaves every child at the visibility and content of the previous bind.
            return;
        }
        boolean hasVideo = false;
        // The image check runs first so that the video branch below can tell from the thumbnail's
        // visibility whether an image was found in this bind.
        if (mapData.get("imgUrl") != null && !"".equals(mapData.get("imgUrl"))) {
            // 显示imgView
            thumbnailView.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                   .load(ImageHelper.getProblemImagePath(mapData.get("imgUrl")))
                   .placeholder(R.drawable.icon_problem_default)
                   .error(R.drawable.icon_problem_default)
                   .into(thumbnailView);
        } else {
            // 不显示，gone
            thumbnailView.setVisibility(View.GONE);
        }

        if (mapData.get("video_url") != null && !"".equals(mapData.get("video_url"))) {
            hasVideo = true;
            // With a video but no image, the thumbnail becomes a plain video background; clearing
            // the bitmap and URI keeps a reused view from showing an earlier picture over that
            // background.
            if (hasVideo && thumbnailView.getVisibility() != View.VISIBLE) {
                // 显示背景（这时只有视频）
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setImageBitmap(null);
                thumbnailView.setImageURI(null);
                thumbnailView.setBackgroundResource(R.drawable.icon_prod_video_bg);
            }
            // 显示视频播放按钮
            playCheckBox.setVisibility(View.VISIBLE);
            playCheckBox.setOnClickListener(playClickListener);
            // The click listener reads this tag, so a click is only meaningful after a bind that
            // had a video URL.
            playCheckBox.setTag(mapData.get("video_url"));
        } else {
            // gone
            playCheckBox.setVisibility(View.GONE);
        }

        // Both voice_url and voice_length must be non-empty; either one missing hides the voice
        // player.
        if (mapData.get("voice_url") != null && !"".equals(mapData.get("voice_url"))
            && mapData.get("voice_length") != null && !"".equals(mapData.get("voice_length"))) {

            soundView.setVisibility(View.VISIBLE);
            // When CommonUtils.getStringHttp accepts the URL it is passed unchanged; otherwise
            // ApiUrls.askServerUrl is prefixed to it, for example a relative path becomes
            // askServerUrl followed by that path.
            if (CommonUtils.getStringHttp(mapData.get("voice_url").toString())) {
                soundView.initAudioPlayer(soundView, mapData.get("voice_url"), mapData.get("voice_length"));
            } else {
                soundView.initAudioPlayer(soundView, ApiUrls.askServerUrl + mapData.get("voice_url"), mapData.get("voice_length"));
            }
        } else {
            soundView.setVisibility(View.GONE);
        }
    }

    public void setAttachInfo(Map<String, String> mapData) {
        // The one-argument form binds with every control left unclickable.
        setAttachInfo(mapData, false);
    }

    View.OnClickListener playClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_pro_ivd_img_play://视频播放按钮
                    Map<String, Object> intentMap = new HashMap<String, Object>();
                    // Calls toString on the tag, so this needs setAttachInfo to have stored a
                    // video URL first; a null tag would throw here.
                    intentMap.put("video_url", v.getTag().toString());
                    // The large-image entry is always the empty string in this map.
                    intentMap.put("video_big_image", "");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 设置这三个view的点击是否可点击。暂定若有则可点
     * @param b 是否可点
     */
    public void setClickableAllView(boolean b) {
        // SoundView overrides setClickable to pass the flag to its own play checkbox, so this also
        // turns voice playback on or off.
        playCheckBox.setClickable(b);
        soundView.setClickable(b);
    }
}
