/*
 * Shows one question's detail screen: the question body, the answerer's reply, the asker's rating
 * of that reply, and actions to answer, favorite or share. initData reads the itemDetail parcel
 * from the launching Intent into itemDetailMap and the question_id and order_id request
 * parameters, then posts for the full detail. showDetail copies the response into problemInfo,
 * fills the views and picks which buttons appear from the replies value. requestParams is shared
 * by the detail, favorite and answer requests. mediaInfo holds the first reply attachment for
 * sharing. Taking an answer passes itemDetailMap on to ProblemTeacherAnswerActivity and closes
 * this screen.
 */
package com.velmerix.mobile.problem.student.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.module.http.RequestParams;
import com.android.util.BitmapUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.social.ThirdPartyLogin;
import com.velmerix.mobile.social.WxLoginHelper;
import com.velmerix.mobile.churchteacher.activity.ChurchTeacherPersonalInfoActivity;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.problem.student.view.ImgVideoSoundView;
import com.velmerix.mobile.problem.student.view.ProDetailView;
import com.velmerix.mobile.problem.teacher.activity.ProblemTeacherAnswerActivity;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One OnClickListener serves both the injected views and the views inside the share popup, and
 * onClick tells them apart by view id.
 */
public class ProblemDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 问题详情展示
     */
    @InjectView(R.id.pdv_pros_detail_detail)
    ProDetailView pdv_pros_detail_detail;
    /**
     * 老师评论布局（第一条评论）
     */
    @InjectView(R.id.ll_pros_detail_teacher)
    LinearLayout ll_pros_detail_teacher;
    /**
     * 老师头像（第一条评论）
     */
    @InjectView(R.id.iv_pros_detail_teacher_userimg)
    CircularImage iv_pros_detail_teacher_userimg;
    /**
     * 老师姓名（第一条评论）
     */
    @InjectView(R.id.tv_pros_detail_teacher_username)
    TextView tv_pros_detail_teacher_username;
    /**
     * 老师评论创建时间（第一条评论）
     */
    @InjectView(R.id.tv_pros_detail_teacher_create_time)
    TextView tv_pros_detail_teacher_create_time;
    /**
     * 老师评论文字内容（第一条评论）
     */
    @InjectView(R.id.tv_pros_detail_teacher_eval_text)
    TextView tv_pros_detail_teacher_eval_text;
    /**
     * 老师评论音频（第一条评论）
     */
    @InjectView(R.id.ivsv_pros_detail_teacher_eval_sound)
    ImgVideoSoundView ivsv_pros_detail_teacher_eval_sound;
    /**
     * 学生评论布局（第二条评论）
     */
    @InjectView(R.id.ll_pros_detail_student)
    LinearLayout ll_pros_detail_student;
    /**
     * 学生头像（第二条评论）
     */
    @InjectView(R.id.iv_pros_detail_student_userimg)
    CircularImage iv_pros_detail_student_userimg;
    /**
     * 学生姓名（第二条评论）
     */
    @InjectView(R.id.tv_pros_detail_student_username)
    TextView tv_pros_detail_student_username;
    /**
     * 学生评论创建时间（第二条评论）
     */
    @InjectView(R.id.tv_pros_detail_student_create_time)
    TextView tv_pros_detail_student_create_time;
    /**
     * 学生评论评级（第二条评论）
     */
    @InjectView(R.id.rb_pros_detail_student_eval_level)
    RatingBar rb_pros_detail_student_eval_level;
    /**
     * 学生评论文字详情（第二条评论）
     */
    @InjectView(R.id.tv_pros_detail_student_eval_detail)
    TextView tv_pros_detail_student_eval_detail;
    /**
     * 学生评论描述（第二条评论）
     */
    @InjectView(R.id.tv_pros_detail_student_eval_teacher_detail)
    TextView tv_pros_detail_student_eval_teacher_detail;
    /**
     * 返回按钮
     */
    @InjectView(R.id.tv_pros_detail_back)
    TextView tv_pros_detail_back;
    /**
     * 提交回答按钮
     */
    @InjectView(R.id.cb_pros_detail_main_answer)
    CheckBox cb_pros_detail_main_answer;
    /**
     * 是否收藏
     */
    @InjectView(R.id.cb_pros_detail_favorite)
    CheckBox cb_pros_detail_favorite;
    /**
     * 问题分享按钮
     */
    @InjectView(R.id.ib_pros_detail_share)
    ImageButton ib_pros_detail_share;
    /**
     * 分享QQ按钮
     */
    private ImageButton qqShareButton;
    /**
     * 分享微信按钮
     */
    private ImageButton weixinShareButton;
    /**
     * 分享举报按钮
     */
    private CheckBox reportCheckBox;
    /**
     * 分享布局
     */
    private LinearLayout shareLayout;
    /**
     * 问题基本信息存放
     */
    private Map<String, Object> problemInfo = new HashMap<String, Object>();
    /**
     * 请求参数
     */
    private RequestParams requestParams;
    /**
     * 问题的基本信息
     */
    Map<String, Object> itemDetailMap = new HashMap<String, Object>();
    /**
     * 分享视图对象
     */
    private View sharePopupView;
    /**
     * 分享弹出框
     */
    private PopupWindow sharePopupWindow;
    /**
     * 分享媒体信息
     */
    private Map<String, String> mediaInfo = new HashMap<String, String>();

    /**
     * setContentView must run before ButterKnife.inject, because injection looks up each required
     * id in the current content view. initViews and the detail callback use the injected fields,
     * so they rely on this having run.
     */
    @Override protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.pro_detail_main);
        ButterKnife.inject(this);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // requestParams must exist before readIntentDetail writes into it and before
        // loadProblemDetail sends it.
        requestParams = new RequestParams();
        // The order matters: readIntentDetail supplies question_id and order_id, and
        // loadProblemDetail posts them. Without the parcel the request goes out with no
        // parameters.
        readIntentDetail();
        loadProblemDetail();

        // The share content is inflated once with no parent and kept in sharePopupView.
        // showSharePopup wraps it in a PopupWindow on first use.
        sharePopupView = LayoutInflater.from(this).inflate(R.layout.pro_detail_share_main_layout, null);
        qqShareButton = (ImageButton) sharePopupView.findViewById(R.id.ib_pro_detail_share_main_qq);
        weixinShareButton = (ImageButton) sharePopupView.findViewById(R.id.ib_pro_detail_share_main_weixin);
        reportCheckBox = (CheckBox) sharePopupView.findViewById(R.id.cb_pro_detail_share_main_report);
        shareLayout = (LinearLayout) sharePopupView.findViewById(R.id.ll_pro_detail_share_main);

        // All four popup views report to onClick. A tap on the ll_pro_detail_share_main container
        // dismisses the popup.
        qqShareButton.setOnClickListener(this);
        weixinShareButton.setOnClickListener(this);
        reportCheckBox.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    /**
     * Only back and answer get listeners here. Favorite, share and the teacher avatar are wired in
     * showDetail, and only when replies is "1", so they stay inert until a replied question has
     * loaded.
     */
    @Override protected void initViews() {
        //返回按钮点击事件
        tv_pros_detail_back.setOnClickListener(this);
        //老师回答按钮点击事件
        cb_pros_detail_main_answer.setOnClickListener(this);
    }

    @Override protected void setListeners() {

    }

    /**
     * Routes every click by view id. The share and report cases read problemInfo and mediaInfo,
     * which are empty until the detail request has succeeded.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮响应事件
            case R.id.tv_pros_detail_back:
                finish();
                break;
            case R.id.ib_pros_detail_share:
                showSharePopup();
                break;
            //收藏CheckBox
            case R.id.cb_pros_detail_favorite:
                // The CheckBox has already toggled when onClick runs, so isChecked is the state
                // the user asked for. The request callbacks then set it to the outcome.
                if (cb_pros_detail_favorite.isChecked()) {
                    addFavorite();
                } else {
                    removeFavorite();
                }
                break;
            //老师附加信息头像点击事件
            case R.id.iv_pros_detail_teacher_userimg:
                // The avatar's tag holds answer_uid, set in showDetail. Concatenating with ""
                // turns it into a string, and a missing tag becomes "null".
                Intent intent = new Intent(context, ChurchTeacherPersonalInfoActivity.class);
                intent.putExtra("user_id", "" + v.getTag());
                startActivity(intent);
                break;
            case R.id.cb_pros_detail_main_answer:
                // problemInfo is filled only after the detail loads. With replies "2" the button
                // is visible only to the user in answer_uid (see showDetail), so the answer page
                // opens without a new request. In every other case, including before the load,
                // submitAnswerRequest asks the server first.
                if ("2".equals(problemInfo.get("replies"))) {
                    Intent intent1 = new Intent(context, ProblemTeacherAnswerActivity.class);
                    BaseMapParcelable hmp = new BaseMapParcelable();
                    hmp.setParcelMap(itemDetailMap);
                    intent1.putExtra("itemDetail", hmp);
                    // SINGLE_TOP plus REORDER_TO_FRONT bring an existing
                    // ProblemTeacherAnswerActivity in the task forward instead of stacking a new
                    // one. finish() then takes this screen off the back stack.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent1);
                    finish();
                } else {
                    //请求答题
                    submitAnswerRequest();
                }
                break;
            case R.id.ll_pro_detail_share_main:
                // sharePopupWindow is created only in showSharePopup. This id belongs to a view
                // inside the popup, so it can only be tapped once the window exists.
                if (sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                break;
            case R.id.ib_pro_detail_share_main_qq:
                String imgUrl = "";
                // Only the first attachment's imgUrl is used as the share image. When the list is
                // absent or parses to empty, the image URL stays an empty string.
                if (problemInfo.get("attach_info") != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Map<String, String>>>() {
                    }.getType();
                    List<Map<String, String>> mapData = gson.fromJson("" + problemInfo.get("attach_info"), type);
                    if (mapData != null && !mapData.isEmpty()) {
                        imgUrl = ApiUrls.imageBaseUrl + mapData.get(0).get("imgUrl");
                    }
                }
                // Shares question_title with an empty summary, the reply's vedio_url and the first
                // attachment image. The completion listener ignores the result.
                ThirdPartyLogin.shareToQQ(context, problemInfo.get("question_title").toString(),
                    "", mediaInfo.get("vedio_url"), imgUrl, new ThirdPartyLogin.BaseUiListener() {
                        @Override protected void onComplete(JSONObject values) {

                        }
                    });
                break;
            case R.id.ib_pro_detail_share_main_weixin:
                // mediaInfo is filled only when the reply has attachments; without a "vedio_url"
                // key the share URL is an empty string.
                String httpurl = mediaInfo.get("vedio_url") != null ? mediaInfo.get("vedio_url") : "";
                // A non-empty imgUrl is decoded to a bitmap bounded by 256x256 as the thumbnail.
                // Otherwise the page is shared with no thumbnail. Both calls pass question_answer
                // and an empty string as the text arguments.
                if (mediaInfo.get("imgUrl") != null && !"".equals(mediaInfo.get("imgUrl"))) {
                    WxLoginHelper.shareWebpageToWX(context, httpurl, problemInfo.get("question_answer").toString(), "",
                        BitmapUtils.decodeBitmap(mediaInfo.get("imgUrl"), 256, 256), false);
                } else {
                    WxLoginHelper.shareWebpageToWX(context, httpurl, problemInfo.get("question_answer").toString(), "",
                        null, false);
                }
                break;
            // Report has no request behind it and only shows a toast.
            case R.id.cb_pro_detail_share_main_report:
                showToast("举报正在研发... 敬请期待");
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享弹出框
     */
    private void showSharePopup() {
        // The window is built on the first tap and reused. MATCH_PARENT in both dimensions with
        // focusable true makes it cover the screen and take key and touch events.
        if (sharePopupWindow == null) {
            sharePopupWindow = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
            // ARGB 0x55000000 is black at alpha 85 of 255, about one third opacity, which dims the
            // screen behind the popup. A PopupWindow needs a background drawable to dismiss on
            // outside touches.
            ColorDrawable dw = new ColorDrawable(0x55000000);
            sharePopupWindow.setBackgroundDrawable(dw);
        }
        sharePopupWindow.setAnimationStyle(R.style.PopupAnimation_up);
        // Acts as a toggle: a second tap on the share button while the popup is shown closes it.
        if (sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        } else {
            // showAtLocation uses ll_pros_detail_teacher only for its window token. The position
            // comes from BOTTOM|CENTER_HORIZONTAL with zero offsets.
            sharePopupWindow.showAtLocation(ll_pros_detail_teacher, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            sharePopupWindow.setAnimationStyle(R.anim.appkefu_pulltorefresh_slide_out_to_bottom);
        }
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        // The dismiss listener is replaced on every call and does nothing, so closing the popup
        // changes no other state.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {

            }
        });
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        // Posts the shared requestParams (question_id, order_id) to the add-favorite path. Success
        // forces the box checked. Network failure or a server error sets it back to unchecked,
        // undoing the user's toggle.
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.addFavoritePath), requestParams,
            new ResponseCallback<String>() {
                @Override protected void onRequestSuccess(String respond) {
                    cb_pros_detail_favorite.setChecked(true);
                    showToast("问题收藏成功！");
                }

                @Override public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                    super.onFailure(throwable, errorNo, strMsg);
                    cb_pros_detail_favorite.setChecked(false);
                }

                @Override protected void onRequestError(String respond) {
                    super.onRequestError(respond);
                    cb_pros_detail_favorite.setChecked(false);
                }
            });
    }

    /**
     * 取消收藏
     */
    private void removeFavorite() {
        // The delete call takes no params, so the question id is appended straight onto the remove
        // path. On failure or error the box is set back to checked.
        String url = ApiUrls.makeHttpUri(ApiUrls.removeFavoritePath) + requestParams.get("question_id");
        BaseApplication.getHttpClientInstance().delete(url, new ResponseCallback<String>() {
            @Override protected void onRequestSuccess(String respond) {
                cb_pros_detail_favorite.setChecked(false);
                showToast("已取消该问题收藏！");
            }

            @Override public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                cb_pros_detail_favorite.setChecked(true);
            }

            @Override protected void onRequestError(String respond) {
                super.onRequestError(respond);
                cb_pros_detail_favorite.setChecked(true);
            }
        });
    }

    /**
     * 请求答题，成功后进入回答页面
     */
    private void submitAnswerRequest() {
        // Only success is overridden. On failure or error the base ResponseCallback handling
        // applies and the user stays on this screen.
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.answerQuestionPath), requestParams,
            new ResponseCallback<String>() {
                @Override protected void onRequestSuccess(String respond) {
                    Intent intent = new Intent(context, ProblemTeacherAnswerActivity.class);
                    BaseMapParcelable hmp = new BaseMapParcelable();
                    hmp.setParcelMap(itemDetailMap);
                    intent.putExtra("itemDetail", hmp);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    // Result code 39 goes back to the launching activity if it started this one
                    // for a result. The direct answer path in onClick finishes without setting it.
                    setResult(39);
                    finish();
                }
            });
    }

    /**
     * 加载问题详情
     */
    private void loadProblemDetail() {
        // The detail request reuses requestParams, so it carries whatever readIntentDetail put
        // there.
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.problemDetailPath), requestParams,
            new ResponseCallback<String>() {
                @Override protected void onRequestSuccess(String respond) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    // Gson parses into Map<String, Object>, so nested objects arrive as maps,
                    // arrays as lists and numbers as Double. Values such as replies and isfav
                    // match "1" only when the server sends them as JSON strings; a numeric 1
                    // becomes Double 1.0.
                    Map<String, Object> map = gson.fromJson(respond, type);
                    showDetail(map);
                }
            });

    }

    /**
     * 显示问题详情
     *
     * @param map 问题详细信息
     */
    @SuppressWarnings("unchecked") private void showDetail(Map<String, Object> map) {
        // Gson yields null for an empty body, and then the screen is left as laid out.
        if (map != null) {
            pdv_pros_detail_detail.setData(map);
            // problemInfo keeps the whole response for onClick's share and answer branches. putAll
            // merges, so a second load overwrites keys but keeps ones the new response lacks.
            problemInfo.putAll(map);

            // replies picks one of three layouts. "1" shows the reply, favorite and share. "2"
            // shows the answer button only to the user in answer_uid. Anything else offers it to
            // users in the teacher group who did not publish the question.
            if ("1".equals(map.get("replies"))) { //已回复
                cb_pros_detail_favorite.setVisibility(View.VISIBLE);
                ib_pros_detail_share.setVisibility(View.VISIBLE);
                //显示收藏
                if ("1".equals(map.get("isfav"))) {
                    cb_pros_detail_favorite.setChecked(true);
                } else {
                    cb_pros_detail_favorite.setChecked(false);
                }
                //点击收藏
                cb_pros_detail_favorite.setOnClickListener(this);
                //分享点击事件
                ib_pros_detail_share.setOnClickListener(this);

                //显示老师第一条评论视图
                ll_pros_detail_teacher.setVisibility(View.VISIBLE);

                //设置老师头像
                iv_pros_detail_teacher_userimg.setBackgroundDrawable(null);
                // onClick reads this tag to open the answerer's profile.
                iv_pros_detail_teacher_userimg.setTag(map.get("answer_uid"));
                iv_pros_detail_teacher_userimg.setOnClickListener(this);
                // The avatar URL is answer_head with headImageSuffix appended. The same default
                // drawable shows while loading and on error.
                Picasso.with(context)
                    .load(map.get("answer_head") + ApiUrls.headImageSuffix)
                    .placeholder(R.drawable.default_photo_bg)
                    .error(R.drawable.default_photo_bg)
                    .into(iv_pros_detail_teacher_userimg);
                //设置老师用户名
                tv_pros_detail_teacher_username.setText("" + map.get("answer_username"));
                //设置老师评论创建时间
                tv_pros_detail_teacher_create_time.setText("" + map.get("answer_add_time"));
                //设置老师评论
                if (map.get("question_answer") != null && !"".equals(map.get("question_answer"))) {
                    tv_pros_detail_teacher_eval_text.setVisibility(View.VISIBLE);
                } else {
                    tv_pros_detail_teacher_eval_text.setVisibility(View.GONE);
                }
                // The text is set even when the view is hidden. A null question_answer would read
                // "null" but is hidden by the check above.
                tv_pros_detail_teacher_eval_text.setText("" + map.get("question_answer"));

                //得到回答附件列表
                if (map.get("answer_attach_info") != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Map<String, String>>>() {
                    }.getType();
                    List<Map<String, String>> mapData = gson.fromJson("" + map.get("answer_attach_info"), type);
                    ivsv_pros_detail_teacher_eval_sound.setAttachInfo(mapData);
                    if (mapData != null && !mapData.isEmpty()) {
                        mediaInfo.putAll(mapData.get(0));
                    }
                    cb_pros_detail_main_answer.setVisibility(View.GONE);
                } else {
                    cb_pros_detail_main_answer.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(map.get("replies"))) {
                cb_pros_detail_main_answer.setTag("2");
                // Only the user whose id equals answer_uid sees the answer button, enabled and
                // with the answer label. Everyone else has it hidden, disabled and labelled as
                // answering.
                if (problemInfo.get("answer_uid").toString()
                    .equals(BaseApplication.getUserInfoInstance().getUser_id())) {
                    cb_pros_detail_main_answer.setVisibility(View.VISIBLE);
                    cb_pros_detail_main_answer.setEnabled(true);
                    cb_pros_detail_main_answer.setText(R.string.proa_teacher_answer_btn_text);
                } else {
                    cb_pros_detail_main_answer.setVisibility(View.GONE);
                    cb_pros_detail_main_answer.setEnabled(false);
                    cb_pros_detail_main_answer.setText(R.string.proa_teacher_answering_btn_text);
                }
            } else {
                // The publisher never gets the answer button. Other users get it only when their
                // group id equals ApiUrls.groupTeacher.
                if (problemInfo.get("published_uid").toString().equals(BaseApplication.getUserInfoInstance().getUser_id())) {
                    cb_pros_detail_main_answer.setVisibility(View.GONE);
                    cb_pros_detail_main_answer.setEnabled(false);
                } else {
                    if (BaseApplication.getUserInfoInstance().getGroupid().equals(ApiUrls.groupTeacher)) {
                        //显示问题回答按钮
                        cb_pros_detail_main_answer.setEnabled(true);
                        cb_pros_detail_main_answer.setVisibility(View.VISIBLE);
                        cb_pros_detail_main_answer.setText(R.string.proa_teacher_answer_btn_text);
                    } else {
                        cb_pros_detail_main_answer.setEnabled(false);
                        cb_pros_detail_main_answer.setVisibility(View.GONE);
                        cb_pros_detail_main_answer.setText(R.string.proa_teacher_answer_btn_text);
                    }
                }
            }

            // An empty rating means the question has not been rated yet. Any other value,
            // including a missing key (null), shows the student block.
            if (!"".equals(map.get("rating"))) {//判断是否已经评论

                //设置学生评论视图显示
                ll_pros_detail_student.setVisibility(View.VISIBLE);
                //设置学生用户头像
                if ("".equals(map.get("published_head"))) {
                    iv_pros_detail_student_userimg.setImageBitmap(null);
                    iv_pros_detail_student_userimg.setBackgroundResource(R.drawable.default_photo_bg);
                } else {
                    Picasso.with(context)
                        .load(map.get("published_head") + ApiUrls.headImageSuffix)
                        .placeholder(R.drawable.default_photo_bg)
                        .error(R.drawable.default_photo_bg)
                        .into(iv_pros_detail_student_userimg);
                }
                //设置学生用户名
                tv_pros_detail_student_username.setText("" + map.get("published_username"));
                //设置学生评论创建时间
                tv_pros_detail_student_create_time.setText("" + map.get("comment_time"));
                //设置学生对老师回答评论
                tv_pros_detail_student_eval_detail.setText("" + map.get("content"));
                //设置学生评论评级
                rb_pros_detail_student_eval_level.setEnabled(false);
                rb_pros_detail_student_eval_level.setClickable(false);
                // rating is parsed from its string form, so "4" sets four stars.
                if (!"".equals(map.get("rating")) && map.get("rating") != null) {
                    int rating = Integer.parseInt(map.get("rating").toString());
                    rb_pros_detail_student_eval_level.setRating(rating);
                }
                //得到学生评论描述列表
                Map<String, Object> eval_teacher_map = (Map<String, Object>) map.get("describe");
                List<Map<String, String>> describeList =
                    (List<Map<String, String>>) eval_teacher_map.get("data");
                //设置显示在tv_pros_detail_student_eval_teacher_detail中
                for (int i = 0; i < describeList.size(); i++) {
                    tv_pros_detail_student_eval_teacher_detail.append(describeList.get(i).get("content"));
                    if (i != describeList.size() - 1) {
                        tv_pros_detail_student_eval_teacher_detail.append("\n");
                    }
                }
            } else {
                //隐藏评论视图
                ll_pros_detail_student.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 读取ProblemDetail数据
     */
    private void readIntentDetail() {
        // Without the itemDetail extra, itemDetailMap stays the empty map and requestParams stays
        // empty.
        BaseMapParcelable parcelable = getIntent().getParcelableExtra("itemDetail");
        if (parcelable != null) {
            itemDetailMap = parcelable.getParcelMap();
            requestParams.put("question_id", itemDetailMap.get("question_id"));
            requestParams.put("order_id", itemDetailMap.get("order_id"));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the player through BaseActivity, so any audio still playing ends when this screen
        // is destroyed.
        BaseActivity.StopAudioPlayer();
    }
}
