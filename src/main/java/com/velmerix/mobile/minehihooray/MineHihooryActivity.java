/*
 * Shows the signed-in user's personal page: name, avatar, level badge and coin balance, plus rows
 * that open question, micro-class, collection, payment and support screens. initData and the
 * return from login fill in the name and call sendMineVelmerixInfo. The GET response of that call
 * is parsed by responseCallback into the avatar, the badge, the balance and the tile labels that
 * depend on the user's role. The group id in the shared user info decides labels and destinations
 * in initData, onClick, onActivityResult and the callback, and only the teacher and student groups
 * are handled. onClick sends a user who has no name to login, and onActivityResult refreshes or
 * resets the page for request codes 257 to 260.
 */
package com.velmerix.mobile.minehihooray;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.appkefu.activity.MainActivity;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.microclassset.activity.MicroClassCollectMainActivity;
import com.velmerix.mobile.microclassset.activity.MyBuyMicroClassMainActivity;
import com.velmerix.mobile.microclassset.activity.MyIssueMicroClassMainActivity;
import com.velmerix.mobile.microclassset.activity.MyMicroClassMainActivity;
import com.velmerix.mobile.mineproblem.activity.MineProStuActivity;
import com.velmerix.mobile.mineproblem.activity.MineProTeaActivity;
import com.velmerix.mobile.payment.activity.RechargeWawaDeansActivity;
import com.velmerix.mobile.payment.details.activity.EarningDetailActivity;
import com.velmerix.mobile.payment.details.activity.ExpenditureDetailsActivity;
import com.velmerix.mobile.userinfo.UserInfamationActivity;
import com.velmerix.mobile.homemain.SettingActivity;
import com.velmerix.mobile.minecollect.activity.MineCollectActivity;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MineHihooryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.imb_minehihooray_setting_id)
    ImageButton imb_minehihooray_setting_id;// 设置

    @Bind(R.id.iv_minehihooray_photo_id)
    ImageView iv_minehihooray_photo_id;// 头像

    @Bind(R.id.iv_minehihooray_userlevel_id)
    ImageView iv_minehihooray_userlevel_id;// 老师身份等级

    @Bind(R.id.tv_myhihooray_user_name_id)
    TextView tv_myhihooray_user_name_id;// 用户名

    @Bind(R.id.ll_minehihooray_all_question_id)
    LinearLayout ll_minehihooray_all_question_id;// 全部问题

    @Bind(R.id.ll_minehihooray_notanswer_id)
    LinearLayout ll_minehihooray_notanswer_id;// 未回答

    /**
     * This is the row's label text. initData and onActivityResult switch it between the teacher
     * and student question wording.
     */
    @Bind(R.id.tv_minehihooray_notanswer)
    TextView tv_minehihooray_notanswer;// 未回答

    @Bind(R.id.tv_minehihooray_notanswer_id)
    TextView tv_minehihooray_notanswer_id;// 未回答

    @Bind(R.id.ll_minehihooray_hadanswer_id)
    LinearLayout ll_minehihooray_hadanswer_id;// 已回答

    @Bind(R.id.tv_minehihooray_hadanswer_id)
    TextView tv_minehihooray_hadanswer_id;// 已回答

    @Bind(R.id.tv_minehihooray_hadanswer)
    TextView tv_minehihooray_hadanswer;// 已回答

    @Bind(R.id.ll_minehihooray_nocheck_id)
    LinearLayout ll_minehihooray_nocheck_id;// 审核中

    @Bind(R.id.ll_minehihooray_all_weike_id)
    LinearLayout ll_minehihooray_all_weike_id;// 全部微课

    /**
     * Icon, text and title of the third micro-class tile. Only the profile callback sets them, and
     * it does so according to the user group.
     */
    @Bind(R.id.iv_minehihooray_img)
    ImageView iv_minehihooray_img;

    @Bind(R.id.tv_minehihooray_text)
    TextView tv_minehihooray_text;

    @Bind(R.id.tv_minehihooray_text_title)
    TextView tv_minehihooray_text_title;

    @Bind(R.id.ll_minehihooray_validweike_id)
    LinearLayout ll_minehihooray_validweike_id;// 有效微课

    @Bind(R.id.ll_minehihooray_invalidweike_id)
    LinearLayout ll_minehihooray_invalidweike_id;// 无效微课

    @Bind(R.id.ll_minehihooray_favarat_id)
    LinearLayout ll_minehihooray_favarat_id;// 收藏

    @Bind(R.id.ll_minehihooray_mylesson_id)
    LinearLayout ll_minehihooray_mylesson_id;// 我的课程

    @Bind(R.id.ll_minehihooray_mycollection_id)
    LinearLayout ll_minehihooray_mycollection_id;// 我的收藏

    @Bind(R.id.iv_minehihooray_newtips_id)
    ImageView iv_minehihooray_newtips_id;// 新消息

    @Bind(R.id.ll_mine_hooray_mybalance_id)
    LinearLayout ll_mine_hooray_mybalance_id;// 我的余额

    /**
     * Shows the coin string from the profile response. After settings returns RESULT_OK, it shows
     * the beans-count string resource instead.
     */
    @Bind(R.id.tv_mine_hooray_mybalance_id)
    TextView tv_mine_hooray_mybalance_id;// 余额值

    @Bind(R.id.ll_minehihooray_cost_id)
    LinearLayout ll_minehihooray_cost_id;// 支出明细

    @Bind(R.id.ll_minehihooray_income_id)
    LinearLayout ll_minehihooray_income_id;// 收入明细

    /**
     * Shown for the teacher group and hidden for students. For any other group id, its visibility
     * is left as the layout set it.
     */
    @Bind(R.id.ll_minehihooray_applyteacher_id)
    LinearLayout ll_minehihooray_applyteacher_id;// 申请老师

    @Bind(R.id.ll_minehihooray_weiserver_id)
    LinearLayout ll_minehihooray_weiserver_id;// 客服

    @Bind(R.id.ll_minehihooray_tucao_id)
    LinearLayout ll_minehihooray_tucao_id;// 吐槽

    @Override
    protected int getLayoutId() {
        // initContentView is an empty hook here. It is called with a null Bundle just before the
        // layout id is returned.
        initContentView(null);
        return R.layout.minehihoorayactivitylayout;
    }

    @Override
    protected void initViews() {
        // initTitleBar does nothing. setListeners calls setOnClickListener on the bound fields, so
        // those fields must already be bound.
        initTitleBar();
        setListeners();
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The profile request is sent only when the user name is non-empty. Without a name, the
        // name, avatar and balance views are left unchanged.
        final String username = BaseApplication.getUserInfoInstance().getUname();
        if (!StringUtils.isEmpty(username)) {
            tv_myhihooray_user_name_id.setText(username);
            // 通过接口获取图像 和  魔豆数量
            sendMineVelmerixInfo();
        }

        // equalsIgnoreCase is called on the ApiUrls constant, so a null group id fails both tests
        // without throwing. In that case the labels and the apply-teacher row stay as they were.
        if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
            tv_minehihooray_notanswer.setText(R.string.minehihooray_minestu_problem);
            tv_minehihooray_hadanswer.setText(R.string.minehihooray_minetea_problem);
            ll_minehihooray_applyteacher_id.setVisibility(View.VISIBLE);
        } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
            tv_minehihooray_notanswer.setText(R.string.minehihooray_notanswer);
            tv_minehihooray_hadanswer.setText(R.string.minehihooray_hadanswer);
            ll_minehihooray_applyteacher_id.setVisibility(View.GONE);
        }
    }

    protected void initTitleBar() {
    }

    protected void setListeners() {
        imb_minehihooray_setting_id.setOnClickListener(this);
        iv_minehihooray_photo_id.setOnClickListener(this);
        ll_minehihooray_all_question_id.setOnClickListener(this);
        ll_minehihooray_notanswer_id.setOnClickListener(this);
        ll_minehihooray_hadanswer_id.setOnClickListener(this);
        ll_minehihooray_nocheck_id.setOnClickListener(this);
        ll_minehihooray_all_weike_id.setOnClickListener(this);
        ll_minehihooray_validweike_id.setOnClickListener(this);
        ll_minehihooray_invalidweike_id.setOnClickListener(this);
        ll_minehihooray_favarat_id.setOnClickListener(this);
        ll_minehihooray_mylesson_id.setOnClickListener(this);
        ll_minehihooray_mycollection_id.setOnClickListener(this);
        ll_mine_hooray_mybalance_id.setOnClickListener(this);
        ll_minehihooray_cost_id.setOnClickListener(this);
        ll_minehihooray_income_id.setOnClickListener(this);
        ll_minehihooray_applyteacher_id.setOnClickListener(this);
        ll_minehihooray_weiserver_id.setOnClickListener(this);
        ll_minehihooray_tucao_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A user with no name is sent to login on any tap, whatever view was tapped. The result
        // comes back to onActivityResult as request 257.
        if (StringUtils.isEmpty(BaseApplication.getUserInfoInstance().getUname())) {
            accessNextPageForResult(LoginActivity.class, 257);
        } else {
            switch (v.getId()) {
                // 设置
                case R.id.imb_minehihooray_setting_id:
                    // Request codes 259 and 260 are matched in onActivityResult, which resets the
                    // page for the first and reloads the avatar for the second.
                    accessNextPageForResult(SettingActivity.class, 259);
                    break;
                case R.id.iv_minehihooray_photo_id:
                    accessNextPageForResult(UserInfamationActivity.class, 260);
                    break;
                //全部问题
                case R.id.ll_minehihooray_all_question_id:
                    // This row opens the question list for both groups, and passes no select
                    // extra.
                    accessNextPage(MineProStuActivity.class);
                    break;
                //未回答
                case R.id.ll_minehihooray_notanswer_id:
                    // Teachers open the question list with no extra, and students get select "1".
                    // A group id that matches neither opens nothing.
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        accessNextPage(MineProStuActivity.class);
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent intent = new Intent(this, MineProStuActivity.class);
                        intent.putExtra("select", "1");
                        startActivity(intent);
                    }
                    break;
                //已回答
                case R.id.ll_minehihooray_hadanswer_id:
                    // Teachers open MineProTeaActivity. Students open the same list as the row
                    // above, now with select "2", so the two student rows differ only by that
                    // extra.
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        accessNextPage(MineProTeaActivity.class);
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent intent = new Intent(this, MineProStuActivity.class);
                        intent.putExtra("select", "2");
                        startActivity(intent);
                    }
                    break;
                //全部微课
                case R.id.ll_minehihooray_all_weike_id:
                    // Both this row and the valid row open the issued micro-classes for teachers,
                    // which matches the tile wording the callback sets. Students get three extras,
                    // and only the one named after the tile holds its own name, so here all="all",
                    // valid="" and invalid="". Request 200 has no branch in onActivityResult, so
                    // returning from it only reapplies the group labels.
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent myIssueMicroClass = new Intent(context, MyIssueMicroClassMainActivity.class);
                        startActivityForResult(myIssueMicroClass, 200);
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent intentSmallClassAll = new Intent(context, MyMicroClassMainActivity.class);
                        intentSmallClassAll.putExtra("all", "all");
                        intentSmallClassAll.putExtra("valid", "");
                        intentSmallClassAll.putExtra("invalid", "");
                        startActivityForResult(intentSmallClassAll, 200);
                    }
                    break;
                //有效微课
                case R.id.ll_minehihooray_validweike_id:
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent myIssueMicroClass = new Intent(context, MyIssueMicroClassMainActivity.class);
                        startActivityForResult(myIssueMicroClass, 200);
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent intentSmallClassValid = new Intent(context, MyMicroClassMainActivity.class);
                        intentSmallClassValid.putExtra("valid", "valid");
                        intentSmallClassValid.putExtra("all", "");
                        intentSmallClassValid.putExtra("invalid", "");
                        startActivityForResult(intentSmallClassValid, 200);
                    }
                    break;
                //无效微课
                case R.id.ll_minehihooray_invalidweike_id:
                    // For teachers, this third tile is the one the callback relabels, and it opens
                    // the bought micro-classes. Students get invalid="invalid", with the other two
                    // extras empty.
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent myBuyMicroClass = new Intent(context, MyBuyMicroClassMainActivity.class);
                        startActivityForResult(myBuyMicroClass, 200);
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        Intent intentSmallClassInValid = new Intent(context, MyMicroClassMainActivity.class);
                        intentSmallClassInValid.putExtra("invalid", "invalid");
                        intentSmallClassInValid.putExtra("all", "");
                        intentSmallClassInValid.putExtra("valid", "");
                        startActivityForResult(intentSmallClassInValid, 200);
                    }
                    break;
                //收藏
                case R.id.ll_minehihooray_favarat_id:
                    // Opens the collection screen with an empty id extra and request code 200.
                    Intent intentSmallClassCollect = new Intent(context, MicroClassCollectMainActivity.class);
                    intentSmallClassCollect.putExtra("id", "");
                    startActivityForResult(intentSmallClassCollect, 200);
                    break;
                //我的课程
                case R.id.ll_minehihooray_mylesson_id:
                    accessNextPage(MyCloudCourseActivity.class);
                    break;
                //我的收藏
                case R.id.ll_minehihooray_mycollection_id:
                    accessNextPage(MineCollectActivity.class);
                    break;
                //余额
                case R.id.ll_mine_hooray_mybalance_id:
                    // With request code 258, onActivityResult shows a success toast and reloads
                    // the balance when the recharge screen returns RESULT_OK.
                    accessNextPageForResult(RechargeWawaDeansActivity.class, 258);
                    break;
                //支出
                case R.id.ll_minehihooray_cost_id:
                    accessNextPage(ExpenditureDetailsActivity.class);
                    break;
                //收入
                case R.id.ll_minehihooray_income_id:
                    accessNextPage(EarningDetailActivity.class);
                    break;
                //申请老师
                case R.id.ll_minehihooray_applyteacher_id:
                    accessNextPage(ProposerAuthenticationTeacherActivity.class);
                    break;
                //客服
                case R.id.ll_minehihooray_weiserver_id:
                    accessNextPage(MainActivity.class);
                    break;
                //吐槽
                case R.id.ll_minehihooray_tucao_id:
                    accessNextPage(TucaoActivity.class);
                    break;
                // For a signed-in user, an id not listed above does nothing.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from login, whatever the result code, the page is refilled only if login left
        // a user name. The group labels at the end of this method are applied afterwards.
        if (257 == requestCode) {
            // 从登录界面返回时
            if (!StringUtils.isEmpty(BaseApplication.getUserInfoInstance().getUname())) {
                SetBaseLoadingDataIdVisible();
                // 显示用户名
                tv_myhihooray_user_name_id.setText(BaseApplication.getUserInfoInstance().getUname());
                // 通过接口获取图像 和  魔豆数量
                sendMineVelmerixInfo();
            }

        } else if (258 == requestCode) {//充值界面返回时
            // Any result other than RESULT_OK returns at once and skips the group relabel at the
            // end. The branches for 259 and 260 behave the same way.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    ((BaseActivity) context).showToast(R.string.recharge_beans_succeed);
                    sendMineVelmerixInfo();
                    break;

                default:
                    return;
            }
        } else if (259 == requestCode) {
            // 从设置返回后需要清空界面。
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // When settings returns RESULT_OK, the name, balance text and avatar go back
                    // to their signed-out look. The avatar URL is imageUrlSuffix alone, with
                    // default_photo_bg as both placeholder and error image.
                    tv_myhihooray_user_name_id.setText(getString(R.string.minehihooray_first_login));
                    tv_mine_hooray_mybalance_id.setText(R.string.minehihooray_beans_count);
                    Picasso.with(context).load(ApiUrls.imageUrlSuffix).placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg).into(iv_minehihooray_photo_id);
                    break;

                default:
                    return;
            }
        } else if (260 == requestCode) {
            // 从个人信息返回后刷新头像。
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The user info screen returns its data as a BaseMapParcelable under
                    // "intenttag". The new instance created here is replaced at once by the extra,
                    // and if the extra is absent, intentMap is null and the avatar stays as it is.
                    BaseMapParcelable intentMap = new BaseMapParcelable();
                    intentMap = (BaseMapParcelable) data
                            .getParcelableExtra("intenttag");
                    Map<String, Object> valueMap = new HashMap<String, Object>();
                    if (intentMap != null) {
                        valueMap = intentMap.getParcelMap();
                        // Unlike the profile callback, a value that getStringHttp accepts still
                        // gets imageUrlSuffix appended here. Any other value is wrapped as
                        // imageUrlPrefix + avatar + imageUrlSuffix.
                        if (StringUtils.getStringHttp(valueMap.get("avatar").toString())) {
                            Picasso.with(context).load(valueMap.get("avatar") + ApiUrls.imageUrlSuffix).placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg).into(iv_minehihooray_photo_id);
                        } else {
                            Picasso.with(context).load(ApiUrls.imageUrlPrefix + valueMap.get("avatar") + ApiUrls.imageUrlSuffix).placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg).into(iv_minehihooray_photo_id);
                        }
                    }
                    break;
                default:
                    return;
            }
        }

        // This relabel is reached for requests 257, 200 and any other unmatched code, and for 258
        // to 260 only with RESULT_OK. Unlike initData, it leaves the apply-teacher row as it is.
        if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
            tv_minehihooray_notanswer.setText(R.string.minehihooray_minestu_problem);
            tv_minehihooray_hadanswer.setText(R.string.minehihooray_minetea_problem);
        } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
            tv_minehihooray_notanswer.setText(R.string.minehihooray_notanswer);
            tv_minehihooray_hadanswer.setText(R.string.minehihooray_hadanswer);
        }
    }

    /**
     * 接口获取 头像 魔豆数
     */
    public void sendMineVelmerixInfo() {
        // The request is sent with an empty RequestParams to the address built from mineInfoPath,
        // and its response goes to responseCallback.
        RequestParams requestParams = new RequestParams();
        String urlString = ApiUrls.makeHttpUri(ApiUrls.mineInfoPath);
        BaseApplication.getHttpClientInstance().get(urlString, requestParams, responseCallback);
    }

    // 接口回调函数
    private BaseActivity.ResponseCallback<String> responseCallback = new BaseActivity.ResponseCallback<String>() {
        // responseCallback is a field set when the activity is constructed, so it already exists
        // when initData or onActivityResult calls sendMineVelmerixInfo.
        @Override
        protected void onSuccess(String respond) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type at
            // runtime. With that type, Gson turns JSON strings into String, numbers into Double
            // and objects into nested maps.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> datainfomap = gson.fromJson(respond, type);
            // If the parse result is null, none of the views below are changed.
            if (datainfomap != null) {
                SetContentVisible();
                // A value that getStringHttp accepts is loaded as it is. Any other value becomes
                // imageUrlPrefix + avatar + imageUrlSuffix, so an avatar of "u/1.png" gives
                // imageUrlPrefix + "u/1.png" + imageUrlSuffix.
                if (StringUtils.getStringHttp(datainfomap.get("avatar").toString())) {
                    Picasso.with(context).load(datainfomap.get("avatar").toString()).placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg).into(iv_minehihooray_photo_id);
                } else {
                    Picasso.with(context).load(ApiUrls.imageUrlPrefix + datainfomap.get("avatar") + ApiUrls.imageUrlSuffix).placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg).into(iv_minehihooray_photo_id);
                }

                // The level badge is made visible before its image loads, and shows the
                // icon_church_teacher_img_v_bg placeholder in the meantime. A value that
                // getStringHttp accepts gets only imageUrlSuffix appended, and any other value
                // gets both the prefix and the suffix.
                iv_minehihooray_userlevel_id.setVisibility(View.VISIBLE);
                if (StringUtils.getStringHttp(datainfomap.get("rating").toString())) {
                    Picasso.with(context).load(datainfomap.get("rating") + ApiUrls.imageUrlSuffix).placeholder(R.drawable.icon_church_teacher_img_v_bg).error(R.drawable.icon_church_teacher_img_v_bg).into(iv_minehihooray_userlevel_id);
                } else {
                    Picasso.with(context).load(ApiUrls.imageUrlPrefix + datainfomap.get("rating") + ApiUrls.imageUrlSuffix).placeholder(R.drawable.icon_church_teacher_img_v_bg).error(R.drawable.icon_church_teacher_img_v_bg).into(iv_minehihooray_userlevel_id);
                }
                // The cast needs coin to arrive as a JSON string. With this map type, a JSON
                // number would come back as a Double and the cast would throw.
                tv_mine_hooray_mybalance_id.setText((String) datainfomap.get("coin"));
                // Teachers get the issue and buy wording and drawable on the third tile, which
                // matches where onClick sends them, and they see the apply-teacher row. Students
                // get the valid and invalid wording, and that row is hidden.
                if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    iv_minehihooray_img.setBackgroundResource(R.drawable.minehooray_buy_select);
                    tv_minehihooray_text.setText(context.getResources().getString(R.string.minehihooray_issue));
                    tv_minehihooray_text_title.setText(context.getResources().getString(R.string.minehihooray_buy));
                    ll_minehihooray_applyteacher_id.setVisibility(View.VISIBLE);
                } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    iv_minehihooray_img.setBackgroundResource(R.drawable.minehooray_invalidweike_select);
                    tv_minehihooray_text.setText(context.getResources().getString(R.string.minehihooray_validweike));
                    tv_minehihooray_text_title.setText(context.getResources().getString(R.string.minehihooray_invalidweike));
                    ll_minehihooray_applyteacher_id.setVisibility(View.GONE);
                }
            }
        }
    };
}
