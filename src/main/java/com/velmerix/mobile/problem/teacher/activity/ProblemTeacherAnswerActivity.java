/*
 * Lets a teacher answer a question with text, one photo and one sound recording, then either
 * submit the answer or give the question up. The order details arrive as a parcel in the launching
 * intent. Photo and sound callbacks write local paths and sizes into the shared requestParams and
 * show hint icons, and those hints are the record of what is attached. Submitting goes through a
 * confirmation dialog. uploadMedia then requests a token for each new file, uploadFile sends it
 * and swaps the local path for the returned key, and submitAnswer posts once the finished count
 * reaches the pending count. Both submit and give-up end with result code 19 and flag "true".
 */
package com.velmerix.mobile.problem.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.common.LoadingDialog;
import com.velmerix.mobile.common.PhotoHelper;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.problem.student.activity.ProblemAskActivity;
import com.velmerix.mobile.problem.student.dialog.WaitDialog;
import com.velmerix.mobile.problem.student.view.PhotoView;
import com.velmerix.mobile.problem.student.view.ProDetailView;
import com.velmerix.mobile.problem.student.view.SoundListView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Objects;

import org.a.a.c;
import org.json.JSONObject;

/**
 * 教师端解答问题
 */
public class ProblemTeacherAnswerActivity extends BaseActivity  implements View.OnClickListener{
    /**
     * Filled by ButterKnife.inject in initContentView and cleared by the injector's reset; these
     * fields are package-private so the injector can assign them.
     */
    @InjectView(R.id.tv_prot_answer_back)
    TextView tv_prot_answer_back;
    @InjectView(R.id.tv_prot_answer_submit)
    TextView tv_prot_answer_submit;
    @InjectView(R.id.ssv_prot_answer_sound)
    SoundListView ssv_prot_answer_sound;
    @InjectView(R.id.ptv_prot_answer_photo)
    PhotoView ptv_prot_answer_photo;
    @InjectView(R.id.pdv_prot_answer_detail)
    ProDetailView pdv_prot_answer_detail;
    @InjectView(R.id.ib_prot_answer_pro_detail)
    ImageButton ib_prot_answer_pro_detail;
    @InjectView(R.id.ib_prot_answer_photo)
    ImageButton ib_prot_answer_photo;
    @InjectView(R.id.ib_prot_answer_photo_hint)
    ImageButton ib_prot_answer_photo_hint;
    @InjectView(R.id.ib_prot_answer_sound)
    ImageButton ib_prot_answer_sound;
    @InjectView(R.id.ib_prot_answer_sound_hint)
    ImageButton ib_prot_answer_sound_hint;
    @InjectView(R.id.et_prot_answer_answer)
    EditText et_prot_answer_answer;
    /**
     * One dialog serves both the submit and the exit prompt; the code passed along with its text
     * decides what OK does.
     */
    private  WaitDialog waitDialog;
    /** 解决图片修改器 */
    private PhotoHelper photoHelper;
    /**
     * Same Intent object as getIntent(). Its flag extra starts as "false" and becomes "true" only
     * when the question is answered or given up, and it is handed back through setResult.
     */
    Intent activityIntent;
    /**
     * Created in uploadMedia. It is cancelled and nulled on submit success, on submit failure, or
     * when upload retries run out; the null checks make a second cancel do nothing.
     */
    LoadingDialog loadingDialog;
    /** 最终上传时的参数 */
    private RequestParams requestParams;
    /** 待传文件数量 */
    private int pendingUploads = 0;
    /** 完成文件上传数量 */
    private int finishedUploads = 0;
    /**生成一次token错误加载次数*/
    private int retryCount = 0;
    /** 已上传成功并返回的文件key */
    private final Set<String> uploadedKeys = new HashSet<String>();
    /**
     * Stays empty if the intent has no itemDetail parcel; giveUpProblem then reads null for both
     * order_id and question_id.
     */
    private Map<String,Object> itemDetail = new HashMap<String,Object>();
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.prot_answer_main);
        // Must follow setContentView because the injector looks the views up in the inflated
        // layout; loadItemDetail and initWidgets rely on these fields.
        ButterKnife.inject(this);

    }
    /**
     * requestParams must already exist, which is why initData creates it before calling here.
     * Without a parcel, order_id is sent as an empty string and the detail view gets no data.
     */
    private void loadItemDetail(){
        BaseMapParcelable parcel = (BaseMapParcelable) getIntent().getParcelableExtra("itemDetail");
        if(parcel != null){
            itemDetail = parcel.getParcelMap();
            requestParams.put("order_id", itemDetail.get("order_id"));
            pdv_prot_answer_detail.setData(itemDetail);
        }else{
            requestParams.put("order_id", "");
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every answer key starts as an empty string, so a text-only submit still posts all keys;
        // uploadMedia treats "" as nothing to upload.
        requestParams = new RequestParams();
        requestParams.put("question_answer", "");
        requestParams.put("img_url", "");
        requestParams.put("img_size", "");
        requestParams.put("voice_url", "");
        requestParams.put("voice_size", "");
        requestParams.put("voice_length", "");
        loadItemDetail();
        activityIntent = getIntent();
        // The result stays not-done until submitAnswer or giveUpProblem sets the flag to "true".
        activityIntent.putExtra("flag", "false");

    }

    @Override
    protected void initWidgets() {
        waitDialog = new WaitDialog(context);
        waitDialog.setWaitDialogListener(new WaitDialog.WaitDialogListener(){

            @Override
            public void OK(int value) {
                // 1100 pairs with the submit prompt and 1101 with the exit prompt, as set in
                // onClick and onKeyDown; any other value does nothing.
                switch (value){
                    case 1100:
                        uploadMedia();
                        break;
                    case 1101:
                        ssv_prot_answer_sound.Exit();
                        giveUpProblem();
                        break;
                    default:
                        break;
                }

            }

        });
        photoHelper = new PhotoHelper(new PhotoHelper.PhotoCallback() {
            @Override
            public void showPhoto() {
                // Stores the local path, which uploadFile later replaces with the server key.
                // img_size is the file length in bytes, and 0 if the file does not exist.
                requestParams.put("img_url",photoHelper.getPhotoPath()) ;
                File uploadFile = new File(photoHelper.getPhotoPath());
                requestParams.put("img_size", uploadFile.length());
                // The visible photo hint is what onClick later reads as "a photo is attached".
                ib_prot_answer_photo_hint.setVisibility(View.VISIBLE);
                ptv_prot_answer_photo.setVisivity(PhotoView.MODE_CHECK);
            }
        });
        photoHelper.setActivity(this);
        ptv_prot_answer_photo.setPhotoViewListener(new PhotoView.PhotoListener(){

            @Override
            public void checkPhoto() {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.fromFile(new File(photoHelper.getPhotoPath())), "image/*");
                startActivity(it);
            }

            @Override
            public void cameraPhoto() {
                photoHelper.doTakePhoto();
            }

            @Override
            public void deletePhoto() {
                // Resetting both keys to "" makes uploadMedia skip the photo, and hiding the hint
                // makes onClick count it as absent.
                ib_prot_answer_photo_hint.setVisibility(View.GONE);
                requestParams.put("img_url", "");
                requestParams.put("img_size", "");
            }

            @Override
            public void albumPhoto() {
                photoHelper.doPickPhotoFromGallery();
            }
        });
        ssv_prot_answer_sound.setSoundViewListener(new SoundListView.OnSoundActionListener() {
            @Override
            public void deleteSound() {
                ib_prot_answer_sound_hint.setVisibility(View.GONE);
                requestParams.put("voice_url", "");
                requestParams.put("voice_size", "");
                requestParams.put("voice_length", "");
            }

            @Override
            public void addSound(String soundpath,String length) {
                // voice_length is stored as the sound view passes it, and voice_size is the file's
                // byte length.
                ib_prot_answer_sound_hint.setVisibility(View.VISIBLE);
                requestParams.put("voice_url", soundpath);
                File uploadFile = new File(soundpath);
                requestParams.put("voice_size", uploadFile.length());
                requestParams.put("voice_length", length);
            }
        });



    }

    @Override
    protected void initListeners() {
        tv_prot_answer_back.setOnClickListener(this);
        tv_prot_answer_submit.setOnClickListener(this);
        ib_prot_answer_sound.setOnClickListener(this);
        ib_prot_answer_photo.setOnClickListener(this);
        ib_prot_answer_pro_detail.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prot_answer_back:
                waitDialog.show();
                waitDialog.setText(getString(R.string.prot_answer_pro_exit), 1101);
                break;
            case R.id.tv_prot_answer_submit:
                // A submit is rejected only when all three are missing: the text is empty and both
                // hints are gone. Example: empty text with a photo attached passes and goes on to
                // the 1100 prompt.
                if(("").equals(et_prot_answer_answer.getText().toString())&&ib_prot_answer_photo_hint.getVisibility()==View.GONE&&ib_prot_answer_sound_hint.getVisibility()==View.GONE){
                    showToast("请至少选择一种解答方式再提交!");
                }else{
                    // The text is copied before confirmation, so this is the value uploadMedia and
                    // submitAnswer later send.
                    requestParams.put("question_answer", et_prot_answer_answer.getText().toString());
                    waitDialog.show();
                    waitDialog.setText(getString(R.string.prot_answer_pro_ok), 1100);
                }
                break;
            case R.id.ib_prot_answer_pro_detail:
                // Each panel button hides all three panels and the keyboard first, so only the
                // chosen panel is visible.
                hideAllPanels();
                pdv_prot_answer_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_prot_answer_photo:
                hideAllPanels();
                ptv_prot_answer_photo.setVisibility(View.VISIBLE);
                // The hint picks the mode. With no photo yet the view opens in add mode; with a
                // photo attached it opens in check mode. The sound branch below works the same
                // way.
                if(ib_prot_answer_photo_hint.getVisibility() == View.GONE) {
                    ptv_prot_answer_photo.setVisivity(PhotoView.MODE_ADD);
                }else{
                    ptv_prot_answer_photo.setVisivity(PhotoView.MODE_CHECK);
                }
                break;
            case R.id.ib_prot_answer_sound:
                hideAllPanels();
                ssv_prot_answer_sound.setVisibility(View.VISIBLE);
                if(ib_prot_answer_sound_hint.getVisibility()== View.GONE){
                    ssv_prot_answer_sound.setVisitity(SoundListView.MODE_RECORD);
                }else{
                    ssv_prot_answer_sound.setVisitity(SoundListView.MODE_FINISHED);
                }
                break;

            default:
                break;
        }

    }

    private void hideAllPanels(){
        ssv_prot_answer_sound.setVisibility(View.GONE);
        ptv_prot_answer_photo.setVisibility(View.GONE);
        pdv_prot_answer_detail.setVisibility(View.GONE);
        // peekDecorView returns null when the window has no decor yet, and the keyboard step is
        // then skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
    /**
     * Resets the counters so each submit attempt counts from zero, then counts the files still to
     * upload and requests a token for each. A value already in uploadedKeys is a server key from
     * an earlier attempt and is skipped. Example: a new sound plus an already uploaded photo gives
     * pendingUploads 1, so the sound's success alone triggers submitAnswer.
     */
    private void uploadMedia() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();;
        pendingUploads = 0;
        finishedUploads = 0;
        retryCount = 0;
        if (requestParams.get("voice_url") != null && !"".equals(requestParams.get("voice_url"))
                && !uploadedKeys.contains(requestParams.get("voice_url").toString())) {
            pendingUploads++;
            Uri uri = Uri.parse(requestParams.get("voice_url").toString());
            sendGetUpTokenData(uri,ProblemAskActivity.QiniuType.SOUND.toString());
        }
        if (requestParams.get("img_url") != null && !"".equals(requestParams.get("img_url"))
                && !uploadedKeys.contains(requestParams.get("img_url").toString())) {
            pendingUploads++;
            Uri uri = Uri.parse(requestParams.get("img_url").toString());
            sendGetUpTokenData(uri,ProblemAskActivity.QiniuType.IMG.toString());
        }
        // Nothing pending means either nothing is attached or every file was uploaded earlier, so
        // the answer is posted directly.
        if(pendingUploads==0){
            if(("").equals(et_prot_answer_answer.getText().toString())
                    && "".equals(requestParams.get("voice_url")) && "".equals(requestParams.get("img_url"))){
                showToast("");
            }else{
                submitAnswer();
            }

        }
    }

    /**
     * 放弃此题
     */
    private void giveUpProblem() {
        // A fresh local set holding only the two ids, so none of the answer fields in the shared
        // requestParams are sent.
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", itemDetail.get("order_id"));
        requestParams.put("question_id", itemDetail.get("question_id"));
        BaseApplication.getHttpClientInstance().post(
                ApiUrls.makeHttpUri(ApiUrls.URL_GIVE_UP_ANSWER), requestParams,
                new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        getUiHandler().sendEmptyMessage(0);
                    }

                    @Override
                    protected void onResponse(String respond) {
                        Gson g = new Gson();
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> datainfomap = g.fromJson(respond,
                                type);
                        // "nums" is read from the server response and shown as the remaining
                        // number of give-ups.
                        showToast("您还剩下放弃次数:"
                                + datainfomap.get("nums"));
                        activityIntent.putExtra("flag", "true");
                        setResult(19, activityIntent);
                        finish();
                    }
                });
    }
    /**
     * Fetches an upload token and a target file name, then passes them to uploadFile along with
     * the same URI and type string. uploadFile's onFailure calls back in here for each retry. If
     * the response parses to null, no upload starts and the counters stay as they are.
     */
    public void sendGetUpTokenData( final Uri selectedUri ,final String index) {
        BaseApplication.getHttpClientInstance().get(
                ApiUrls.makeHttpUri(ApiUrls.URL_UPLOAD_TOKEN),

                Objects.requireNonNull((BaseActivity) context).new ResponseCallback<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    protected void onResponse(String respond) {
                        Gson g = new Gson();
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<String, Object> datainfomap = g.fromJson(respond, type);
                        if (datainfomap != null) {
                            String uptoken = (String) datainfomap.get(ApiUrls.KEY_UPTOKEN);
                            String filename = (String) datainfomap.get(ApiUrls.KEY_FILENAME);
                            uploadFile(selectedUri, uptoken, filename,index);

                        }
                    }
                }
        );

    }

    /**
     * The key sent is the server file name plus the local URI's extension, cut from the last dot.
     * Example: file name "f1" and a URI ending "a.jpg" give suff ".jpg" and key "f1.jpg". The URI
     * must contain a dot, because a lastIndexOf result of -1 makes substring throw.
     */
    final void uploadFile(final  Uri selectedUri, final String uptoken,
                          final String filename ,final String imgindex) {
        final  org.a.b.b extra = new org.a.b.b();
        extra.a = new HashMap<>();
        String struri = selectedUri.toString();
        int struriIndex = struri.trim().lastIndexOf(".");
        String suff = struri.substring(struriIndex,struri.length());
        // The same suffix is also put under "x:suff" in the map passed with the file.
        extra.a.put("x:suff", suff);
        String key = filename+suff;
        org.a.b.a_2.putFile(context, uptoken, key, selectedUri, extra, new c() {

            @Override
            public void onInit(int status) {
                super.onInit(status);
            }

            @Override
            public void onSuccess(JSONObject resp) {
                if (resp != null) {
                    // The server's key replaces the local path in requestParams and is kept in
                    // uploadedKeys, so a later submit skips this file.
                    String key= resp.optString("key", "");
                    if (key != null) {
                        finishedUploads++;
                        uploadedKeys.add(key);
                        if (imgindex.equals(ProblemAskActivity.QiniuType.SOUND.toString())){
                            requestParams.put("voice_url", key);
                        }else if(imgindex.equals(ProblemAskActivity.QiniuType.IMG.toString())){
                            requestParams.put("img_url",key);
                        }

                        // Only the success that brings finishedUploads up to pendingUploads posts
                        // the answer; with two files, the first success just counts.
                        if (finishedUploads == pendingUploads) {

                            submitAnswer();
                        }
                    }
                }
            }
            @Override
            public void onProcess(long current, long total) {
            }

            @Override
            public void onFailure(Exception ex) {
                // retryCount is shared by both files and reset only in uploadMedia. Failures with
                // the count at 0 to 3 fetch a new token and retry, so the fifth failure in one
                // submit shows the error and closes the loading dialog.
                if (retryCount > 3) {
                    ((BaseActivity) context).
                            showToast(R.string.usercent_please_upload_file_error);
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                        loadingDialog = null;
                    }
                    } else {
                    retryCount++;
                    sendGetUpTokenData(selectedUri, imgindex);
                }
            }
        });

    }
    /**
     * Posts the whole shared requestParams, which by now holds server keys instead of local paths
     * for every uploaded file.
     */
    private void submitAnswer(){
        BaseApplication.getHttpClientInstance().post(
                ApiUrls.makeHttpUri(ApiUrls.URL_SUBMIT_ANSWER),
                requestParams,
                new ResponseCallback<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // On failure the activity stays open and only the loading dialog closes,
                        // so the teacher can submit again; files already uploaded are skipped on
                        // that attempt.
                        if(loadingDialog != null){
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                    }
                    @Override
                    protected void onResponse(String respond) {
                        if(loadingDialog != null){
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        showToast("解答成功");
                        // Ends the same way as give-up, with result code 19 and flag "true".
                        activityIntent.putExtra("flag", "true");
                        setResult(19, activityIntent);
                        finish();
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. It shows the exit prompt instead, so leaving
        // needs confirmation and then goes through giveUpProblem.
        if (keyCode == KeyEvent.KEYCODE_BACK){
                waitDialog.show();
                waitDialog.setText(getString(R.string.prot_answer_pro_exit),1101);
                return false;
        }else return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to photoHelper, whatever the request code.
        photoHelper.onActivityResult(requestCode, resultCode, data);

    }
}
