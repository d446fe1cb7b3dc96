/*
 * Lets the user compose a question with text, an optional photo and voice clip, a grade and
 * subject, and a coin reward, then uploads the media and submits it. requestParams is the shared
 * draft: the photo and sound dialog callbacks, the grade/subject handler and the submit path all
 * write into it, and it is saved and restored across recreation. Submitting first needs OK in a
 * WaitDialog, then resetPushAliasAndTags validates, then uploadMedia fetches a token per file and
 * swaps each local path for its stored key before postQuestion sends the draft. initData starts
 * two server calls, one for the default price and one for the coin balance, and the price buttons
 * keep the reward between that default and 999.
 */
package com.velmerix.mobile.problem.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.ImageUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.SubjectInfo;
import com.velmerix.mobile.payment.activity.OrderSuccessActivity;
import com.velmerix.mobile.payment.activity.RechargeWawaDeansActivity;
import com.velmerix.mobile.problem.subject.GradeAdapter;
import com.velmerix.mobile.problem.subject.SubjectAdapter;
import com.velmerix.mobile.problem.media.FileUploadHelper;
import com.velmerix.mobile.problem.dialog.TakePicDialog;
import com.velmerix.mobile.problem.dialog.TakeSoundDialog;
import com.velmerix.mobile.problem.dialog.WaitDialog;
import com.velmerix.mobile.problem.dialog.WaitingCustomDialog;
import com.velmerix.mobile.problem.view.XWEditText;
import com.velmerix.mobile.takephoto.activity.NewTakePhotoActivity;
import com.velmerix.okhttp.OkHttpUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemAskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counters for the media upload round. uploadedCount is never reset, so a second submit after a
     * full success sees uploadedCount == mediaUploadCount and posts without uploading again.
     */
    int mediaUploadCount = 0;//七牛云上需要上传的图片和声音的个数
    int uploadedCount = 0;//已经上传到七牛云的图片和声音个数
    /**
     * Keys returned by finished uploads. A finished upload also replaces the local path in
     * requestParams with its key, so a later round finds that key here and skips the file.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    /**
     * Failure gives up once this count exceeds 3. A round therefore allows four retries in total,
     * shared between the sound and the image, and the count is reset only when a new round starts.
     */
    int uploadRetryCount = 0;//上传失败重新上传的次数
    /**
     * Recreated for every token response; only the latest instance is kept here.
     */
    UploadManager uploadManager;
    /**
     * Progress dialog for the whole submit, opened by uploadMedia and dismissed by postQuestion's
     * callbacks or after the last failed retry. Setting it to null after dismissal lets each of
     * those paths check it before dismissing.
     */
    WaitingCustomDialog waitingDialog2;
    @Bind(R.id.cb_ask_main_photo) CheckBox cb_ask_main_photo;
    @Bind(R.id.fl_ask_main_photo) FrameLayout fl_ask_main_photo;
    @Bind(R.id.rl_ask_main_sound) RelativeLayout rl_ask_main_sound;
    @Bind(R.id.iv_ask_main_photo_img) ImageView iv_ask_main_photo_img;
    @Bind(R.id.et_ask_main_context) XWEditText et_ask_main_context;
    @Bind(R.id.cb_ask_main_grade) CheckBox cb_ask_main_grade;
    @Bind(R.id.iv_ask_main_sound_havsod) ImageView iv_ask_main_sound_havsod;
    @Bind(R.id.ib_ask_main_price_add) ImageButton ib_ask_main_price_add;
    @Bind(R.id.ib_ask_main_price_reduce) ImageButton ib_ask_main_price_reduce;
    @Bind(R.id.et_ask_main_price) EditText et_ask_main_price;
    @Bind(R.id.tv_ask_main_recharge_btn) TextView tv_ask_main_recharge_btn;
    @Bind(R.id.tv_ask_main_recharge_text) TextView tv_ask_main_recharge_text;
    @Bind(R.id.homemain_toolbar_textview) TextView homemain_toolbar_textview;
    @Bind(R.id.rl_userinfo_toolbar) RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.tv_ask_main_submit) TextView tv_ask_main_submit;

    /**
     * price is the reward shown and sent, defaultPrice is the server's value for this module and
     * the floor of the reduce button, and coinBalance is the last balance fetched. All three stay
     * 0 until their requests answer.
     */
    int price;
    int defaultPrice;
    int coinBalance;
    private View gradeView;
    private GridView gradeGridView;
    private GridView subjectGridView;
    private PopupWindow gradePopup;
    private PopupWindow pickerPopup = null;
    private List<GradeInfo> gradeList = new ArrayList<>();
    private List<SubjectInfo> subjectList = new ArrayList<>();
    private TakePicDialog takePicDialog;
    private TakeSoundDialog takeSoundDialog;
    private GradeAdapter gradeAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * Body of the default-price request; only the module key is set, as 'ask' or 'askSpecify'
     * depending on whether a teacher was named.
     */
    private Map<String, Object> submitParams = new HashMap<>();
    /**
     * Draft question sent to the server. initData creates it, onRestoreInstanceState replaces it,
     * and every callback below reads and writes it, so those callbacks work only once initData has
     * run.
     */
    Map<String, Object> requestParams;

    @Override protected int getLayoutId() {
        return R.layout.proa_main;
    }

    /**
     * Wires the toolbar, the picture and sound dialogs, and the click targets. The dialog
     * listeners write into requestParams, which initData creates.
     */
    @Override protected void initViews() {
        tv_ask_main_submit.setVisibility(View.VISIBLE);
        tv_ask_main_submit.setTextSize(14);
        homemain_toolbar_textview.setText(R.string.ask_ask_text);
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        takePicDialog = new TakePicDialog();
        takePicDialog.setOnAddPicListener(this, new TakePicDialog.PicListener() {
            // Records the path and, as text, its size from File.length(), which is 0 for a missing
            // file. The image preview replaces the checkbox, the same swap onActivityResult
            // performs for a cropped photo.
            @Override public void addPic(String picPath) {
                File imgfile = new File(picPath);
                requestParams.put("img_url", picPath);
                requestParams.put("img_size", "" + imgfile.length());
                iv_ask_main_photo_img.setImageBitmap(ImageUtils.originalImg(imgfile));
                cb_ask_main_photo.setVisibility(View.GONE);
                iv_ask_main_photo_img.setVisibility(View.VISIBLE);
                takePicDialog.setImagePath(picPath);
            }

            // Empty strings rather than removed keys mark 'no image', matching the empty checks in
            // uploadMedia.
            @Override public void deletePic() {
                requestParams.put("img_url", "");
                requestParams.put("img_size", "");
                iv_ask_main_photo_img.setImageBitmap(null);
                iv_ask_main_photo_img.setVisibility(View.GONE);
                cb_ask_main_photo.setVisibility(View.VISIBLE);
            }
        });

        takeSoundDialog = TakeSoundDialog.newInstance();
        takeSoundDialog.init(context);

        takeSoundDialog.setSoundListener(new TakeSoundDialog.SoundListener() {
            // soundTime is stored as given, and voice_size is the file length in bytes. The dialog
            // is dismissed once a clip is accepted.
            @Override public void addSound(String soundUrl, String soundTime) {
                File soundFile = new File(soundUrl);
                requestParams.put("voice_url", soundUrl);
                requestParams.put("voice_size", "" + soundFile.length());
                requestParams.put("voice_length", soundTime);
                iv_ask_main_sound_havsod.setVisibility(View.VISIBLE);
                takeSoundDialog.dismiss();
            }

            // Clears all three voice keys together. The visibility of iv_ask_main_sound_havsod is
            // what the submit check and the sound row's click read to decide whether a clip
            // exists.
            @Override public void deleteSound() {
                requestParams.put("voice_url", "");
                requestParams.put("voice_size", "");
                requestParams.put("voice_length", "");
                iv_ask_main_sound_havsod.setVisibility(View.GONE);
            }
        });

        // All other click targets go through onClick below; the toolbar back area has its own
        // listener above.
        tv_ask_main_submit.setOnClickListener(this);
        cb_ask_main_photo.setOnClickListener(this);
        fl_ask_main_photo.setOnClickListener(this);
        iv_ask_main_photo_img.setOnClickListener(this);
        rl_ask_main_sound.setOnClickListener(this);
        cb_ask_main_grade.setOnClickListener(this);
        ib_ask_main_price_add.setOnClickListener(this);
        ib_ask_main_price_reduce.setOnClickListener(this);
        tv_ask_main_recharge_btn.setOnClickListener(this);

    }

    /**
     * Builds the draft before any server reply arrives. Grade data comes from BaseApplication, and
     * the first grade is preselected with its subjects when the list is non-empty. No subject_id
     * or subject_name is set here, so resetPushAliasAndTags refuses to submit until a subject is
     * picked in the popup.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        requestParams = new HashMap<>();
        gradeList.clear();
        subjectList.clear();
        gradeList.addAll(BaseApplication.getGradeinfoList());
        if (gradeList.size()>0){
            subjectList.addAll(gradeList.get(0).getSubjects());
            requestParams.put("grade_id", gradeList.get(0).getGradeId());
            requestParams.put("grade_name", gradeList.get(0).getGradeName());
        }

        // Both adapters report taps to handler3, which keeps the subject list and the draft in
        // step with the chosen grade and subject.
        gradeAdapter = new GradeAdapter(this, gradeList, handler3);
        subjectAdapter = new SubjectAdapter(this, subjectList, handler3);


        // Fixed question type plus empty placeholders for the title, media and teacher keys, so
        // later checks compare against empty strings instead of finding the keys missing.
        requestParams.put("question_type_id", "1");
        requestParams.put("question_type_name", "");
        requestParams.put("question_title", "");
        requestParams.put("img_url", "");
        requestParams.put("img_size", "");
        requestParams.put("voice_url", "");
        requestParams.put("voice_size", "");
        requestParams.put("voice_length", "");
        requestParams.put("answer_uid", "");
        requestParams.put("answer_username", "");

        // A teacher_id extra turns this into a question addressed to that teacher. The module sent
        // for the default price changes, the id and name go into the draft, and '@name' becomes
        // the title.
        if (getIntent().getStringExtra("teacher_id") == null) {
            submitParams.put("module", "ask");
            loadDefaultPrice();
            requestParams.put("answer_uid", "");
            requestParams.put("answer_username", "");
            homemain_toolbar_textview.setText(R.string.ask_ask_text);
        } else {
            submitParams.put("module", "askSpecify");
            loadDefaultPrice();
            requestParams.put("answer_uid", getIntent().getStringExtra("teacher_id"));
            requestParams.put("answer_username", getIntent().getStringExtra("teacher_name"));
            homemain_toolbar_textview.setText("@" + getIntent().getStringExtra("teacher_name"));
        }
        // The balance request runs alongside the price request, and their replies may arrive in
        // either order.
        loadCoinBalance();
    }

    /**
     * Only requestParams is saved, wrapped in BaseMapParcelable under 'answerMap', the key that
     * onRestoreInstanceState reads back.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseMapParcelable parcelable = new BaseMapParcelable();
        parcelable.setParcelMap(requestParams);
        outState.putParcelable("answerMap", parcelable);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BaseMapParcelable parcelable = savedInstanceState.getParcelable("answerMap");
        requestParams = parcelable.getParcelMap();
        if (requestParams.get("voice_url") != null && !"".equals(requestParams.get("voice_url"))) {
            iv_ask_main_sound_havsod.setVisibility(View.VISIBLE);
            takeSoundDialog.setmPlayPath("" + requestParams.get("voice_url"), "" + requestParams.get("voice_length"));
        }
        if (requestParams.get("answer_username") != null && !"".equals(requestParams.get("answer_username"))) {
            homemain_toolbar_textview.setText("@" + requestParams.get("answer_username"));
        }
    }

    /**
     * Stops both audio operations the sound dialog exposes, so audio does not continue after the
     * screen is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (takeSoundDialog != null) {
            takeSoundDialog.stopSound();
            takeSoundDialog.stopAudition();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ask_main_submit:
                // Submission waits for confirmation. The confirmation text resource is passed as
                // the fragment tag, and only the OK callback goes on to validation.
                final WaitDialog submitDialog = new WaitDialog();
                submitDialog.show(getSupportFragmentManager(), getResources().getString(R.string.ask_submit_text));
                submitDialog.setWaitDialogListener(new WaitDialog.DialogListener() {
                    @Override public void OK() {
                        resetPushAliasAndTags();
                    }
                });
                break;
            case R.id.cb_ask_main_grade:
                showGradePopup(v);
                break;
            case R.id.iv_ask_main_photo_img:
                takePicDialog.show(getSupportFragmentManager(), "takePic");
                break;
            case R.id.cb_ask_main_photo:
                // The photo is taken in NewTakePhotoActivity. onActivityResult picks up its reply
                // by result code 1000.
                startActivityForResult(new Intent((BaseActivity) context, NewTakePhotoActivity.class), 1000);
                break;

            case R.id.rl_ask_main_sound:
                takeSoundDialog.show(getSupportFragmentManager(), "takeSound");
                // Tells the dialog whether a clip already exists, judged by the indicator's
                // visibility rather than by requestParams.
                if (iv_ask_main_sound_havsod.getVisibility() == View.GONE) {
                    takeSoundDialog.setmHavSod(false);
                } else {
                    takeSoundDialog.setmHavSod(true);
                }
                break;
            // Decrements, then clamps at defaultPrice and disables reduce at the floor. Example:
            // with defaultPrice 4 and price 5, one tap gives 4, reduce is disabled, and add is
            // enabled because 4 < 999.
            case R.id.ib_ask_main_price_reduce:
                price--;
                if (price <= defaultPrice) {
                    price = defaultPrice;
                    ib_ask_main_price_reduce.setEnabled(false);
                }
                if (price < 999) {
                    ib_ask_main_price_add.setEnabled(true);
                }
                et_ask_main_price.setText("" + price);
                break;
            // Increments, then clamps at 999. Example: 998 becomes 999 and add is disabled; with
            // default 4, price 4 becomes 5 and reduce is enabled again.
            case R.id.ib_ask_main_price_add:
                price++;
                if (price > defaultPrice) {
                    ib_ask_main_price_reduce.setEnabled(true);
                }
                if (price >= 999) {
                    price = 999;
                    ib_ask_main_price_add.setEnabled(false);
                }
                et_ask_main_price.setText("" + price);
                break;
            case R.id.tv_ask_main_recharge_btn:
                // Opens the recharge screen; onActivityResult reloads the balance when that screen
                // returns result code 1308.
                accessNextPageForResult(RechargeWawaDeansActivity.class, 1308);
                break;

        }
    }

    /**
     * Inflates the grade/subject popup once and reuses the view and PopupWindow after that,
     * toggling it on each tap: a tap while it shows dismisses it. The checkbox's checked state
     * mirrors whether the popup is open, and the dismiss listener clears it however the popup
     * closes.
     */
    private void showGradePopup(View view) {
        if (gradeView == null) {
            gradeView = LayoutInflater.from(context).inflate(R.layout.pop_ask_init_grade_main, null);
            gradeGridView = (GridView) gradeView.findViewById(R.id.gv_pop_ask_init_main_grade);
            subjectGridView = (GridView) gradeView.findViewById(R.id.gv_pop_ask_init_main_subject);

            gradeGridView.setAdapter(gradeAdapter);
            subjectGridView.setAdapter(subjectAdapter);
        }
        if (gradePopup == null) {
            gradePopup = new PopupWindow(gradeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            gradePopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
        }
        if (gradePopup.isShowing()) {
            gradePopup.dismiss();
            cb_ask_main_grade.setChecked(false);
        } else {
            gradePopup.showAsDropDown(view, 0, 0);
            cb_ask_main_grade.setChecked(true);

        }

        // These flags and the dismiss listener are applied again on every call, after the popup
        // has already been shown or dismissed; update() pushes the flags to a window that is
        // showing.
        gradePopup.setFocusable(true);

        gradePopup.setTouchable(true);

        gradePopup.update();

        gradePopup.setOutsideTouchable(true);
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                cb_ask_main_grade.setChecked(false);

            }
        });
    }

    /**
     * Receives selections from the two adapters, with msg.arg1 holding the tapped position. 1300
     * switches grade: it reloads subjectList, selects the first subject in both the adapter and
     * the draft, and labels the checkbox 'grade/subject'. 1301 takes a subject from the current
     * list and closes the popup.
     */
    Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1300://选中年级
                    subjectList.clear();
                    subjectList.addAll(gradeList.get(msg.arg1).getSubjects());
                    subjectAdapter.notifyDataSetChanged();
                    subjectAdapter.setMnSelect(0);
                    requestParams.put("grade_id", gradeList.get(msg.arg1).getGradeId());
                    requestParams.put("grade_name", gradeList.get(msg.arg1).getGradeName());

                    // A grade change always resets the subject to index 0, so the draft and the
                    // label never pair a grade with another grade's subject.
                    requestParams.put("subject_id", subjectList.get(0).getSubjectId());
                    requestParams.put("subject_name", subjectList.get(0).getSubjectName());
                    cb_ask_main_grade.setText(requestParams.get("grade_name") + "/" + requestParams.get("subject_name"));
                    break;
                case 1301://选中科目
                    requestParams.put("subject_id", subjectList.get(msg.arg1).getSubjectId());
                    requestParams.put("subject_name", subjectList.get(msg.arg1).getSubjectName());
                    cb_ask_main_grade.setText(requestParams.get("grade_name") + "/" + requestParams.get("subject_name"));
                    cb_ask_main_grade.setChecked(false);
                    // gradePopup exists at this point, because a subject can only be tapped inside
                    // it.
                    gradePopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Validates the draft and starts the upload. Grade and subject must both be non-empty, and at
     * least one of text, the sound indicator or the photo drawable must be present. The balance
     * must also cover price; each failed check only shows a toast.
     */
    private void resetPushAliasAndTags() {

        if (requestParams.get("grade_name") == null || requestParams.get("subject_name") == null || "".equals(requestParams.get("subject_name")) || "".equals(requestParams.get("grade_name"))) {
            showToast(R.string.ask_toast_grade_error_text);
        } else if ("".equals(et_ask_main_context.getText().toString()) && iv_ask_main_sound_havsod.getVisibility() == View.GONE && iv_ask_main_photo_img.getDrawable() == null) {
            showToast(R.string.ask_toast_detail_error_text);
        } else {
            // The title is stored before the balance check, so it stays in the draft even when
            // submission stops for lack of coins.
            requestParams.put("question_title", et_ask_main_context.getText().toString());
            if (coinBalance < price) {
                showToast(R.string.ask_not_coin_text);
            } else {
                // An empty price field sends a reward of 4; otherwise the int price is sent rather
                // than the field's text.
                if ("".equals(et_ask_main_price.getText().toString())) {
                    requestParams.put("reward", "4");
                } else {
                    requestParams.put("reward", "" + price);
                }
                uploadMedia();
            }

        }

    }

    /**
     * Shows the waiting dialog and then either starts an upload round or posts directly. A file is
     * uploaded only when its draft value is non-empty and is not already an uploaded key.
     */
    private void uploadMedia() {
        waitingDialog2 = new WaitingCustomDialog();
        waitingDialog2.show(getSupportFragmentManager(), "");

        // mediaUploadCount restarts from uploadedCount and grows by one per file not yet
        // uploaded. A retry after a partial success uploads only the remaining files.
        if (mediaUploadCount == 0 || (mediaUploadCount != 0 && uploadedCount != mediaUploadCount)) {
            // Example: on a first submit with sound and image, uploadedCount is 0, so
            // mediaUploadCount becomes 2 and both uploads start. Each success raises
            // uploadedCount, and whichever finishes second posts.
            mediaUploadCount = uploadedCount;
            uploadRetryCount = 0;
            // Sound is started before the image, but completions can arrive in either order. The
            // uploadedKeys check still works because a success swaps the local path for its key.
            if (requestParams.get("voice_url") != null && !"".equals(requestParams.get("voice_url")) && !uploadedKeys.contains(requestParams.get("voice_url"))) {
                mediaUploadCount++;
                Uri uri = Uri.parse(requestParams.get("voice_url")
                        .toString());
                uploadFile(uri, QiniuType.SOUND.toString());
            }
            if (requestParams.get("img_url") != null && !"".equals(requestParams.get("img_url")) && !uploadedKeys.contains(requestParams.get("img_url"))) {
                mediaUploadCount++;
                Uri uri = Uri.parse(requestParams.get("img_url")
                        .toString());
                uploadFile(uri, QiniuType.IMG.toString());
            }

        } else {
            // Reached when every file counted in the last round has finished, so the draft already
            // holds the keys and is posted as it is.
            postQuestion();
        }

        // Covers a round with nothing to upload, such as a text-only question: mediaUploadCount
        // stays 0 and the question is posted at once.
        if (mediaUploadCount==0){
            postQuestion();
        }
    }

    /**
     * uploadFile compares its tag string with these names to pick the extension parameter and the
     * draft key to overwrite.
     */
    public enum QiniuType {
        SOUND, IMG, VIDEO
    }

    /**
     * Two-step upload: a GET for a token and file name, then the storage SDK's put of the local
     * file under that name. On success the returned key replaces the local path in the draft. On
     * failure the whole sequence, including a fresh token, is repeated by recursion.
     */
    private void uploadFile(final Uri uri, final String imgindex) {
        String extName = "";
        if (imgindex.equals(QiniuType.SOUND.toString())) {
            extName = ApiUrls.m4aExtParam;
        } else if (imgindex.equals(QiniuType.IMG.toString())) {
            extName = ApiUrls.pngExtParam;
        }
        // The token URL is the token path plus the bucket parameter plus the type's extension
        // parameter; a type that matches neither branch adds nothing.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.tokenPath) + ApiUrls.askBucketParam + extName, ((BaseActivity) context).new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {

                final Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");
                if (mapData != null) {
                    String uptoken = (String) mapData.get(FileUploadHelper.UPTOKEN_KEY);
                    String filename = (String) mapData.get(FileUploadHelper.FILENAME_KEY);

                    uploadManager = new UploadManager();
                    // FileUploadHelper turns the Uri, parsed from the stored path, into the file
                    // path that put reads.
                    String path = FileUploadHelper.getRealFilePath(context, uri);
                    uploadManager.put(path, filename, uptoken, new UpCompletionHandler() {

                        @Override public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                uploadedCount++;
                                uploadedKeys.add(key);
                                if (imgindex.equals(QiniuType.SOUND.toString())) {
                                    requestParams.put("voice_url", key);

                                } else if (imgindex.equals(QiniuType.IMG.toString())) {
                                    requestParams.put("img_url", key);

                                }
                                // Only the upload that brings uploadedCount up to the round's
                                // total posts, so postQuestion runs once for each completed round.
                                if (uploadedCount == mediaUploadCount) {
                                    postQuestion();
                                }
                            } else {
                                // 上传失败, 重试
                                if (uploadRetryCount > 3) {
                                    // Gives up once the shared retry count passes 3 and closes the
                                    // dialog. Uploads that already succeeded keep their keys, so
                                    // the next submit uploads only what is left.
                                    if (waitingDialog2 != null) {
                                        waitingDialog2.dismiss();
                                        waitingDialog2 = null;
                                    }
                                    ((BaseActivity) context).showToast(R.string.usercent_please_upload_file_error);
                                } else {
                                    // The retry fetches a new token and file name before uploading
                                    // again.
                                    uploadRetryCount++;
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
     * Sends the full draft with the media keys in place. On success it closes the dialog, reports
     * the task, opens OrderSuccessActivity with the reply's data map and finishes. On failure it
     * defers to the base callback and only closes the dialog, keeping the draft for another try.
     */
    final void postQuestion() {
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.submitQuestionPath), requestParams, new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (waitingDialog2 != null) {
                    waitingDialog2.dismiss();
                    waitingDialog2 = null;
                }
                updateSubmitQuestion();
                final Map<String, Object> map = (Map<String, Object>) datainfomap.get("data");
                accessNextPage(map, OrderSuccessActivity.class);
                BaseApplication.getUserInfo().getAccessToken();
                finish();

            }

            @Override protected void onApiFailure(Map<String, Object> datainfomap) {
                super.onApiFailure(datainfomap);
                if (waitingDialog2 != null) {
                    waitingDialog2.dismiss();
                    waitingDialog2 = null;
                }
            }
        });

    }

    /**
     * Back never leaves directly: it shows a confirmation dialog, and only its OK finishes the
     * activity; super is not called.
     */
    public void onBackPressed() {

        final WaitDialog backDialog = new WaitDialog();
        backDialog.show(getSupportFragmentManager(), getResources().getString(R.string.ask_back_text));
        backDialog.setWaitDialogListener(new WaitDialog.DialogListener() {
            @Override public void OK() {
                finish();
            }
        });
    }

    //检查用户金额和金额说明文案呈现
    private void loadCoinBalance() {
        // Parses the trimmed coin string into coinBalance and picks the hint: one text above 999,
        // another from 4 to 998, and the third otherwise. An empty or missing coin leaves
        // everything unchanged, and a non-numeric one makes parseInt throw.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.checkCoinPath), new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                if (!"".equals(map.get("coin")) && map.get("coin") != null) {
                    String coin = map.get("coin").toString();
                    coinBalance = Integer.parseInt(coin.trim());
                    if (coinBalance > 999) {
                        tv_ask_main_recharge_text.setText(R.string.ask_recharge_text_text2);
                    } else if (coinBalance >= 4 && coinBalance < 999) {
                        tv_ask_main_recharge_text.setText(R.string.ask_recharge_text_text1);
                    } else {
                        tv_ask_main_recharge_text.setText(R.string.ask_recharge_text_text);
                    }
                }
            }
        });
    }

    /**
     * Reports an 'ask' task to the task endpoint after a successful submit; the reply is not used.
     */
    public void updateSubmitQuestion() {

        Map<String, Object> params = new HashMap<>();
        params.put("type", "ask");
        String urlpath = ApiUrls.makeHttpUri(ApiUrls.taskDoPath);
        OkHttpUtils.postJson(urlpath, params, new ApiCallback() {

            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {

            }
        });
    }

    /**
     * Branches on resultCode, not requestCode, so the code the returning screen sets decides the
     * branch: 1308 refreshes the balance, and 1000 reads the cropped photo path.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1308) {
            loadCoinBalance();

        } else if (resultCode == 1000) {
            if (data != null) {
                // A cropped photo gets the same handling as TakePicDialog's addPic, including
                // passing the path to that dialog.
                String picPath = data.getStringExtra("CropperPath");
                if (picPath != null) {
                    File imgfile = new File(picPath);
                    requestParams.put("img_url", picPath);
                    requestParams.put("img_size", "" + imgfile.length());
                    iv_ask_main_photo_img.setImageBitmap(ImageUtils.originalImg(imgfile));
                    cb_ask_main_photo.setVisibility(View.GONE);
                    iv_ask_main_photo_img.setVisibility(View.VISIBLE);
                    takePicDialog.setImagePath(picPath);
                }

            }
        }
    }

    //获取服务端默认的价格
    private void loadDefaultPrice() {
        // Asks the server for the default reward of the module in submitParams. On a non-empty
        // reply it sets both defaultPrice and price to that value, overwriting any change made
        // with the buttons before the reply arrived.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkCoinDefaultPath), submitParams, new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                if (!"".equals(map.get("defaultCoins")) && map.get("defaultCoins") != null) {
                    String price = map.get("defaultCoins").toString();
                    defaultPrice = Integer.parseInt(price);
                    ProblemAskActivity.this.price = defaultPrice;
                    et_ask_main_price.setText("" + ProblemAskActivity.this.price);
                }
            }
        });
    }

}
