/*
 * Shows a settings screen filled from the user's profile, and opens other screens when its rows
 * are tapped. initData requests the profile, and the callback fills the school, district and grade
 * labels and keeps the invite code. Most rows first go through checkLogin, which opens the login
 * screen instead when no user is signed in. The district and school pickers are started for
 * results 519 and 518, and onActivityResult writes the chosen values back into userInfoMap and the
 * labels. The school row reads districtId and selectedGrade, set by the district picker and the
 * grade dialog, and saves them to preferences for the school screen.
 */
package com.velmerix.mobile.homemain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.attendance.activity.AttendanceLinearLayoutMainActivity;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.dialog.GradeDialog;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.recommend.activity.Recommend;
import com.velmerix.mobile.tradecoin.Activity.TradeCoinActivity;
import com.velmerix.mobile.userinfo.UserSetDistrictActivity;
import com.velmerix.mobile.userinfo.UserSetSchoolActivity;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.preferences.PreferenceStore;
import com.velmerix.preferences.SharedPreferenceStore;
import com.velmerix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MoreSettingFragment extends BaseFragment implements OnClickListener {
	@Bind(R.id.moresetting_minetask)
	LinearLayout moresetting_minetask;
	@Bind(R.id.moresetting_kefu)
	LinearLayout moresetting_kefu;
	@Bind(R.id.moresetting_setting)
	LinearLayout moresetting_setting;
	@Bind(R.id.moresetting_minecard)
	LinearLayout moresetting_minecard;
	@Bind(R.id.ll_userinfo_school_setting_id)
	LinearLayout ll_userinfo_school_setting_id;
	@Bind(R.id.ll_userinfo_grade_setting_id)
	LinearLayout ll_userinfo_grade_setting_id;
	@Bind(R.id.tv_userinfo_grade_setting)
	TextView tv_userinfo_grade_setting;
	@Bind(R.id.ll_userinfo_district_setting_id)
	LinearLayout ll_userinfo_district_setting_id;
	@Bind(R.id.tv_userinfo_district_setting)
	TextView tv_userinfo_district_setting;
	@Bind(R.id.tv_userinfo_school_setting_id)
	TextView tv_userinfo_school_setting_id;
	@Bind(R.id.ll_shared)
	LinearLayout ll_shared;
	/**
	 * Stays null until the profile request succeeds or a picker result creates it. After a
	 * successful request it holds the response's data map with the top-level response keys merged
	 * in.
	 */
	Map<String, Object> userInfoMap = null;
	// 添加区域parentId
	public static String districtId;
	/**
	 * Holds the raw grade code picked in the dialog, not its display text.
	 */
	public String selectedGrade;
	private Map<String, Object> cachedInfoMap = null;
	/**
	 * Holds the area name from the profile only. A district pick does not update it, so every
	 * later pick is compared with the original profile value.
	 */
	String districtName;
	protected String userCode;
	@Override
	protected int getLayoutId() {
		return R.layout.moresettingactivitylayout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadUserInfo();
	}

	// 加载用户信息
	private void loadUserInfo() {
		// The callback is an inner class of BaseActivity, so the host activity must be a
		// BaseActivity or this cast fails.
		OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.userPath),
				((BaseActivity) getActivity()).new ApiCallback() {
					@Override
					protected void onApiSuccess(
							Map<String, Object> datainfomap) {
						// If the response has no data entry, nothing is updated and userInfoMap
						// stays null.
						userInfoMap = (Map<String, Object>) datainfomap
								.get(UserInfoKeys.data);
						if (userInfoMap != null) {
							// Top-level response entries replace data entries that use the same
							// key.
							userInfoMap.putAll(datainfomap);
							String schoolName = (String) userInfoMap
									.get(UserInfoKeys.schoolName);
							if (!StringUtils.isEmpty(schoolName)) {
								tv_userinfo_school_setting_id
										.setText(schoolName);
								tv_userinfo_school_setting_id
								.setTextColor(Color.parseColor("#00c4c5"));
							} else {
								// The else branch sets only the placeholder text. The colour is
								// left as it was.
								tv_userinfo_school_setting_id
										.setText(R.string.userinfo_gddisfirst);
							}
							districtName=(String) userInfoMap
									.get(UserInfoKeys.areaName);
							if (!StringUtils.isEmpty(districtName)) {
								tv_userinfo_district_setting
										.setText(districtName);
								tv_userinfo_district_setting
								.setTextColor(Color.parseColor("#00c4c5"));
							} else {
								tv_userinfo_district_setting
										.setText(R.string.userinfo_gddisfirst);
							}
							String gradeNum = (String) userInfoMap
									.get(UserInfoKeys.grade);
							// The grade arrives as a numeric string code. For example "9" becomes
							// 初三, while null or an unknown code becomes "", which falls to the
							// placeholder.
							String gradeTextStartUp = gradeToText(gradeNum);
							if (!StringUtils.isEmpty(gradeTextStartUp)) {
								tv_userinfo_grade_setting
										.setText(gradeTextStartUp);
								tv_userinfo_grade_setting
								.setTextColor(Color.parseColor("#00c4c5"));
							} else {
								tv_userinfo_grade_setting
										.setText(R.string.userinfo_gddisfirst);
							}
							userCode=(String) userInfoMap.get(UserInfoKeys.inviteCode);
						}

					}
				});
	}

	@Override
	protected void initViews() {
		// Every clickable row is routed to this fragment's onClick, which tells them apart by view
		// id.
		moresetting_minetask.setOnClickListener(this);
		moresetting_kefu.setOnClickListener(this);
		moresetting_setting.setOnClickListener(this);
		moresetting_minecard.setOnClickListener(this);
		ll_userinfo_school_setting_id.setOnClickListener(this);
		ll_userinfo_grade_setting_id.setOnClickListener(this);
		ll_userinfo_district_setting_id.setOnClickListener(this);
		ll_shared.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moresetting_minetask:
			if (checkLogin()) {
				((BaseActivity) getActivity())
						.accessNextPage(AttendanceLinearLayoutMainActivity.class);
			}
			break;
		// This case has no break, so it falls through and both rows open SettingActivity for
		// request 1310.
		case R.id.moresetting_kefu:

		case R.id.moresetting_setting:
			((BaseActivity) getActivity()).accessNextPageForResult(
					SettingActivity.class, 1310);
			break;
		case R.id.moresetting_minecard:
			if (checkLogin()) {
				((BaseActivity) getActivity())
						.accessNextPage(TradeCoinActivity.class);
			}
			break;
		case R.id.ll_userinfo_grade_setting_id:
			// 用户中心--年级设置
			if (checkLogin()) {
				showGradeDialog();
			}
			break;
		case R.id.ll_userinfo_school_setting_id:
			// 用户中心--学校设置
			if (checkLogin()) {

				// Values are chosen in order. The in-memory value wins and is saved, and otherwise
				// the last saved value is read back. The default string is used only when nothing
				// has been saved yet.
				PreferenceStore iConfig = SharedPreferenceStore
						.getPreferenceConfig(activity);
				Map<String, Object> school_info = new HashMap<String, Object>();
				// If userInfoMap is still null, the school screen opens with an empty map.
				if (userInfoMap != null) {
					if (!StringUtils.isEmpty(districtId)) {
						school_info.put("parentId", districtId);
						iConfig.setString("parentId", districtId);
					} else {
						school_info.put("parentId",
								iConfig.getString("parentId", "空值"));
					}
					if (!StringUtils.isEmpty(selectedGrade)) {
						school_info.put("gradeData", selectedGrade);
						iConfig.setString("gradeData", selectedGrade);
					} else {
						school_info.put("gradeData",
								iConfig.getString("gradeData", "空值"));
					}
				}
				Intent intent = new Intent();
				intent.setClass(getContext(), UserSetSchoolActivity.class);
				BaseMapParcelable hmp = new BaseMapParcelable();
				hmp.setParcelMap(school_info);
				intent.putExtra(ApiUrls.intentMapKey, hmp);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started from the fragment, so result 518 comes back to this fragment's
				// onActivityResult. The activity helper used for the other screens does not do
				// this.
				startActivityForResult(intent, 518);
			}
			break;
		case R.id.ll_userinfo_district_setting_id:
			// 用户中心--区域设置
			if (checkLogin()) {
				Intent intent = new Intent();
				intent.setClass(getContext(), UserSetDistrictActivity.class);
				startActivityForResult(intent,
						519);
			}
			break;
		// This row needs no login check.
		case R.id.ll_shared:// 分享
			// 邀请有礼
			((BaseActivity) activity).accessNextPage(Recommend.class);
			break;
		default:
			break;
		}

	}

	// 选择年级
	private void showGradeDialog() {
		GradeDialog dialog = new GradeDialog(
				((BaseActivity) getActivity()).context,
				new GradeDialog.OnGradeSelectedListener() {
					@Override
					public void onClickOk(View view, String grade) {
						// The choice is stored before the empty check, so an empty choice still
						// replaces the earlier grade. It also stops the label and toast from
						// updating.
						selectedGrade = grade;
						if (!StringUtils.isEmpty(grade) && !"".equals(grade)) {
							final String gradeText = gradeToText(grade);
							tv_userinfo_grade_setting.setText(gradeText);
							tv_userinfo_grade_setting.setTextColor(Color.parseColor("#00c4c5"));
							((BaseActivity) getActivity())
									.showToast(R.string.userinfo_grade_sucess_tips);
						}
					}
				});
		dialog.setMessage("显示年级");
		dialog.show();
	}

	/**
	 * Converts a grade code to its label. "6" gives 小学, "7" to "12" give the junior and senior
	 * school years (for example "10" gives 高一), and null or any other value gives "".
	 */
	private String gradeToText(String grade) {
		String gradeText = "";
		// 未设置年级时没有对应文字
		if (grade == null) {
			return gradeText;
		}
		switch (grade) {
		case "6":
			gradeText = "小学";
			break;
		case "7":
			gradeText = "初一";
			break;
		case "8":
			gradeText = "初二";
			break;
		case "9":
			gradeText = "初三";
			break;
		case "10":
			gradeText = "高一";
			break;
		case "11":
			gradeText = "高二";
			break;
		case "12":
			gradeText = "高三";
			break;
		default:
			break;
		}
		return gradeText;
	}

	/**
	 * Returns true when a user is logged in. Otherwise it opens LoginActivity for request 1005 and
	 * returns false, so the caller skips its action. That action is not retried after the login.
	 */
	private boolean checkLogin() {
		if (BaseApplication.isLogin()) {
			return true;
		} else {
			((BaseActivity) getActivity()).accessNextPageForResult(
					LoginActivity.class, 1005);
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requests 519 and 518 are handled here. The result must be RESULT_OK and the
		// returned extra must be present, or nothing changes.
		switch (requestCode) {
		case 519:
			BaseActivity activity = (BaseActivity) getActivity();
			if (resultCode == Activity.RESULT_OK) {
				BaseMapParcelable baseMapParcelable = new BaseMapParcelable();
				baseMapParcelable = data
						.getParcelableExtra(ApiUrls.intentMapKey);

				Map<String, Object> valueMap = new HashMap<String, Object>();
				if (baseMapParcelable != null) {
					valueMap = baseMapParcelable.getParcelMap();
					districtId = (String) valueMap.get("area_id");
					// userInfoMap is null if the profile request has not succeeded, so an empty
					// map is started here.
					if (userInfoMap == null) {
						userInfoMap = new HashMap<String, Object>();
					}
					// Only the name is copied into userInfoMap, while the id goes to the static
					// districtId.
					userInfoMap.put(UserInfoKeys.districtName,
							(String) valueMap.get(UserInfoKeys.districtName));
					tv_userinfo_district_setting
							.setText((String) userInfoMap
									.get(UserInfoKeys.districtName));
					// A district that differs from the profile area resets the school label to the
					// grey placeholder. For example, if the profile area is A and B is picked, the
					// school is cleared. If A is then picked again, nothing is reset, and the
					// placeholder stays.
					if (!TextUtils.equals((String) userInfoMap.get(UserInfoKeys.districtName), districtName)) {
						tv_userinfo_school_setting_id.setText(R.string.userinfo_gddisfirst);
						tv_userinfo_school_setting_id
								.setTextColor(Color.parseColor("#696969"));
					} 
				}
			}
			break;
		case 518:
			BaseActivity activity1 = (BaseActivity) getActivity();
			if (resultCode == Activity.RESULT_OK) {
				BaseMapParcelable baseMapParcelable = new BaseMapParcelable();
				baseMapParcelable = data
						.getParcelableExtra(ApiUrls.intentMapKey);
				Map<String, Object> valueMap = new HashMap<String, Object>();
				if (baseMapParcelable != null) {
					valueMap = baseMapParcelable.getParcelMap();
					if (userInfoMap == null) {
						userInfoMap = new HashMap<String, Object>();
					}
					// The school name is stored and shown in the highlight colour. districtId and
					// selectedGrade are not changed.
					userInfoMap.put(UserInfoKeys.schoolName,
							(String) valueMap.get(UserInfoKeys.schoolName));
					tv_userinfo_school_setting_id.setText((String) userInfoMap
							.get(UserInfoKeys.schoolName));
					tv_userinfo_school_setting_id.setTextColor(Color.parseColor("#00c4c5"));
				}
			}
			break;
		default:
			break;
		}
	}
}
