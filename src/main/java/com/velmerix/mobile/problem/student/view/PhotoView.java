/*
 * Image-action menu with two rows of RadioButtons: an add row (camera, album, exit) and a check
 * row (view, replace, delete, exit), inflated and added as this view's child. setVisivity shows at
 * most one row, according to the mode constants. The shared click listener either forwards to the
 * registered PhotoListener or switches modes: replace moves to the add row, delete calls
 * deletePhoto and then shows the add row, and both exit buttons hide both rows.
 * setPhotoViewListener must be called before camera, album, view or delete is tapped, because the
 * listener is called without a null check.
 */
package com.velmerix.mobile.problem.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.velmerix.mobile.R;

/**
 * 图片编辑模块
 */
public class PhotoView extends LinearLayout {

    private View          rootView;
    /**
     * Row holding the camera, album and exit buttons, visible only in MODE_ADD.
     */
    private LinearLayout  addList;
    private RadioButton   cameraButton;
    private RadioButton   albumButton;
    private RadioButton   addExitButton;

    // 查看编辑图片RadioButton
    private LinearLayout  checkList;
    private RadioButton   checkButton;
    private RadioButton   replaceButton;
    private RadioButton   deleteButton;
    private RadioButton   exitButton;

    private PhotoListener photoListener;
    /**
     * Any value other than MODE_ADD or MODE_CHECK, for example 0 or 5, makes setVisivity hide both
     * rows.
     */
    public static int     MODE_HIDE  = 0;
    public static int     MODE_ADD   = 1;
    public static int     MODE_CHECK = 2;

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added below, so the layout's root layout params are
        // not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.proa_photo_main, null);
        // 添加图片
        addList = (LinearLayout) rootView.findViewById(R.id.ll_proa_photo_main_add_list);
        cameraButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_camera);
        albumButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_album);
        addExitButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_add_exit);
        // Every button gets the same listener, which tells them apart by id.
        cameraButton.setOnClickListener(clickListener);
        addExitButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);

        // 查看编辑图片
        checkButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_check);
        replaceButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_replace);
        deleteButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_delete);
        exitButton = (RadioButton) rootView.findViewById(R.id.rb_proa_photo_main_exit);
        checkList = (LinearLayout) rootView.findViewById(R.id.ll_proa_photo_main_check_list);
        checkButton.setOnClickListener(clickListener);
        replaceButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        this.addView(rootView);

    }

    /**
     * 显示类型：0 隐藏，1 添加图片，2 查看编辑图片
     * 
     * @param visitity
     */
    public void setVisivity(int visitity) {
        // setVisivity(2) shows the check row and hides the add row; setVisivity(1) does the
        // reverse.
        if (visitity == MODE_ADD) {
            checkList.setVisibility(View.GONE);
            addList.setVisibility(View.VISIBLE);
        } else if (visitity == MODE_CHECK) {
            checkList.setVisibility(View.VISIBLE);
            addList.setVisibility(View.GONE);
        } else {
            // Fallback for MODE_HIDE and any unknown value.
            checkList.setVisibility(View.GONE);
            addList.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons that only change mode are handled here; the others call photoListener directly and
     * throw if no listener has been set.
     */
    private OnClickListener clickListener = new OnClickListener() {

                                              @Override
                                              public void onClick(View v) {
                                                  switch (v.getId()) {
                                                      case R.id.rb_proa_photo_main_camera:
                                                          photoListener.cameraPhoto();
                                                          break;
                                                      case R.id.rb_proa_photo_main_album:
                                                          photoListener.albumPhoto();
                                                          break;
                                                      case R.id.rb_proa_photo_main_add_exit:
                                                          setVisivity(MODE_HIDE);
                                                          break;
                                                      case R.id.rb_proa_photo_main_check:
                                                          photoListener.checkPhoto();
                                                          break;
                                                      case R.id.rb_proa_photo_main_replace:
                                                          // Replace switches to the add row so a new image can
                                                          // be chosen from camera or album; the listener is
                                                          // not told about the replace itself.
                                                          setVisivity(MODE_ADD);
                                                          break;
                                                      case R.id.rb_proa_photo_main_delete:
                                                          // The listener removes the image first, then the add
                                                          // row is shown so a new image can be picked.
                                                          photoListener.deletePhoto();
                                                          setVisivity(MODE_ADD);
                                                          break;
                                                      case R.id.rb_proa_photo_main_exit:
                                                          setVisivity(MODE_HIDE);
                                                          break;
                                                      default:
                                                          break;
                                                  }
                                              }
                                          };

    /**
     * Callbacks for the four buttons that need the host; exit and replace never reach it.
     */
    public interface PhotoListener {

        public void cameraPhoto();

        public void albumPhoto();

        public void checkPhoto();

        public void deletePhoto();
    }

    public void setPhotoViewListener(PhotoListener listener) {
        // Replaces any earlier listener; only one is kept.
        photoListener = listener;
    }
}
