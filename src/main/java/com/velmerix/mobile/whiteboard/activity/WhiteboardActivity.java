/*
 * Base screen for a paged drawing board. A ViewPager holds WhiteboardView pages, and a tool bar
 * plus three lazily built popups set shared static paint state (color mode, stroke size, gesture
 * flag). Page and tool actions are mirrored to a peer as string maps through messageSender.
 * initViews builds two starting pages; after a 500 ms delay it wires the buttons, which all route
 * through onClick by an Integer tag, and records the board size once. Pictures go from pick or
 * capture through onActivityResult and a crop to the current page, with photoPath carrying the
 * file between steps. Behavior splits on user group "2" and on whether the instance is a
 * WhiteboardStudentActivity.
 */
package com.velmerix.mobile.whiteboard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.whiteboard.adapter.ViewPagerAdapter;
import com.velmerix.mobile.whiteboard.constants.WhiteboardKeys;
import com.velmerix.mobile.whiteboard.dialog.UpLoadImageDialog;
import com.velmerix.mobile.whiteboard.stream.WhiteboardChatSession;
import com.velmerix.mobile.whiteboard.view.BitmapPoolFactory;
import com.velmerix.mobile.whiteboard.view.Colors;
import com.velmerix.mobile.whiteboard.view.WhiteboardView;
import com.velmerix.util.CommonUtils;
import com.velmerix.util.FileUtils;
import com.velmerix.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import org.apache.commons.pool2.ObjectPool;

