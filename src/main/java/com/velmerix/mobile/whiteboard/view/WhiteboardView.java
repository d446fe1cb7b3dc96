/*
 * Shows one shared whiteboard page as a FrameLayout that stacks an optional presentation view,
 * image views and transparent paint layers, and keeps image edits in step between peers. Local
 * touches move, resize or delete the selected image through a HighlightView frame, and each change
 * goes out as a string map through the ViewCallback set with setmCallBack. Paint layers send their
 * own messages through an inner callback that adds this board's page number. Incoming image
 * messages are posted to the Handler from getWhiteboardHandler and replay begin, load, move or
 * resize, end and delete on the child view with the same tag. Picked images are scaled down, a
 * token is requested, the file is uploaded to Qiniu, and a load message then announces its URL.
 */
package com.velmerix.mobile.whiteboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velmerix.util.ImageUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.dialog.MessageBoxDialog;
import com.velmerix.mobile.whiteboard.activity.WhiteboardActivity;
import com.velmerix.okhttp.OkHttpUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * @function 白板view，用于显示白板
 */
public class WhiteboardView extends FrameLayout {

    private static final String TAG = WhiteboardView.class.getSimpleName();

    /**
     * Page index of this board, stamped as "pagenum" on every outgoing message and on uploads so a
     * receiver can route them to the right page.
     */
    private int pageNum = 0;
    /**
     * URL of the presentation shown beneath the drawings; addOfficeView returns at once while it
     * is null or empty.
     */
    private String pptPath = "";

    private Context context = null;
    /**
     * Outward sink for sync messages; the send methods skip sending while it is null.
     */
    private ViewCallback callBack = null;

    /**
     * Paint layers in the order they were added, so the last one is the topmost; touches and
     * getPaintViewHandler go to the last one.
     */
    private List<PaintView> paintViews = new ArrayList<>();
    /**
     * One UndoManager per paint layer, filled only by addPaintView, so getWhiteboardStack returns
     * null for any layer made elsewhere.
     */
    private Map<PaintView, UndoManager> undoStacks = new HashMap<>();

    /**
     * The image being edited: set when an image is added, long-pressed or loaded by a peer
     * message, and read by the send methods and by touch moves.
     */
    private View currentView = null;
    private HighlightView highlightView = null;
    /**
     * Result of the frame's hit test at the last ACTION_DOWN: 32 selects move, 64 selects remove,
     * 1 ends the edit, and any other value resizes; it is set back to 1 when a gesture ends.
     */
    private int hitMode = 0;
    /**
     * Origin of the next move delta; it advances with each accepted move and is zeroed when a
     * gesture ends.
     */
    private float downX = 0;
    private float downY = 0;


    /**
     * Relays paint-layer messages to callBack after adding this board's page number, so a layer
     * never needs to know which page it is on.
     */
    private ViewCallback paintViewCallBack = new ViewCallback() {
        @Override
        public void sendMessageToQueue(Map<String, String> paramMap) {
            paramMap.put("pagenum", "" + pageNum);
            if (callBack != null) {
                callBack.sendMessageToQueue(paramMap);
            }

        }

        @Override
        public void onChangeView() {
            callBack.onChangeView();
        }
    };

    /**
     * Selects the long-pressed image: frames it on its current bounds, shows the frame and sends a
     * load message with the view's bounds but no image URL, so peers select the same image.
     * Returning false leaves the long press unconsumed.
     */
    OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            currentView = v;

            setupCropToView(v);
            highlightView.setHidden(false);

            String viewtagString = (String) v.getTag();
            sendCurrentLoadMessage(viewtagString, pageNum);

            invalidate();

