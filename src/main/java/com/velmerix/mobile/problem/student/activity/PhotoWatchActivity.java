/*
 * Shows one image, given by the imgPath intent extra, in a zoomable view and closes when its
 * container is tapped. Unless the isLocal extra is exactly "true", Picasso loads the path into the
 * view, and the progress bar is hidden once the load succeeds or fails. Otherwise a HandlerThread
 * started in initData decodes the file through ImageUtils.originalImg and hands the bitmap back by
 * posting to the image view. initData relies on initLayout having already injected the views, and
 * onDestroy quits the background thread's looper.
 */
package com.velmerix.mobile.problem.student.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.image.ImageUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.customview.ZoomImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PhotoWatchActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_photo_view_id)
    ZoomImageView       iv_photo_view_id;
    @InjectView(R.id.pb_photowatch_dialog)
    ProgressBar         pb_photowatch_dialog;
    @InjectView(R.id.rl_photo_view)
    RelativeLayout      rl_photo_view;
    /**
     * Posts work to the looper of the background thread; it is non-null only once initData has
     * run.
     */
    private   Handler                backgroundHandler;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.photowatch_dialog);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        HandlerThread backgroundThread = new HandlerThread("backgroundThread");
        backgroundThread.start();
        SetBaseEmptyDataIdVisible();
        // getLooper is called after start, since a HandlerThread only has a looper once it is
        // running.
        backgroundHandler = new Handler(backgroundThread.getLooper());

        pb_photowatch_dialog.setVisibility(View.VISIBLE);
        // Comparing against the literal keeps a missing extra on the Picasso branch instead of
        // throwing.
        if (!"true".equals(getIntent().getStringExtra("isLocal"))) {
            Picasso.with(context).load(getIntent().getStringExtra("imgPath")).into(
                    iv_photo_view_id, new Callback() {
                        @Override
                        public void onSuccess() {
                            pb_photowatch_dialog.setVisibility(View.GONE);
                            iv_photo_view_id.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            pb_photowatch_dialog.setVisibility(View.GONE);
                            iv_photo_view_id.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // Decode the local file off the UI thread, then show it on the view's thread
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ImageUtils.originalImg(new File(getIntent().getStringExtra("imgPath")));
                    // setImageBitmap has to run on the UI thread, so the decoded bitmap is posted
                    // to the view rather than set here on the background thread.
                    iv_photo_view_id.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                iv_photo_view_id.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initView() {
        rl_photo_view.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper ends the background thread and drops any decode still queued; the
        // null check covers a destroy before initData created the handler.
        if (backgroundHandler != null) {
            backgroundHandler.getLooper().quit();
        }
        super.onDestroy();
    }
}