public abstract class WhiteboardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it. It is created once in the delayed setup from the first
     * measured board size, and onDestroy clears it without nulling it.
     */
    public static ObjectPool bitmapPool;
    /**
     * When true, dispatchTouchEvent keeps the pager from taking touches, and updateGestureButton
     * refreshes the current page's paint view. The pen and eraser set it true; the office-file and
     * student-image actions set it false.
     */
    public static boolean gestureEnabled = true;
    /**
     * Gates outgoing stroke messages in pageCallback. Together with the student check, it also
     * gates prev-button updates and touch routing.
     */
    public static boolean messageSyncEnabled = true;
    /**
     * Current Colors.Palette mode read by the pages; it is ERASE while the eraser is active.
     * previousPaintMode keeps the pen color to restore when the pen is chosen again.
     */
    public static int paintMode = Colors.Palette.BLACK;
    public static int previousPaintMode = Colors.Palette.BLACK;
    /**
     * Stroke width for whichever tool is active. The pen seek bar sets it with a floor of 2, and
     * the eraser overwrites it with eraseSize, which has a floor of 10.
     */
    public static int penSize = 2; //画笔默认尺寸
    public static int eraseSize = 10;
    /**
     * Static and nulled in onDestroy. The delayed setup runnable checks it for null, so a run
     * after destroy does nothing.
     */
    protected static ViewPager viewPager = null;
    /**
     * Measured from the pager only while still 0 and never reset here, so later instances keep the
     * first size. Each stroke message carries it so the receiver can scale.
     */
    public static int whiteboardWidth = 0;
    public static int whiteboardHeight = 0;
    //页面放大比例~~
    public static float widthRatio = 1.0f;
    /**
     * Local board size divided by the sender's, set by getDisplayParams. Both ratios stay 1.0
     * until a message is scaled.
     */
    public static float heightRatio = 1.0f;
    /**
     * Filled by the generated ViewBinder. They are null before binding and after unbind.
     */
    @Bind(R.id.cb_whiteboard_paint_tools_unfold_id)
    protected CheckBox cb_whiteboard_paint_tools_unfold_id;
    @Bind(R.id.rg_whiteboard_paint_tools_group_id)
    protected RadioGroup rg_whiteboard_paint_tools_group_id;
    @Bind(R.id.rb_whiteboard_paint_tools_pen_id)
    protected RadioButton rb_whiteboard_paint_tools_pen_id;
    @Bind(R.id.rb_whiteboard_paint_tools_erase_id)
    protected RadioButton rb_whiteboard_paint_tools_erase_id;
    @Bind(R.id.rb_whiteboard_paint_tools_image_id)
    protected RadioButton rb_whiteboard_paint_tools_image_id;
    @Bind(R.id.rb_whiteboard_paint_tools_addpage_id)
    protected RadioButton rb_whiteboard_paint_tools_addpage_id;
    @Bind(R.id.rb_whiteboard_paint_tools_gesture_id)
    protected RadioButton rb_whiteboard_paint_tools_gesture_id;
    @Bind(R.id.imb_whiteboard_paint_pagelayout_prev_id)
    protected ImageButton imb_whiteboard_paint_pagelayout_prev_id = null;
    @Bind(R.id.tv_whiteboard_paint_pagelayout_countpage_id)
    protected TextView tv_whiteboard_paint_pagelayout_countpage_id = null;
    @Bind(R.id.imb_whiteboard_paint_pagelayout_next_id)
    protected ImageButton imb_whiteboard_paint_pagelayout_next_id = null;
    /**
     * The three popups and their content views are built on first use and then reused. Their radio
     * buttons dispatch through onClick by tag, like the tool bar.
     */
    protected PopupWindow photoPopupWindow = null;
    protected LinearLayout photoPopupView;
    protected RadioButton photoSelectRadio;
    protected RadioButton takePhotoRadio;
    protected RadioButton officeFileRadio;
    protected RadioButton stuUploadRadio;
    protected PopupWindow penPopupWindow = null;
    protected LinearLayout penPopupView;
    protected RadioButton blackPenRadio;
    protected RadioButton redPenRadio;
    protected RadioButton bluePenRadio;
    protected SeekBar penSizeSeekBar;
    protected PopupWindow erasePopupWindow = null;
    protected LinearLayout erasePopupView;
    protected SeekBar eraseSizeSeekBar;
    /**
     * Backing list for the pager adapter. After inserts, page ids are renumbered to match list
     * positions.
     */
    protected ArrayList<View> pageViews = new ArrayList<View>();
    protected ViewPagerAdapter pagerAdapter = null;
    /**
     * Carries an image file between the pick or capture, crop and result steps. It is saved across
     * recreation in onSaveInstanceState.
     */
    protected String photoPath = null;
    /**
     * When null there is no peer, and the send helpers and pageCallback queue nothing.
     */
    protected WhiteboardChatSession messageSender = null;
    /**
     * Read by setUpOfficeLoad together with pptPageCount; both must be set before it runs.
     */
    protected String pptPath = null;
    protected int pptPageCount = 0;
    protected int pendingPageIndex = 0;
    protected int pendingSelection = 0;
    /**
     * The same list object is handed to the upload dialog at creation; addStuUploadImg appends
     * entries and fills in their addresses.
     */
    private List<Map<String, String>> uploadImageList;
    private UpLoadImageDialog uploadImageDialog;
    /**
     * Every page gets this callback. A stroke map is stamped with a timestamp and the local board
     * size, then queued only if a sender exists and sync is on.
     */
    protected WhiteboardView.ViewCallback pageCallback = new WhiteboardView.ViewCallback() {
        @Override
        public void sendMessageToQueue(Map<String, String> typeMap) {

            // A null map skips the stamping but is still passed to the queue when sending is
            // allowed.
            if (typeMap != null) {
                typeMap.put("ts", String.valueOf(System.currentTimeMillis()));
                typeMap.put(WhiteboardKeys.whiteboardWidthKey, "" + whiteboardWidth);
                typeMap.put(WhiteboardKeys.whiteboardHeightKey, "" + whiteboardHeight);
            }
            if ((null != messageSender) && messageSyncEnabled) {
                messageSender.putMessageToQueue(typeMap);
            }
        }

        @Override
        public void onChangeView() {

        }
    };

    /**
     * Registered in initViews and unregistered in onDestroy. A plug state of 0 turns the
     * speakerphone on and 1 turns it off; other values, and intents without the extra, change
     * nothing.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                if (intent.getIntExtra("state", 0) == 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    audioManager.setSpeakerphoneOn(false);
                }

            }
        }
    };

    /**
     * The paint fields are static, so without this a new board would inherit the previous board's
     * color and sizes. previousPaintMode is left as it was.
     */
    private void resetPaintState() {
        paintMode = Colors.Palette.BLACK;
        penSize = 2;
        eraseSize = 10;
    }

    /**
     * Paint state is reset before the pages exist. The speakerphone is forced on first, and the
     * headset receiver registered afterwards can turn it off again if a headset is plugged in.
     */
    @Override
    protected void initViews() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resetPaintState();
        initPageViews();
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        registerHeadsetReceiver();
    }

    /**
     * Builds the upload dialog, the two starting pages with ids 0 and 1, the adapter and the page
     * listener. Button wiring and size measurement wait 500 ms.
     */
    private void initPageViews() {
        uploadImageList = new ArrayList<Map<String, String>>();
        uploadImageDialog = UpLoadImageDialog.newInstance(uploadImageList, new UpLoadImageDialog.OperateCallback() {
            @Override
            public void OnUpLoadImageListener(Map<String, String> weikeMap) {
                // An image chosen in the student upload dialog turns gesture mode off, then goes
                // onto the current page at the width and height the map carries.
                gestureEnabled = false;
                updateGestureButton();
                ((WhiteboardView) pageViews.get(viewPager.getCurrentItem())).addImageFromStu(weikeMap.get("httpurl"),
                        Integer.parseInt(weikeMap.get("width")), Integer.parseInt(weikeMap.get("height")));
            }
        });
        pageViews.clear();
        for (int i = 0; i < 2; ++i) {
            WhiteboardView whiteboard = new WhiteboardView(context,
                    i);
            whiteboard.setmCallBack(pageCallback);
            pageViews.add(whiteboard);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_white_board_content_id);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // A view reports width 0 before layout, so the board size is read after the delay. The
        // null checks let a run after onDestroy return early.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == pageViews || null == viewPager)
                    return;
                setupToolButtons();
                setupPageButtons();
                tv_whiteboard_paint_pagelayout_countpage_id.setText((viewPager.getCurrentItem() + 1) + "/"
                        + pageViews.size());
                if (gestureEnabled)
                    updateGestureButton();

                // Only the first positive measurement counts. Once whiteboardWidth is set, the
                // size and the pool are kept, even for later activity instances.
                if (whiteboardWidth <= 0) {
                    whiteboardWidth = viewPager.getWidth();
                    whiteboardHeight = viewPager.getHeight();
                    if (null == bitmapPool) // 创建对象池
                        bitmapPool = new org.apache.commons.pool2.impl.GenericObjectPool<>(new BitmapPoolFactory(
                                whiteboardWidth, whiteboardHeight));
                }
            }
        }, 500);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the final page appends another page, so a fresh page always lies
                // ahead. Example: with 2 pages, moving to index 1 adds page id 2, and the counter
                // then reads 2/3.
                if (i == viewPager.getAdapter().getCount() - 1)
                {

                    if (i == pageViews.size() - 1) {
                        resetPushAliasAndTags();
                    }
                    pagerAdapter.setListViews(pageViews);
                    pagerAdapter.notifyDataSetChanged();
                }
                updatePrevButtonState();
                Log.e("pgaipcppt", i + "->" + ((WhiteboardView) pageViews.get(i)).getMnPageID() + "->" + ((WhiteboardView) pageViews.get(i)).getmPptPath());
                tv_whiteboard_paint_pagelayout_countpage_id.setText((viewPager.getCurrentItem() + 1) + "/"
                        + pageViews.size());
                if (gestureEnabled)
                    updateGestureButton();
                // A page with a non-empty ppt path loads its office content and that of the next
                // page. When i was the last index, the append above guarantees that i + 1 exists.
                if (null != ((WhiteboardView) pageViews.get(i)).getmPptPath() && !"".equals(((WhiteboardView) pageViews.get(i)).getmPptPath())) {
                    setNavitatorPage(i);
                }
                // Only the non-student side broadcasts page moves; both arguments are normally the
                // same index.
                if ((null != messageSender) && !(WhiteboardActivity.this.context instanceof WhiteboardStudentActivity)) {
                    sendViewPagerMoveMessage(i, viewPager.getCurrentItem());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    // 在末尾追加一页白板
    protected void resetPushAliasAndTags() {
        // The id comes from the adapter's count before the add, so it equals the new page's
        // position while the list and the adapter agree.
        WhiteboardView whiteboard = new WhiteboardView(context,
                pagerAdapter.getCount());
        whiteboard.setmCallBack(pageCallback);
        pageViews.add(whiteboard);
    }

    /**
     * Inserts a page at position i, optionally tells the peer, renumbers every page to its index
     * (so npage is overwritten at once), then moves one page forward. Example from the add-page
     * button at index 3: the page is inserted at 4 with npage 5, renumbered to 4, and the pager
     * moves to 4.
     */
    protected void addPageAt(int i, int npage, boolean sendMsg) {
        WhiteboardView whiteboard = new WhiteboardView(context,
                npage);
        whiteboard.setmCallBack(pageCallback);
        pageViews.add(i, whiteboard);
        if (sendMsg) {
            // The message is built before the pager moves, so currentItem + 1 is the new page's
            // position.
            sendViewPagerAddPageMessage(viewPager.getCurrentItem() + 1);
        }

        for (int index = 0; index < pageViews.size(); index++) {
            ((WhiteboardView) pageViews.get(index)).setMnPageID(index);
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        updateGestureButton();
    }

    public void addStuUploadImg(Map<String, String> weikeMap) {
        uploadImageList.add(weikeMap);
    }


    /**
     * Sets the address on the first entry whose viewTag matches; with no match nothing changes.
     * Every entry checked before the match must carry a viewTag key, because equals is called on
     * the value that get returns.
     */
    public void addStuUploadImg(String viewTag, String httpurl) {
        for (int i = 0; i < uploadImageList.size(); i++) {
            if (uploadImageList.get(i).get("viewTag").equals(viewTag)) {
                uploadImageList.get(i).put("httpurl", httpurl);
                break;
            }
        }
    }

    /**
     * onClick tells prev and next apart by these tag values. Only group "2" users may page by
     * hand; for others both buttons are disabled.
     */
    private void setupPageButtons() {
        imb_whiteboard_paint_pagelayout_prev_id.setTag(android.R.raw.nodomain);
        imb_whiteboard_paint_pagelayout_next_id.setTag(17825794);
        if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
            this.imb_whiteboard_paint_pagelayout_prev_id.setEnabled(true);
            this.imb_whiteboard_paint_pagelayout_next_id.setEnabled(true);
        } else {
            this.imb_whiteboard_paint_pagelayout_prev_id.setEnabled(false);
            this.imb_whiteboard_paint_pagelayout_next_id.setEnabled(false);
        }
        imb_whiteboard_paint_pagelayout_prev_id.setOnClickListener(this);
        imb_whiteboard_paint_pagelayout_next_id.setOnClickListener(this);
    }

    /**
     * Each tag here must match a case in onClick. Group "2" users get the eraser and add-page
     * tools and start in blue; others lose both tools and start in black. Either way this
     * overrides the reset done in initViews.
     */
    private void setupToolButtons() {
        rb_whiteboard_paint_tools_pen_id.setTag(17825797);
        rb_whiteboard_paint_tools_erase_id.setTag(17825798);
        rb_whiteboard_paint_tools_image_id.setTag(17825799);
        rb_whiteboard_paint_tools_gesture_id.setTag(285212689);
        cb_whiteboard_paint_tools_unfold_id.setTag(17825796);
        rb_whiteboard_paint_tools_addpage_id.setTag(17826051);

        if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
            rb_whiteboard_paint_tools_erase_id.setVisibility(View.VISIBLE);
            rb_whiteboard_paint_tools_addpage_id.setVisibility(View.VISIBLE);
            paintMode = Colors.Palette.BLUE;
            rb_whiteboard_paint_tools_pen_id
                    .setBackgroundResource(R.drawable.whiteboard_paint_pen_blue_select);
        } else {
            rb_whiteboard_paint_tools_erase_id.setVisibility(View.GONE);
            rb_whiteboard_paint_tools_addpage_id.setVisibility(View.GONE);
            paintMode = Colors.Palette.BLACK;
            rb_whiteboard_paint_tools_pen_id
                    .setBackgroundResource(R.drawable.whiteboard_paint_pen_black_select);
        }
        rb_whiteboard_paint_tools_pen_id.setOnClickListener(this);
        rb_whiteboard_paint_tools_erase_id.setOnClickListener(this);
        rb_whiteboard_paint_tools_image_id.setOnClickListener(this);
        rb_whiteboard_paint_tools_gesture_id.setOnClickListener(this);
        cb_whiteboard_paint_tools_unfold_id.setOnClickListener(this);
        rb_whiteboard_paint_tools_addpage_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by the Integer tag set in the setup methods, not by view id. A view without
        // a tag is ignored, and a tag that is not an Integer fails the cast.
        if (null == v.getTag())
            return;
        int nResID = ((Integer) v.getTag()).intValue();

        switch (nResID) {
            case android.R.raw.nodomain: // prev button
                goToPreviousPage();
                break;
            case 17825794: // next button
                goToNextPage();
                break;

            case 17826051: { // add page button
                // Inserts after the current page; addPageAt renumbers the id to the page's
                // position.
                addPageAt(viewPager.getCurrentItem() + 1,
                        viewPager.getCurrentItem() + 2, true);
                break;
            }
            case 17825796: { // unfold button
                if (rg_whiteboard_paint_tools_group_id.getVisibility() == View.VISIBLE) {
                    rg_whiteboard_paint_tools_group_id.setVisibility(View.GONE);
                } else {
                    rg_whiteboard_paint_tools_group_id.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 17825798: { // erase button
                showTopToolErasePopUpWindow(v);
                break;
            }
            case 17825797: { // pen button
                onPenToolClick(v);
                break;
            }
            case 285212689: { // gesture button
                toggleGestureMode(285212689);
                break;
            }
            case 17825799: { // photo button
                showTopToolPhotoPopUpWindow(v);
                break;
            }
            case 17825800: { // photo select button
                // Gallery pick; the result comes back as request 0x0101 in onActivityResult.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
                i.setType("image/*");
                startActivityForResult(i, 0x0101);
                photoPopupWindow.dismiss();
                break;
            }
            case 17825801: { // photo take button
                // The camera writes straight to this timestamped file, so photoPath must survive
                // until request 0x0102 returns.
                File file2 = new File(ApiUrls.sdImageDir + System.currentTimeMillis() + ".png");
                photoPath = file2.getAbsolutePath();
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file2));
                startActivityForResult(intent2, 0x0102);
                photoPopupWindow.dismiss();
                break;
            }
            // Each color choice updates the mode, the pen button art and the seek bar tint
            // together. penPopupWindow already exists here because these radios live inside it.
            case 17825810: {// paint black
                paintMode = Colors.Palette.BLACK;
                penPopupWindow.dismiss();
                rb_whiteboard_paint_tools_pen_id.setBackgroundResource(R.drawable.whiteboard_paint_pen_black_select);
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectblack));
                break;
            }
            case 17825811: {// paint red
                paintMode = Colors.Palette.RED;
                penPopupWindow.dismiss();
                rb_whiteboard_paint_tools_pen_id.setBackgroundResource(R.drawable.whiteboard_paint_pen_red_select);
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectred));
                break;
            }
            case 17825812: {// paint blue
                paintMode = Colors.Palette.BLUE;
                penPopupWindow.dismiss();
                rb_whiteboard_paint_tools_pen_id.setBackgroundResource(R.drawable.whiteboard_paint_pen_blue_select);
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectblue));
                break;
            }
            case 17826052: {//photo stu upload
                photoPopupWindow.dismiss();
                uploadImageDialog.show(getSupportFragmentManager(), "");
                break;
            }
            case 285212688: {//office file
                disableGesture();
                photoPopupWindow.dismiss();
                break;
            }
            default:
                //do nothing
                break;
        }
    }

    /**
     * Flips gesture mode and unchecks every tool radio, so no tool looks active after the switch.
     */
    protected void toggleGestureMode(int resid) {

        gestureEnabled = !gestureEnabled;
        rg_whiteboard_paint_tools_group_id.clearCheck();
        updateGestureButton();
    }

    /**
     * Choosing the pen forces gesture mode on and closes any other popup before the pen popup
     * opens.
     */
    private void onPenToolClick(View v) {
        gestureEnabled = true;
        updateGestureButton();
        closeAllPopUpWindow();
        showTopToolPenPopUpWindow(v);
    }

    public void closeAllPopUpWindow() {
        if (penPopupWindow != null && penPopupWindow.isShowing()) {
            penPopupWindow.dismiss();
        }
        if (erasePopupWindow != null && erasePopupWindow.isShowing()) {
            erasePopupWindow.dismiss();
        }
        if (photoPopupWindow != null && photoPopupWindow.isShowing()) {
            photoPopupWindow.dismiss();
        }
    }

    /**
     * 显示画笔工具选择
     *
     * @param v
     */
    public void showTopToolPenPopUpWindow(View v) {
        // penSize is refreshed from the bar because the eraser may have overwritten it. Leaving
        // the eraser restores the saved pen color; if previousPaintMode is not black, red or blue,
        // paintMode stays ERASE.
        initPenPopup();
        penSize = penSizeSeekBar.getProgress();
        if (paintMode == Colors.Palette.ERASE) {
            if (previousPaintMode == Colors.Palette.BLACK) {
                paintMode = Colors.Palette.BLACK;
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectblack));
            } else if (previousPaintMode == Colors.Palette.RED) {
                paintMode = Colors.Palette.RED;
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectred));
            } else if (previousPaintMode == Colors.Palette.BLUE) {
                paintMode = Colors.Palette.BLUE;
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectblue));
            }
        }
        CommonUtils.measureView(penPopupView);
        // The window is created on first show and reused; its vertical offset depends on the user
        // group.
        if (penPopupWindow == null) {
            penPopupWindow = new PopupWindow(penPopupView, penPopupView.getMeasuredWidth(), penPopupView.getMeasuredHeight(), true);
            penPopupWindow.setFocusable(true);
            penPopupWindow.setOutsideTouchable(true);
            penPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.hooray_transparent)));
        }
        if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
            penPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, CommonUtils.dipTopx(context, 50f), CommonUtils.dipTopx(context, -60f));
        } else {
            penPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, CommonUtils.dipTopx(context, 50f), CommonUtils.dipTopx(context, -38F));
        }
    }

    private void initPenPopup() {
        // The body runs once per activity; later calls keep the existing views and listener.
        if (penPopupView == null) {
            penPopupView = (LinearLayout) View.inflate(context, R.layout.whiteboardpaintpentool, null);
            blackPenRadio = (RadioButton) penPopupView.findViewById(R.id.rb_piant_color_black_id);
            redPenRadio = (RadioButton) penPopupView.findViewById(R.id.rb_piant_color_red_id);
            bluePenRadio = (RadioButton) penPopupView.findViewById(R.id.rb_piant_color_blue_id);
            penSizeSeekBar = (SeekBar) penPopupView.findViewById(R.id.sk_paint_pensize_id);
            blackPenRadio.setTag(17825810);
            redPenRadio.setTag(17825811);
            bluePenRadio.setTag(17825812);
            blackPenRadio.setOnClickListener(this);
            redPenRadio.setOnClickListener(this);
            bluePenRadio.setOnClickListener(this);
            if (paintMode == Colors.Palette.BLACK) {
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectblack));
            } else if (paintMode == Colors.Palette.BLUE) {
                penSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.tool_pen_seekbar_selectblue));
            }
            penSizeSeekBar.setTag(17825813);
            penSize = penSizeSeekBar.getProgress();
            penSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Clamps to a floor of 2. Example: dragging to 1 sets penSize to 2 and snaps
                    // the bar back to 2, which calls this listener again with 2.
                    if (progress <= 2) {
                        penSize = 2;
                        seekBar.setProgress(2);
                    } else {
                        penSize = progress;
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

    }

    /**
     * The pen color is saved only when not already erasing, so repeated eraser taps keep it.
     * Example: BLUE, then the eraser, then the eraser again leaves previousPaintMode as BLUE, and
     * choosing the pen later restores BLUE.
     */
    public void showTopToolErasePopUpWindow(View v) {
        gestureEnabled = true;
        if (paintMode != Colors.Palette.ERASE)
            previousPaintMode = paintMode;
        paintMode = Colors.Palette.ERASE;
        updateGestureButton();
        closeAllPopUpWindow();
        initErasePopup();
        // While erasing, penSize also serves as the eraser width.
        penSize = eraseSizeSeekBar.getProgress();
        CommonUtils.measureView(erasePopupView);
        if (erasePopupWindow == null) {
            erasePopupWindow = new PopupWindow(erasePopupView, erasePopupView.getMeasuredWidth(), erasePopupView.getMeasuredHeight(), true);
            erasePopupWindow.setFocusable(true);
            erasePopupWindow.setOutsideTouchable(true);
            erasePopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.hooray_transparent)));
        }
        erasePopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, CommonUtils.dipTopx(context, 50f), CommonUtils.dipTopx(context, 35F));
    }

    private void initErasePopup() {
        if (erasePopupView == null) {
            erasePopupView = (LinearLayout) View.inflate(context, R.layout.whiteboardpainterasetool, null);
            eraseSizeSeekBar = (SeekBar) erasePopupView.findViewById(R.id.sk_piant_earse_select_id);

            eraseSizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.whiteboard_paint_erase_seekbar_select));
            penSize = eraseSizeSeekBar.getProgress();
            eraseSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same clamp as the pen bar, with a floor of 10. eraseSize keeps the value
                    // apart from penSize.
                    if (progress <= 10) {
                        eraseSize = 10;
                        penSize = eraseSize;
                        seekBar.setProgress(10);
                    } else {
                        eraseSize = progress;
                        penSize = eraseSize;
                    }
                }
            });
        }
    }

    /**
     * The enabled branch touches the current page, so pageViews and viewPager must already be set.
     */
    protected void updateGestureButton() {
        if (gestureEnabled) {
            rb_whiteboard_paint_tools_gesture_id.setBackgroundResource(R.drawable.white_board_control_enable_select);
            ((WhiteboardView) pageViews.get(viewPager.getCurrentItem())).updataAddPaintView();
        } else {
            rb_whiteboard_paint_tools_gesture_id.setBackgroundResource(R.drawable.white_board_control_disable_select);
        }
    }

    /**
     * 显示图片工具选择
     */
    public void showTopToolPhotoPopUpWindow(View v) {
        initPhotoPopup();
        CommonUtils.measureView(photoPopupView);
        if (photoPopupWindow == null) {
            photoPopupWindow = new PopupWindow(photoPopupView, photoPopupView.getMeasuredWidth(), photoPopupView.getMeasuredHeight(), true);
            photoPopupWindow.setFocusable(true);
            photoPopupWindow.setOutsideTouchable(true);
            photoPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.hooray_transparent)));
        }
        if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
            photoPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, CommonUtils.dipTopx(context, 50F), CommonUtils.dipTopx(context, -14F));
        } else {
            photoPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.CENTER_VERTICAL, CommonUtils.dipTopx(context, 50F), CommonUtils.dipTopx(context, 10F));
        }
    }

    private void initPhotoPopup() {
        // Built once. The student subclass hides the office-file and student-upload choices.
        if (photoPopupView == null) {
            photoPopupView = (LinearLayout) View.inflate(context, R.layout.whiteboardpaintphototool, null);
            photoSelectRadio = (RadioButton) photoPopupView.findViewById(R.id.rb_whiteboard_paint_photo_select_id);
            takePhotoRadio = (RadioButton) photoPopupView.findViewById(R.id.rb_whiteborad_paint_photo_take_id);
            officeFileRadio = (RadioButton) photoPopupView.findViewById(R.id.rb_whiteboard_paint_office_id);
            stuUploadRadio = (RadioButton) photoPopupView.findViewById(R.id.rb_whiteboard_paint_photo_stuuploadimg_id);
            photoSelectRadio.setOnClickListener(this);
            takePhotoRadio.setOnClickListener(this);
            officeFileRadio.setOnClickListener(this);
            stuUploadRadio.setOnClickListener(this);
            photoSelectRadio.setTag(17825800);
            takePhotoRadio.setTag(17825801);
            officeFileRadio.setTag(285212688);
            stuUploadRadio.setTag(17826052);
            if (context instanceof WhiteboardStudentActivity) {
                officeFileRadio.setVisibility(View.GONE);
                stuUploadRadio.setVisibility(View.GONE);
            }
        }

    }

    private void disableGesture() {
        gestureEnabled = false;
        updateGestureButton();
    }

    protected void updatePrevButtonState() {
        // Only the non-student side with sync on updates this: page 0 disables prev, and any other
        // page enables it.
        if (messageSyncEnabled && true != (context instanceof WhiteboardStudentActivity)) {
            int ncurentpage = viewPager.getCurrentItem();
            if (ncurentpage == 0)
                this.imb_whiteboard_paint_pagelayout_prev_id.setEnabled(false);
            else
                this.imb_whiteboard_paint_pagelayout_prev_id.setEnabled(true);
        }
    }

    /**
     * Does nothing on page 0. Example: from page 1 it moves to 0 and disables prev; from page 3 it
     * moves to 2 and leaves prev as it is.
     */
    protected void goToPreviousPage() {
        int ncurentpage = viewPager.getCurrentItem();
        if (1 <= (ncurentpage)) {
            viewPager.setCurrentItem(ncurentpage - 1);
            if ((ncurentpage - 1) == 0) {
                viewPager.setCurrentItem(0);
                this.imb_whiteboard_paint_pagelayout_prev_id.setEnabled(false);
            }
        }
    }

    /**
     * There is no upper check here; past the last page, ViewPager's setCurrentItem stays on the
     * last one. Prev is enabled because the target is past page 0.
     */
    protected void goToNextPage() {
        int ncurentpage = viewPager.getCurrentItem();
        viewPager.setCurrentItem(ncurentpage + 1);
        imb_whiteboard_paint_pagelayout_prev_id.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and super is called only in that case. Requests chain: 0x0101
        // (gallery) and 0x0102 (camera) both lead to cropPickedPhoto, whose crop returns as
        // 0x0103.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x0101:
                    if (data == null || null == data.getData()) {
                        break;
                    }
                    // The picked image is copied into a new timestamped file in sdImageDir, so the
                    // crop works on a local copy. A URI whose path cannot be resolved stops here.
                    File file = new File(ApiUrls.sdImageDir + System.currentTimeMillis() + ".png");
                    photoPath = file.getAbsolutePath();
                    Uri imageUri = data.getData();
                    String path = ImageUtils.getPath(context, imageUri);
                    if (path == null) {
                        break;
                    }
                    FileUtils.copyFileTo(new File(path), new File(photoPath));
                    cropPickedPhoto(photoPath);
                    break;
                case 0x0102:
                    if (!StringUtil.isEmpty(photoPath)){
                        cropPickedPhoto(photoPath);
                    }
                    break;
                // photoPath now holds the crop output set in cropPickedPhoto. With a sender, the
                // page gets notifySelectResultUri; without one, it gets the Special variant. Both
                // receive 0x0101.
                case 0x0103:
                    if (messageSender != null) {
                        ((WhiteboardView) pageViews.get(viewPager.getCurrentItem()))
                                .notifySelectResultUri(Uri.fromFile(new File(
                                        photoPath)), 0x0101);
                    } else {
                        ((WhiteboardView) pageViews.get(viewPager.getCurrentItem()))
                                .notifySelectResultUriSpecial(Uri.fromFile(new File(
                                        photoPath)), 0x0101);
                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With return-data false, the crop app writes its result to saveUri instead of returning a
     * bitmap in the intent.
     */
    public Intent getCropImageIntent(Uri photoUri, Uri saveUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);// no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        // 注意 saveUri是输出路径
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * The source is handed to the media scanner first. The parameter shadows the field, so
     * this.photoPath is set to the crop output, which request 0x0103 later reads.
     */
    protected void cropPickedPhoto(String photoPath) {
        String[] filePath = new String[]{photoPath};
        MediaScannerConnection.scanFile(this, filePath, new String[]{null}, null);
        File outputPicFile = new File(ApiUrls.sdImageDir + System.currentTimeMillis() + ".jpg");
        String outputPicURL = outputPicFile.getAbsolutePath();
        Log.e("pgaipcman", outputPicURL + "----->");
        // 原图Uri
        Uri sourceUri = Uri.fromFile(new File(photoPath));
        // 要保存的图片Uri
        Uri saveUri = Uri.fromFile(new File(outputPicURL));
        Intent i = getCropImageIntent(sourceUri, saveUri);
        startActivityForResult(i, 0x0103);
        this.photoPath = outputPicURL;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before every event, decides whether the pager may take swipes: only on the non-student
        // side with sync on, gesture mode off and the current page's high view visible. In every
        // other case interception is disallowed, so touches reach the page.
        if (messageSyncEnabled && !(context instanceof WhiteboardStudentActivity)) {
            if (!gestureEnabled) {
                if (((WhiteboardView) pageViews.get(viewPager.getCurrentItem()))
                        .GetHightViewVisbile())
                    viewPager.requestDisallowInterceptTouchEvent(false);
                else
                    viewPager.requestDisallowInterceptTouchEvent(true);
            } else {
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            viewPager.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * These helpers queue directly, so unlike pageCallback they add no timestamp or board size and
     * ignore messageSyncEnabled. Type code 16 carries the page number and the move index.
     */
    public void sendViewPagerMoveMessage(int index, int npage) {
        Map<String, String> typeMap = new HashMap<>();
        if (typeMap != null) {
            typeMap.put("msgmode", "uicmdmode");
            typeMap.put("msgtype", "16");
            typeMap.put("pagenum", npage + "");
            typeMap.put("pagemoveIndex", index + "");
        }
        if (null != messageSender) {
            messageSender.putMessageToQueue(typeMap);
        }
    }


    /**
     * Type code 10, with the new page's position in both fields.
     */
    public void sendViewPagerAddPageMessage(int npage) {
        Map<String, String> typeMap = new HashMap<>();
        if (typeMap != null) {
            typeMap.put("msgmode", "uicmdmode");
            typeMap.put("msgtype", "10");
            typeMap.put("pagenum", npage + "");
            typeMap.put("pagemoveIndex", npage + "");
        }
        if (null != messageSender) {
            messageSender.putMessageToQueue(typeMap);
        }
    }


    /**
     * Message type "17" is an office file: its address and page total, read by the receiver's
     * setPptInfo as "pptfileurl" and "totalnum".
     */
    public void sendOfficeFileMessage(String officeuriString, int npage, String totalnum) {
        Map<String, String> typeMap = new HashMap<>();
        if (typeMap != null) {
            typeMap.put("msgmode", "uicmdmode");
            typeMap.put("msgtype", "17");
            typeMap.put("pagenum", npage + "");
            typeMap.put("pptfileurl", officeuriString);
            typeMap.put("totalnum", totalnum);
        }
        if (null != messageSender) {
            messageSender.putMessageToQueue(typeMap);
        }
    }


    /**
     * Type code 48, carrying only the page number.
     */
    public void sendAccountErrorMessage(int npage) {
        Map<String, String> typeMap = new HashMap<>();
        if (typeMap != null) {
            typeMap.put("msgmode", "uicmdmode");
            typeMap.put("msgtype", "48");
            typeMap.put("pagenum", npage + "");
        }
        if (null != messageSender) {
            messageSender.putMessageToQueue(typeMap);
        }
    }


    /**
     * Prepends pptPageCount office pages, counting down so each add(0) pushes the previous page
     * right. Example: a count of 3 adds 3, then 2, then 1, giving [1, 2, 3, then the old pages].
     * Each path ends with three quarters of the board width, so 1200 gives 900; the width must be
     * measured first.
     */
    public void setUpOfficeLoad() {
        try {
            if (null != pageViews) {
                for (int i = pptPageCount; i > 0; --i) {
                    WhiteboardView whiteboard = new WhiteboardView(context,
                            i);
                    whiteboard.setmCallBack(pageCallback);
                    whiteboard.setmPptPath(pptPath + ApiUrls.ossPagePathSuffix + i +
                            ApiUrls.densityResizeSuffix + getmWhiteboardWidth() * 3 / 4);
                    pageViews.add(0, whiteboard);
                }
                // Renumbers every page to its position after the prepend.
                for (int i = 0; i < pageViews.size(); i++) {
                    ((WhiteboardView) pageViews.get(i)).setMnPageID(i);
                    Log.e("pgaipcppt", ((WhiteboardView) pageViews.get(i)).getmPptPath());
                }
                pagerAdapter.setListViews(pageViews);
            }
            // Assigning the adapter again makes the pager rebuild its pages from the updated list.
            viewPager.setAdapter(pagerAdapter);

            tv_whiteboard_paint_pagelayout_countpage_id.setText((viewPager.getCurrentItem() + 1) + "/"
                    + pageViews.size());
            viewPager.setCurrentItem(0);
            setNavitatorPage(viewPager.getCurrentItem());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Loads office content for the page and the one after it, so number + 1 must be a valid index.
     */
    public void setNavitatorPage(int number) {
        ((WhiteboardView) pageViews.get(number)).addOfficeView();
        ((WhiteboardView) pageViews.get(number + 1)).addOfficeView();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Restored so that a pick or crop result arriving after the activity was recreated still
        // finds its file.
        photoPath = savedInstanceState.getString("savephotopath");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("savephotopath", photoPath);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {

        // Nulling these makes the delayed setup runnable return early if it fires after destroy.
        // viewPager is static, so without this the old pager would stay reachable.
        if (null != pageViews) {
            pageViews.clear();
            pageViews = null;
        }
        if (null != viewPager) {
            viewPager = null;
        }
        try {
            // When the pool was never created, clear throws; the exception is caught and logged.
            bitmapPool.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Pairs with registerHeadsetReceiver in initViews.
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }

    /***
     * 根据view 的宽 计算popwindow的宽
     *
     * @param parent
     * @param view
     */
    public PopupWindow showUpWindowNormal(View parent, View view) {
        // Width is the larger of the parent and content widths, plus 2. Example: parent 300 and
        // content 320 give 322. The popup is shown at the parent's top right on a transparent
        // background, and an outside touch dismisses it.
        CommonUtils.measureView(view);
        int popWidth = parent.getMeasuredWidth();
        if (view.getMeasuredWidth() > parent.getMeasuredWidth()) {
            popWidth = view.getMeasuredWidth();
        }
        PopupWindow popupWindow = new PopupWindow(view, popWidth + 2,
                view.getMeasuredHeight(), true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, 0);
        return popupWindow;
    }

    /***
     * 根据view 的宽 计算popwindow的宽
     *
     * @param parent
     * @param view
     */
    public PopupWindow showUpWindowNormal(View parent, View view, int width, int height) {
        // Same width rule without the extra 2; it uses the given height and adds an animation
        // style.
        CommonUtils.measureView(view);
        int popWidth = parent.getMeasuredWidth();
        if (view.getMeasuredWidth() > parent.getMeasuredWidth()) {
            popWidth = view.getMeasuredWidth();
        }
        PopupWindow popupWindow = new PopupWindow(view, popWidth, height, true);
        popupWindow.setAnimationStyle(R.style.onlineAnimationPreview);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, 0);
        return popupWindow;
    }

    public static void getDisplayParams(
            Map<String, Object> typeMap) {
        // Ratios are the local size over the sender's size read from the map. Example: a local
        // width of 1200 and a sender width of 800 give 1.5. A missing key throws, and a sender
        // size of 0 gives Infinity through float division.
        if (typeMap != null) {
            int Width = Integer.parseInt(typeMap.get(
                    WhiteboardKeys.whiteboardWidthKey).toString());
            int Height = Integer.parseInt(typeMap.get(
                    WhiteboardKeys.whiteboardHeightKey).toString());
            widthRatio = (float) getmWhiteboardWidth() / (float) Width;
            heightRatio = (float) getmWhiteboardHeight() / (float) Height;
        }

    }


    public static float getmHeightRatio(
            Map<String, Object> typeMap) {
        // Each of the two getters recomputes both ratios on every call.
        getDisplayParams(typeMap);
        return heightRatio;
    }

    public static float getmWidthRatio(Map<String, Object> typeMap) {
        getDisplayParams(typeMap);
        return widthRatio;
    }


    public static int getmWhiteboardHeight() {
        return whiteboardHeight;
    }


    public static int getmWhiteboardWidth() {
        return whiteboardWidth;
    }

    private void registerHeadsetReceiver() {
        // HEADSET_PLUG is a sticky broadcast, so registering delivers the current plug state at
        // once.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);

    }

}
