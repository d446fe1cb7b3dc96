/*
 * A compound view that shows a product or question attachment as an optional thumbnail image, a
 * video play checkbox and a SoundView voice player from one inflated layout. setAttachInfo sets
 * clickability first, then decides each part's visibility from string fields in the map. It stores
 * the resolved image path as the thumbnail's tag. When clicks are enabled, tapping the thumbnail
 * opens a PhotoViewDialog for that path. The nested PlaybackControl interface is the callback type
 * that SoundView holds.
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
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.dialog.PhotoViewDialog;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * this view used to show details of prodcut,combine image,video,soundview's logic relation;
 *
 */

public class ImgVideoSoundView extends LinearLayout {

    private View rootView;
    /** 放置图片的imageview */
    private ImageView thumbnailView;
    private CheckBox playCheckBox;
    private SoundView soundView;

    public ImgVideoSoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ImgVideoSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImgVideoSoundView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.imgvideosound_main, null);
        thumbnailView = (ImageView) rootView.findViewById(R.id.iv_pro_ivd_img);
        playCheckBox = (CheckBox) rootView.findViewById(R.id.cb_pro_ivd_img_play);
        soundView = (SoundView) rootView.findViewById(R.id.sv_pro_soundview);
        // The play checkbox shares clickListener with the thumbnail; the listener's switch only
        // acts on the thumbnail id.
        playCheckBox.setOnClickListener(clickListener);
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

        // Clickability goes first because setClickableAllView also attaches or removes the
        // thumbnail's click listener, even when the map is null.
        setClickableAllView(flag);
        if (mapData == null || "".equals(mapData)) {

            // A null map leaves every child at the visibility, content and tag of the previous
            // bind.
            return;
        }
        boolean hasVideo = false;
        if (mapData.get("imgUrl") != null && !"".equals(mapData.get("imgUrl"))) {
            // 显示imgView
            thumbnailView.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                   .load(ImageHelper.getProblemImagePath(mapData.get("imgUrl")))
                   .placeholder(R.drawable.icon_problem_default)
                   .error(R.drawable.icon_problem_default)
                   .into(thumbnailView);
            // The tag stores the same resolved path that Picasso loads, and the click listener
            // opens the large-image dialog from it.
            thumbnailView.setTag(ImageHelper.getProblemImagePath(mapData.get("imgUrl")));
        } else {
            // 不显示，gone
            thumbnailView.setVisibility(View.GONE);
        }

        if (mapData.get("video_url") != null && !"".equals(mapData.get("video_url"))) {
            hasVideo = true;
            // With a video but no image, the thumbnail turns into a plain video background and
            // the image tag of an earlier bind is cleared.
            if (hasVideo && thumbnailView.getVisibility() != View.VISIBLE) {
                // 显示背景（这时只有视频）
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setTag(null);
                thumbnailView.setImageBitmap(null);
                thumbnailView.setImageURI(null);
                thumbnailView.setBackgroundResource(R.drawable.icon_prod_video_bg);
            }
            // 显示视频播放按钮
            playCheckBox.setVisibility(View.VISIBLE);
            playCheckBox.setOnClickListener(clickListener);
            // The video URL is stored as the checkbox tag.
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
            // When CommonUtils.getStringHttp accepts the URL it is used unchanged; otherwise
            // ApiUrls.askServerUrl is put in front of it.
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
        // The one-argument form binds with clicks off, so the thumbnail gets no listener and
        // cannot open the dialog.
        setAttachInfo(mapData, false);
    }

    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pro_ivd_img:
                    // 图片点击，会弹出大图遮罩
                    if (v.getTag() != null && !"".equals(v.getTag().toString())) {
                        PhotoViewDialog photoViewDialog = PhotoViewDialog.newInstance(v.getTag().toString());
                        // The cast requires this view to be inflated from a BaseActivity context;
                        // any other context throws ClassCastException on click.
                        photoViewDialog.show(
                          ((BaseActivity) rootView.getContext()).getSupportFragmentManager(),
                          "photoviewdialog");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Attaching or removing the thumbnail listener here is the only thing that enables or disables
     * the large-image dialog.
     */
    public void setClickableAllView(boolean b) {
        playCheckBox.setClickable(b);
        if (b) {
            thumbnailView.setOnClickListener(clickListener);
        } else {
            thumbnailView.setOnClickListener(null);
        }
        // SoundView's setClickable override passes this flag on to its play checkbox.
        soundView.setClickable(b);
    }

    /**
     * SoundView holds one of these as its playback listener and calls stop() from stopAudition.
     */
    public interface PlaybackControl {

        void play();

        void stop();
    }
}