            return false;
        }
    };

    /**
     * Replays image operations from peers on the looper of the thread that built this view.
     * msg.obj must be a map holding "imageId" and "imageOP"; the op picks the action and the
     * target is found by tag among the descendants, so an unknown tag gives null.
     */
    private Handler handler = new Handler() {

        @Override
        public synchronized void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, Object> typeMap = (Map<String, Object>) msg.obj;

            String viewtagString = (String) typeMap.get("imageId");
            SyncImageView curEditViewTemp = (SyncImageView) findViewWithTag(viewtagString);

            switch (typeMap.get("imageOP").toString()) {
                case "begin":
                    String viewtagString1 = (String) typeMap.get("imageId");

                    // Peer sizes are scaled by the ratios from WhiteboardActivity; for example,
                    // imagewidth "400" with a width ratio of 1.5 gives 600. A size that is not an
                    // integer string throws NumberFormatException out of the handler.
                    float nwidth = Integer.parseInt((String) typeMap.get("imagewidth")) * WhiteboardActivity.getmWidthRatio(typeMap);
                    float nheight = Integer.parseInt((String) typeMap.get("imageheight")) * WhiteboardActivity.getmHeightRatio(typeMap);

                    addImageFromServer(viewtagString1, (int) nwidth, (int) nheight);
                    break;
                case "load":
                    String imaghttpurl = (String) typeMap.get("imagehttpuri");
                    if (curEditViewTemp != null) {
                        // A view that "begin" just made is already framed; another one is framed
                        // on its bounds, as a long press does.
                        if (currentView != curEditViewTemp) {
                            currentView = curEditViewTemp;
                            setupCropToView(curEditViewTemp);
                        }
                        highlightView.setHidden(false);
                        curEditViewTemp.setImageHttpUrl(imaghttpurl);
                    }
                    invalidate();
                    break;
                case "resize":
                case "move":
                    // Geometry is applied only while a frame is shown; a move arriving while the
                    // frame is hidden leaves it hidden.
                    if (!highlightView.getHidden()) {
                        float posX = Integer.parseInt(typeMap.get("imagePosX").toString()) * WhiteboardActivity.getmWidthRatio(typeMap);
                        float posY = Integer.parseInt(typeMap.get("imagePosY").toString()) * WhiteboardActivity.getmHeightRatio(typeMap);
                        float imgWidth = Integer.parseInt(typeMap.get("imagewidth").toString()) * WhiteboardActivity.getmWidthRatio(typeMap);
                        float imgHeight = Integer.parseInt(typeMap.get("imageheight").toString()) * WhiteboardActivity.getmHeightRatio(typeMap);

                        // The frame is rebuilt from the peer's rectangle, for example posX 100 and
                        // width 200 giving 100..300. The view's margins and size are then copied
                        // from the frame's crop rect, so the view and the frame stay aligned.
                        Rect imageRect = new Rect(0, 0, (int) imgWidth, (int) imgHeight);
                        RectF cropRect = new RectF(posX, posY, posX + imgWidth, posY + imgHeight);

                        highlightView.setup(getMatrix(), imageRect, cropRect, false, false);

                        if (curEditViewTemp != null) {
                            LayoutParams lparam = (LayoutParams) curEditViewTemp.getLayoutParams();
                            lparam.leftMargin = highlightView.getCropRect().left;
                            lparam.topMargin = highlightView.getCropRect().top;
                            lparam.width = highlightView.getCropRect().width();
                            lparam.height = highlightView.getCropRect().height();

                            curEditViewTemp.setLayoutParams(lparam);

                        }
                    } else {
                        highlightView.setHidden(true);
                    }
                    invalidate();
                    break;
                // Ends the peer's edit the way a local ACTION_UP does: the frame is hidden,
                // hitMode goes back to 1 and the touch origin is zeroed.
                case "end":
                    if (!highlightView.getHidden()) {
                        highlightView.setMode(HighlightView.ModifyMode.None);
                        hitMode = 1;
                        highlightView.setHidden(true);
                    }
                    downX = 0;
                    downY = 0;

                    invalidate();
                    break;
                // A delete for an unknown tag does nothing; otherwise the view is removed and the
                // selection is cleared. Ops that match no case are ignored.
                case "delete":
                    if (curEditViewTemp != null) {

                        removeView(curEditViewTemp);
                        highlightView.setHidden(true);
                        currentView = null;
                        invalidate();
                    }
                    break;
            }
        }

    };


    /**
     * The frame starts hidden, so no image counts as selected until one is added, long-pressed or
     * loaded.
     */
    public WhiteboardView(Context context) {
        super(context);
        this.context = context;
        highlightView = new HighlightView(this);
        highlightView.setHidden(true);
        setWillNotDraw(false);
    }

    /**
     * Same setup as the other constructors, but it also sets the page number that outgoing
     * messages carry.
     */
    public WhiteboardView(Context context, int npage) {
        super(context);
        pageNum = npage;
        this.context = context;
        highlightView = new HighlightView(this);
        highlightView.setHidden(true);
        setWillNotDraw(false);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        highlightView = new HighlightView(this);
        highlightView.setHidden(true);
        setWillNotDraw(false);
    }

    public WhiteboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        highlightView = new HighlightView(this);
        highlightView.setHidden(true);
        setWillNotDraw(false);
    }

    public int getMnPageID() {
        return pageNum;
    }

    public void setMnPageID(int mnPageID) {
        pageNum = mnPageID;
    }

    public String getmPptPath() {
        return pptPath;
    }

    public void setmPptPath(String pptPath) {
        this.pptPath = pptPath;
    }

    /**
     * Returns null for a PaintView that addPaintView did not create.
     */
    public UndoManager getWhiteboardStack(PaintView paintView) {

        return undoStacks.get(paintView);
    }

    /**
     * Scans from the topmost layer down and undoes one step on the first layer that has history,
     * so strokes on newer layers are undone first. For example, if the top layer is empty and the
     * one below it can undo, the lower layer loses its last step.
     */
    public void undo() {
        for (int i = paintViews.size() - 1; i >= 0; i--) {
            PaintView paintViewitem = paintViews.get(i);
            if (getWhiteboardStack(paintViewitem).canUndo()) {
                getWhiteboardStack(paintViewitem).undo();
                break;
            }
        }

    }

    /**
     * Scans from the bottom layer up, the opposite direction to undo, and redoes one step on the
     * first layer that can.
     */
    public void redo() {
        for (int i = 0; i < paintViews.size(); i++) {
            PaintView paintViewitem = paintViews.get(i);
            if (getWhiteboardStack(paintViewitem).canRedo()) {
                getWhiteboardStack(paintViewitem).redo();
                break;
            }
        }
    }

    /**
     * True if any layer has an undo step; false when there are no layers.
     */
    public boolean canUndo() {
        for (PaintView paintViewitem : paintViews) {
            if (getWhiteboardStack(paintViewitem).canUndo()) {
                return true;
            }
        }

        return false;
    }

    public boolean canRedo() {
        for (PaintView paintViewitem : paintViews) {
            if (getWhiteboardStack(paintViewitem).canRedo()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Frees every layer's bitmap and drops all layers and their undo history, then removes every
     * child except PresentationView instances, so the slide stays.
     */
    public void clearAll() {
        for (int i = 0; i < paintViews.size(); i++) {
            PaintView paintView = paintViews.get(i);
            paintView.recycleMBitmap();
        }

        paintViews.clear();
        undoStacks.clear();

        // The index steps back after each removal because the later children shift down by one;
        // without this, the child after each removed one would be skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (!(view instanceof PresentationView)) {
                removeView(view);
                i--;
            }
        }

        // With gestures on, a fresh paint layer is added so drawing keeps working after the clear.
        if (WhiteboardActivity.gestureEnabled) {
            updataAddPaintView();
        }

    }

    /**
     * Like clearAll, but it also removes presentation views, leaving at most a new empty paint
     * layer.
     */
    public void release() {
        for (int i = 0; i < paintViews.size(); i++) {
            PaintView paintView = paintViews.get(i);
            paintView.recycleMBitmap();
        }

        paintViews.clear();
        undoStacks.clear();

        removeAllViews();

        if (WhiteboardActivity.gestureEnabled) {
            updataAddPaintView();
        }
    }

    /**
     * Creates a full-size paint layer above all other children, wires it to paintViewCallBack and
     * gives it its own undo stack; the new layer becomes the target of touches and of
     * getPaintViewHandler.
     */
    public void addPaintView() {
        View resultView = new PaintView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((PaintView) resultView).setCallBack(paintViewCallBack);

        undoStacks.put((PaintView) resultView, new UndoManager((PaintView) resultView));

        paintViews.add((PaintView) resultView);
        addView(resultView, layoutParams);
    }

    /**
     * Adds a layer only when the topmost child is not already a PaintView, so repeated calls add
     * just one layer and an image added on top gets a new layer above it. On an empty board
     * getChildAt returns null, which is not a PaintView, so a layer is added.
     */
    public void updataAddPaintView() {
        View topLevelView = getChildAt(getChildCount() - 1);
        if (!(topLevelView instanceof PaintView)) {
            addPaintView();
        }
    }

    /**
     * With message sync off, every touch is consumed and nothing reacts. With sync on, each move
     * calls onChangeView. When gestures are on, the event goes only to the topmost paint layer, so
     * images and this view's onTouchEvent never see it. Otherwise normal dispatch reaches the
     * children and this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (WhiteboardActivity.messageSyncEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                callBack.onChangeView();
            }

            if (WhiteboardActivity.gestureEnabled) {
                if (paintViews.size() > 0) {
                    View topLevelView = paintViews.get(paintViews.size() - 1);
                    topLevelView.dispatchTouchEvent(ev);
                }
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return true;
        }
    }

    /**
     * While a frame is shown, this view takes every touch from its children so that onTouchEvent
     * can move, resize or remove the selection.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (highlightView.hidden) {
            return super.onInterceptTouchEvent(ev);
        }

        return true;
    }

    /**
     * The frame is drawn after the children, so it sits above the images and paint layers. Any
     * exception thrown while drawing is caught and ignored.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            if (highlightView != null) {
                highlightView.draw(canvas);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Centres a frame of nwidth by nheight on the board. For example, a 1000x800 board and a
     * 400x200 image give x=(1000-400)/2=300 and y=(800-200)/2=300, so the frame spans 300..700
     * across and 300..500 down. An image larger than the board gets a negative x or y.
     */
    private void setupCenteredCrop(int nleft, int ntop, int nwidth, int nheight) {
        int width = WhiteboardActivity.getmWhiteboardWidth();
        int height = WhiteboardActivity.getmWhiteboardHeight();

        Rect imageRect = new Rect(0, 0, width, height);
        int cropWidth = nwidth;
        int cropHeight = nheight;
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        highlightView.setup(getMatrix(), imageRect, cropRect, false, false);
    }

    /**
     * Frames a view on its laid-out bounds; a view that has not been laid out yet has width and
     * height 0 and gives an empty frame.
     */
    private void setupCropToView(View curView) {
        int width = WhiteboardActivity.getmWhiteboardWidth();
        int height = WhiteboardActivity.getmWhiteboardHeight();

        Rect imageRect = new Rect(0, 0, width, height);
        int cropWidth = curView.getWidth();
        int cropHeight = curView.getHeight();
        int x = curView.getLeft();
        int y = curView.getTop();
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);

        highlightView.setup(getMatrix(), imageRect, cropRect, false, false);
    }

    public void setHightViewHiddle() {
        if (highlightView != null) {
            highlightView.setHidden(true);
            invalidate();
        }
    }

    /**
     * Returns the hidden flag, so true means that no frame is shown.
     */
    public boolean GetHightViewVisbile() {
        return highlightView.getHidden();
    }

    /**
     * Adds a picked image locally without uploading it or sending a load message. It acts only
     * when pickmothod is 257 and the path ends in one of the listed image extensions, in any case;
     * other picks are ignored. The path of a scaled copy goes to addImage, with the current time
     * as the tag.
     */
    public void notifySelectResultUriSpecial(Uri fileUri, int pickmothod) {
        String filePathsString = ImageUtils.getPath(getContext(), fileUri);

        // for image handle
        if (pickmothod == 257) {
            if (filePathsString.toLowerCase().endsWith(".jpg") || filePathsString.toLowerCase().endsWith(".jpeg") || filePathsString.toLowerCase().endsWith(".bmp") || filePathsString.toLowerCase().endsWith(".png") || filePathsString.toLowerCase().endsWith(".gif")) {
                String smallBitmapString = ImageUtils.decodeBitmapByScreen(filePathsString);
                if (smallBitmapString == null || "".equals(smallBitmapString)) {
                    ((BaseActivity) context).showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25111!" + filePathsString);
                    return;
                }
                if (smallBitmapString != null) {
                    addImage(smallBitmapString, "" + (new Date()).getTime());
                } else {
                    ((BaseActivity) getContext()).showToast(R.string.whiteboard_image_format_error);
                }
            }
        }
    }

    /**
     * Uses the same filter as notifySelectResultUriSpecial, but it also uploads the scaled copy so
     * that peers can load it.
     */
    public void notifySelectResultUri(Uri fileUri, int pickmothod) {
        String filePathsString = ImageUtils.getPath(getContext(), fileUri);

        if (pickmothod == 257) {
            if (filePathsString.toLowerCase().endsWith(".jpg") || filePathsString.toLowerCase().endsWith(".jpeg") || filePathsString.toLowerCase().endsWith(".bmp") || filePathsString.toLowerCase().endsWith(".png") || filePathsString.toLowerCase().endsWith(".gif")) {

                String smallBitmapString = ImageUtils.decodeBitmapByScreen(filePathsString);
                if (smallBitmapString == null || "".equals(smallBitmapString)) {
                    ((BaseActivity) context).showToast(getResources().getString(R.string.white_board_student_image_upload_error));
                } else {
                    // The current time in milliseconds is the view tag, shared by the begin,
                    // upload and load steps so that peers can match them to one view.
                    String viewtag = "" + (new Date()).getTime();
                    // For group id "2" the image is added and framed locally. Otherwise no local
                    // view is made; only a begin message with the scaled bitmap's size goes out,
                    // so peers create the view.
                    if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
                        addImage(smallBitmapString, viewtag);
                    } else {
                        Bitmap bitmaptemp = ImageUtils.originalImg(new File(smallBitmapString));
                        sendBeginMessage(viewtag, pageNum, bitmaptemp.getWidth(), bitmaptemp.getHeight());
                        bitmaptemp.recycle();
                    }
                    // In both cases the scaled file is uploaded, and its later load message
                    // carries the URL under the same tag.
                    requestUploadToken(Uri.fromFile(new File(smallBitmapString)), viewtag);
                }
            }
        }
    }

    // 请求七牛uptoken
    private void requestUploadToken(final Uri uri, final String viewTag) {
        // UploadTokenCallback hands the token to uploadToQiniu when the request succeeds; context
        // must be a BaseActivity or the cast throws.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.tokenPath) + ApiUrls.whiteboardBucketParam,
                new UploadTokenCallback(this, Objects.requireNonNull((BaseActivity) context), uri, viewTag));
    }

    // 上传到七牛
    void uploadToQiniu(Uri uri, String uptoken, String filename, final String viewTag) {
        UploadManager uploadManager = new UploadManager();
        String path = ImageUtils.getPath(this.context, uri);
        Map<String, String> params = new HashMap<>();
        params.put("x:a", viewTag + "");
        params.put("x:b", pageNum + "");
        UploadOptions opt = new UploadOptions(params, null, true, null, null);

        uploadManager.put(path, filename, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    String viewtagString = res.optString("x:a");
                    int npagenum = Integer.parseInt(res.optString("x:b"));
                    // The public URL is the server base URL followed by the stored key.
                    String imageurl = ApiUrls.whiteboardServerUrl + key;
                    if (imageurl != null) {
                        sendLoadMessage(viewtagString, npagenum, imageurl);
                        // For group id "2", which made a local view in notifySelectResultUri, that
                        // view also records its remote URL.
                        if ("2".equals(BaseApplication.getUserInfo().getGroupId())) {
                            SyncImageView syncImageView = (SyncImageView) findViewWithTag(viewtagString);
                            if (syncImageView != null) {
                                syncImageView.setImagefileHttpUri(imageurl);
                            }
                        }
                    }
                } else {
                    ((BaseActivity) context).showToast(getResources().getString(R.string.white_board_student_image_upload_failure));
                }
            }
        }, opt);
    }

    /**
     * Returns the tag on success, or null when the path is empty or the scaled file cannot be
     * decoded. The image is shown centred at its decoded size, selected, and announced with a
     * begin message that carries the frame's position.
     */
    public String addImage(String imageFilePath, String viewTag) {
        if (imageFilePath != null && !"".equals(imageFilePath)) {
            SyncImageView syncImageView = new SyncImageView(getContext());
            String smallBitmapString = ImageUtils.decodeBitmapByScreen(imageFilePath);
            Bitmap bitmaptemp = ImageUtils.originalImg(new File(smallBitmapString));
            if (bitmaptemp == null) {
                viewTag = null;
                return viewTag;
            }

            setupCenteredCrop(0, 0, bitmaptemp.getWidth(), bitmaptemp.getHeight());
            highlightView.setHidden(false);

            // The view's margins and size come from the frame's crop rect, which later moves copy
            // again, so the view and the frame stay aligned.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = highlightView.getCropRect().left;
            lp.topMargin = highlightView.getCropRect().top;
            lp.width = highlightView.getCropRect().width();
            lp.height = highlightView.getCropRect().height();

            syncImageView.setTag(viewTag);
            syncImageView.setImagefilePath(imageFilePath);
            syncImageView.setImageBitmap(bitmaptemp);

            syncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(syncImageView, lp);

            sendBeginMessage(viewTag, pageNum, lp.width, lp.height);

            currentView = syncImageView;

            return viewTag;
        } else
            return null;
    }


    public void addImageFromStu(String imaghttpurl, int nwidth, int nheight) {
        SyncImageView syncImageView = new SyncImageView(getContext());

        // halve the size until it fits the whiteboard
        while (WhiteboardActivity.whiteboardWidth < nwidth || WhiteboardActivity.whiteboardHeight < nheight) {
            nwidth = nwidth / 2;
            nheight = nheight / 2;
        }

        setupCenteredCrop(0, 0, nwidth, nheight);
        highlightView.setHidden(false);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = highlightView.getCropRect().left;
        lp.topMargin = highlightView.getCropRect().top;
        lp.width = highlightView.getCropRect().width();
        lp.height = highlightView.getCropRect().height();


        // The current time in milliseconds becomes the tag that both outgoing messages share.
        String viewTag = "" + (new Date()).getTime();
        syncImageView.setTag(viewTag);

        syncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(syncImageView, lp);

        // Begin and load go out together because the image is already hosted at imaghttpurl, so
        // peers create the view and then fetch the image.
        sendBeginMessage(viewTag, pageNum, lp.width, lp.height);
        currentView = syncImageView;
        syncImageView.setImageHttpUrl(imaghttpurl);
        sendLoadMessage(viewTag, pageNum, imaghttpurl);
    }

    /**
     * Creates the view for a peer's begin message, centred and selected at the given size, with no
     * image yet; the later load message supplies the URL. Nothing is sent back, so peers get no
     * echo.
     */
    public void addImageFromServer(String viewtagString, int nwidth, int nheight) {
        SyncImageView syncImageView = new SyncImageView(getContext());
        setupCenteredCrop(0, 0, nwidth, nheight);
        highlightView.setHidden(false);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = highlightView.getCropRect().left;
        lp.topMargin = highlightView.getCropRect().top;
        lp.width = highlightView.getCropRect().width();
        lp.height = highlightView.getCropRect().height();

        syncImageView.setTag(viewtagString);
        syncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(syncImageView, lp);

        currentView = syncImageView;

        // A paint layer is put back on top so that drawing stays above the new image.
        if (WhiteboardActivity.gestureEnabled) {
            updataAddPaintView();
        }
    }

    /**
     * Puts the image at index 0, beneath every other child, at its full pixel size in the top-left
     * corner, with no frame and no message. Nothing is added if the file cannot be decoded.
     */
    public void addProblemImage(String imageUriFilePath, String problemTag) {
        SyncImageView problemview = new SyncImageView(getContext());
        Bitmap bitmaptemp = ImageUtils.originalImg(new File(imageUriFilePath));
        if (bitmaptemp != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.width = bitmaptemp.getWidth();
            lp.height = bitmaptemp.getHeight();

            problemview.setTag(problemTag);
            problemview.setImagefilePath(imageUriFilePath);
            problemview.setImageBitmap(bitmaptemp);
            problemview.setScaleType(ImageView.ScaleType.FIT_XY);

            addView(problemview, 0, lp);
            currentView = problemview;
        }
    }


    /**
     * Reuses an existing presentation view by pointing it at pptPath. Otherwise it adds one at
     * index 0, beneath all other children, centred and sized to three quarters of the board, for
     * example 960x600 on a 1280x800 board. getContext() must be a WhiteboardActivity.
     */
    public void addOfficeView() {
        if (pptPath == null || "".equals(pptPath)) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View itemview = getChildAt(i);
            if (itemview instanceof PresentationView) {
                ((PresentationView) itemview).setPptViewHttpUrl(pptPath);
                return;
            }
        }

        PresentationView pptview = new PresentationView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ((WhiteboardActivity) getContext()).getmWhiteboardWidth() * 3 / 4;
        layoutParams.height = ((WhiteboardActivity) getContext()).getmWhiteboardHeight() * 3 / 4;

        pptview.setLayoutParams(layoutParams);
        pptview.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(pptview, 0, layoutParams);

        pptview.setPptViewHttpUrl(pptPath);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Users in group "1" cannot edit images: their touches are consumed and nothing changes.
        if ("1".equals(BaseApplication.getUserInfo().getGroupId())) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = x;
                downY = y;

                // With a frame shown, ACTION_DOWN runs the hit test. A result of 1 sends an end
                // message and hides the frame; any other value picks the mode for the rest of the
                // gesture.
                if (!highlightView.getHidden()) {
                    hitMode = highlightView.getHit(x, y);
                    if (hitMode != 1) {
                        if (hitMode == 32) {
                            highlightView.setMode(HighlightView.ModifyMode.Move);
                        } else if (hitMode == 64) {
                            highlightView.setMode(HighlightView.ModifyMode.Remove);
                        } else {
                            highlightView.setMode(HighlightView.ModifyMode.Grow);
                        }
                    } else {

                        sendEndMessage();
                        highlightView.setHidden(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!highlightView.getHidden()) {
                    // Each ACTION_UP while a frame is shown sends the final position, even after a
                    // tap on the remove area.
                    sendMoveMessage();

                    // Removal waits for the dialog; only OK sends delete and removes the view, and
                    // cancel leaves it in place.
                    if (hitMode == 64) {
                        MessageBoxDialog.newInstance(getResources().getString(R.string.whiteboard_remove_views), context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {
                            @Override
                            public void onOkClickOnListener() {
                                sendDeleteMessage();

                                removeView(currentView);
                                highlightView.setHidden(true);
                                currentView = null;
                            }
                        }).show(((BaseActivity) context).getSupportFragmentManager(), "messageboxdialog");
                    }

                    highlightView.setMode(HighlightView.ModifyMode.None);
                    hitMode = 1;
                }
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!highlightView.getHidden()) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);

                    // Moves of under 8 px on both axes from the last point are ignored. For
                    // example, from (100,100) a touch at (105,106) changes nothing, while one at
                    // (109,100) moves the frame by 9.
                    if (dx < 8 && dy < 8) {
                        return true;
                    }
                    // In remove mode the image is never dragged.
                    if (hitMode != 64) {
                        // The message goes out before the frame and view are updated, so it
                        // carries the bounds from the previous step.
                        sendMoveMessage();

                        highlightView.handleMotion(hitMode, x - downX, y - downY);
                        // The origin moves to the current point, so each delta is measured from
                        // the last accepted move and not from ACTION_DOWN.
                        downX = x;
                        downY = y;
                        // currentView must be set whenever a frame is shown, because its layout is
                        // overwritten here.
                        LayoutParams lparam = (LayoutParams) currentView.getLayoutParams();
                        lparam.leftMargin = highlightView.getCropRect().left;
                        lparam.topMargin = highlightView.getCropRect().top;
                        lparam.width = highlightView.getCropRect().width();
                        lparam.height = highlightView.getCropRect().height();

                        currentView.setLayoutParams(lparam);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Reports currentView's laid-out bounds with op "move", and sends nothing without a current
     * view. The peer handler parses imagewidth, imageheight, imagePosX and imagePosY as integer
     * strings.
     */
    private void sendMoveMessage() {

        Map<String, String> typeMap = new HashMap<String, String>();
        if (currentView != null) {
            typeMap.put("imagewidth", "" + currentView.getWidth());
            typeMap.put("imageheight", "" + currentView.getHeight());
            typeMap.put("imagePosX", "" + currentView.getLeft());
            typeMap.put("imagePosY", "" + currentView.getTop());
            typeMap.put("imageOP", "move");
            typeMap.put("msgmode", "unpaintmode");
            typeMap.put("pagenum", "" + pageNum);
            typeMap.put("imageId", "" + currentView.getTag());

            if (callBack != null) {
                callBack.sendMessageToQueue(typeMap);
            }
        }
    }

    /**
     * Sent when a tap outside the frame ends the edit; peers then hide their frame.
     */
    private void sendEndMessage() {

        Map<String, String> typeMap = new HashMap<String, String>();
        if (currentView != null) {
            typeMap.put("imagewidth", "" + currentView.getWidth());
            typeMap.put("imageheight", "" + currentView.getHeight());
            typeMap.put("imagePosX", "" + currentView.getLeft());
            typeMap.put("imagePosY", "" + currentView.getTop());
            typeMap.put("imageOP", "end");
            typeMap.put("msgmode", "unpaintmode");
            typeMap.put("pagenum", "" + pageNum);
            typeMap.put("imageId", "" + currentView.getTag());

            if (callBack != null) {
                callBack.sendMessageToQueue(typeMap);
            }
        }
    }

    /**
     * The position comes from the frame while it is shown and is 0,0 otherwise; pagenum is always
     * this board's pageNum.
     */
    private void sendBeginMessage(String viewtagString, int npagenum, int nwidth, int height) {
        Map<String, String> typeMap = new HashMap<String, String>();
        typeMap.put("imagewidth", "" + nwidth);
        typeMap.put("imageheight", "" + height);
        if (highlightView.getHidden()) {
            typeMap.put("imagePosX", "0");
            typeMap.put("imagePosY", "0");
        } else {
            typeMap.put("imagePosX", "" + highlightView.getCropRect().left);
            typeMap.put("imagePosY", "" + highlightView.getCropRect().top);
        }

        typeMap.put("imageOP", "begin");
        typeMap.put("msgmode", "unpaintmode");
        typeMap.put("pagenum", "" + pageNum);
        typeMap.put("imageId", "" + viewtagString);

        if (callBack != null) {
            callBack.sendMessageToQueue(typeMap);
        }
    }

    /**
     * Without a current view, all geometry is sent as zeros. The success toast appears only when a
     * callback exists, together with the send.
     */
    private void sendLoadMessage(String viewtagString, int npagenum, String imageurl) {
        Map<String, String> typeMap = new HashMap<String, String>();
        if (currentView == null) {
            typeMap.put("imagewidth", "0");
            typeMap.put("imageheight", "0");
            typeMap.put("imagePosX", "0");
            typeMap.put("imagePosY", "0");
        } else {
            typeMap.put("imagewidth", "" + currentView.getWidth());
            typeMap.put("imageheight", "" + currentView.getHeight());
            typeMap.put("imagePosX", "" + currentView.getLeft());
            typeMap.put("imagePosY", "" + currentView.getTop());
        }

        typeMap.put("imageOP", "load");
        typeMap.put("msgmode", "unpaintmode");
        typeMap.put("pagenum", "" + pageNum);
        typeMap.put("imageId", "" + viewtagString);
        typeMap.put("imagehttpuri", imageurl);

        if (callBack != null) {
            ((BaseActivity) context).showToast(getResources().getString(R.string.white_board_student_image_upload_success));
            callBack.sendMessageToQueue(typeMap);
        }
    }

    /**
     * Requires currentView to be non-null. Unlike sendLoadMessage, it carries no imagehttpuri key.
     */
    private void sendCurrentLoadMessage(String viewtagString, int npagenum) {
        Map<String, String> typeMap = new HashMap<String, String>();

        typeMap.put("imagewidth", "" + currentView.getWidth());
        typeMap.put("imageheight", "" + currentView.getHeight());
        typeMap.put("imagePosX", "" + currentView.getLeft());
        typeMap.put("imagePosY", "" + currentView.getTop());
        typeMap.put("imageOP", "load");
        typeMap.put("msgmode", "unpaintmode");
        typeMap.put("pagenum", "" + pageNum);
        typeMap.put("imageId", "" + viewtagString);

        if (callBack != null) {
            callBack.sendMessageToQueue(typeMap);
        }
    }

    /**
     * Must run before removeView while currentView still holds the tag and bounds, because it
     * sends nothing once currentView is null.
     */
    private void sendDeleteMessage() {
        Map<String, String> typeMap = new HashMap<String, String>();
        if (currentView != null) {
            typeMap.put("imagewidth", "" + currentView.getWidth());
            typeMap.put("imageheight", "" + currentView.getHeight());
            typeMap.put("imagePosX", "" + currentView.getLeft());
            typeMap.put("imagePosY", "" + currentView.getTop());
            typeMap.put("imageOP", "delete");
            typeMap.put("msgmode", "unpaintmode");
            typeMap.put("pagenum", "" + pageNum);
            typeMap.put("imageId", "" + currentView.getTag());

            if (callBack != null) {
                callBack.sendMessageToQueue(typeMap);
            }
        }
    }

    /**
     * Peers' image operations must be posted here with msg.obj set to the message map.
     */
    public Handler getWhiteboardHandler() {
        return this.handler;
    }

    /**
     * Makes sure a paint layer is on top first, so the returned handler always belongs to the
     * topmost layer.
     */
    public Handler getPaintViewHandler() {
        updataAddPaintView();
        return paintViews.get(paintViews.size() - 1).getPaintviewHandler();
    }

    public void setmCallBack(ViewCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * sendMessageToQueue receives every outgoing map; onChangeView is called on each touch move
     * while sync is on and is also relayed from the paint layers.
     */
    public interface ViewCallback {
        public void sendMessageToQueue(Map<String, String> paramMap);

        public void onChangeView();

    }

}
