/*
 * Shows one teacher's profile page. initData reads the teacher id and name from the launching
 * intent and posts the id to the teacher-info endpoint. On a reply with code "200", the returned
 * data map is merged into teacherInfo and rendered by showTeacherInfo. initViews wires the click
 * handlers: the question and detail buttons send the user to login first when not logged in, and
 * the detail button also forwards the stage-subject entry kept by showTeacherInfo. The profile
 * text toggles between one line and expanded, LineCountTask hides its arrow when the text fits on
 * one line, and a dismissible overlay is remembered through the "is_shade" preference.
 */
package com.velmerix.mobile.vip.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.vip.listener.PreferenceHelper;
import com.velmerix.mobile.vip.listener.VipImageHelper;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

/**
 * 模块：vip 功能：vip教师的详细信息获取，并展示
 * <p/>
 * 使用注意点：需要传递该老师的userId和老师姓名
 */
public class VipTeacherInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Each annotated field below is filled by the view binder from the resource ID in its
	 * annotation and stays null until binding runs; the fields are package-private so that binder
	 * can assign them.
	 */
	@Bind(R.id.rl_vip_info_back)
	RelativeLayout rl_vip_info_back; // 返回按钮
	@Bind(R.id.iv_vip_personal_info_head_img)
	CircleImageView iv_vip_personal_info_head_img;// 头像
	@Bind(R.id.ib_vip_personal_info_ask_a_question)
	TextView ib_vip_personal_info_ask_a_question;// 提问按钮
	@Bind(R.id.tv_vip_personal_info_nickname)
	TextView tv_vip_personal_info_nickname;// 昵称
	@Bind(R.id.iv_vip_personal_info_vip_img)
	ImageView iv_vip_personal_info_vip_img;// vip标示展示
	@Bind(R.id.rb_vip_personal_info_star_level_main_more)
	RatingBar rb_vip_personal_info_star_level_main_more;// 星级
	@Bind(R.id.tv_vip_personal_info_score)
	TextView tv_vip_personal_info_score;// 评分
	@Bind(R.id.rl_lable_title)
	RelativeLayout rl_lable_title;// 教龄布局
	@Bind(R.id.tv_vip_lable)
	TextView tv_vip_lable;// 标签
	@Bind(R.id.tv_vip_lable_title)
	TextView tv_vip_lable_title;// 教龄底部标签
	@Bind(R.id.tv_vip_stage)
	TextView tv_vip_stage;// 教授年级
	@Bind(R.id.ll_vip_subject)
	LinearLayout ll_vip_subject;// 教授科目列表
	@Bind(R.id.tv_vip_answer_number)
	TextView tv_vip_answer_number;// 提问数量
	@Bind(R.id.tv_vip_micro_number)
	TextView tv_vip_micro_number;// 微课总数量
	@Bind(R.id.tv_vip_info_text)
	TextView tv_vip_info_text;// 老师简介
	@Bind(R.id.rl_vip_info_layout)
	RelativeLayout rl_vip_info_layout;// 点击展开或收起老师简介
	@Bind(R.id.iv_vip_info_img)
	ImageView iv_vip_info_img;// 判断老师简介的高度是否隐藏箭头的图片
	@Bind(R.id.iv_vip_answer_img)
	ImageView iv_vip_answer_img;// 回答问题按钮
	@Bind(R.id.iv_vip_micro_img)
	ImageView iv_vip_micro_img;// 查看老师所要微课
	@Bind(R.id.ib_vip_personal_info_immediately_check)
	TextView ib_vip_personal_info_immediately_check;// 立即查看按钮
	@Bind(R.id.fl_shade)
	FrameLayout fl_shade;

	/**
	 * Nicknames longer than this many characters are cut to this length plus "..." in
	 * showTeacherInfo.
	 */
	private int maxNameLength = 6; // 昵称超过六即打印...

	/**
	 * Both are set once in initData and passed on to every screen opened from this page.
	 */
	String userId, userName; // 获取该老师用户id和老师姓名

	/**
	 * True means the next toggleProfileText call collapses the text to one line; the first call
	 * from showTeacherInfo therefore shows the profile collapsed, and each later tap flips it.
	 */
	boolean profileCollapsed = true;// 老师简介收缩展开布尔标识

	private Map<String, Object> requestParams = new HashMap<String, Object>(); // 请求老师信息接口的参数

	/**
	 * Filled by putAll from the response's "data" map; showTeacherInfo and toggleProfileText both
	 * read their values from it.
	 */
	Map<String, Object> teacherInfo = new HashMap<String, Object>(); // 返回老师的数据的所有解析的数据

	/**
	 * Starts empty and is replaced by the first stage_subject entry in showTeacherInfo; if the
	 * detail button is tapped before that, or the list is empty, the empty map is forwarded.
	 */
	Map<String, Object> stageSubject = new HashMap<String, Object>(); // 立即查看时传递需要stageSubject及名称与id，则取该名称与id

	@Override
	protected int getLayoutId() {
		return R.layout.vip_teacher_info_main_layout;
	}

	@Override
	protected void initData(final Bundle savedInstanceState) {
		// 获取的id和教师名称传递到该页面进行调用资源
		userId = getIntent().getStringExtra("user_id").toString().trim();
		// Both extras must be present, because toString on a missing extra throws
		// NullPointerException. The name is trimmed, so surrounding spaces do not count toward the
		// nickname length limit.
		userName = getIntent().getStringExtra("user_name").toString()
				.trim();
		// 请求参数 存储id->老师请求信息接口
		requestParams.put("user_id", userId);
		// The request is sent only after user_id has been put into requestParams, since that map
		// is what the request posts.
		requestTeacherInfo(); // 请求老师的信息接口
	}

	/**
	 * 初始化控件监听
	 */
	@Override
	protected void initViews() {
		// The back row and profile row share this activity's onClick, which switches on the view
		// ID; the other controls get their own listeners below.
		rl_vip_info_back.setOnClickListener(this);
		rl_vip_info_layout.setOnClickListener(this);
		// Overlay visibility is set from the stored preference before any handler is attached, so
		// a user who dismissed it earlier does not see it again.
		updateShadeVisibility(); // 遮罩显示或隐藏
		// 向老师提问
		ib_vip_personal_info_ask_a_question
				.setOnClickListener(new DebouncedClickListener() {
					@Override
					public void onClick(final View v) {
						// Each handler here acts only when allowClick returns true. Logged-in
						// users open the question screen with the teacher's id and name under
						// teacher_id and teacher_name. Others are sent to login with request code
						// 1005 instead of 200.
						if (allowClick()) {
							if (BaseApplication.isLogin()) {
								final Intent intentQuestionClass = new Intent(
										VipTeacherInfoActivity.this.context,
										ProblemAskActivity.class);
								intentQuestionClass.putExtra(
										"teacher_id", userId);
								intentQuestionClass.putExtra(
										"teacher_name", userName);
								VipTeacherInfoActivity.this
										.startActivityForResult(
												intentQuestionClass,
												200);
							} else {
								final Intent intent = new Intent(
										VipTeacherInfoActivity.this.context,
										LoginActivity.class);
								startActivityForResult(intent, 1005);
							}
						}
					}
				});

		// 获取回答问题
		iv_vip_answer_img.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onClick(View v) {
				if (allowClick()) {
					final Intent intentVipSet = new Intent(
							VipTeacherInfoActivity.this.context,
							VipChTeaAnswerActivity.class);
					// These two screens receive the name under the key "username", while the
					// question screen gets "teacher_name" and this page's own intent uses
					// "user_name".
					intentVipSet.putExtra("user_id", userId);
					intentVipSet.putExtra("username", userName);
					((BaseActivity) VipTeacherInfoActivity.this.context)
							.startActivityForResult(intentVipSet,
									200);
				}

			}
		});

		// 查看微课集
		iv_vip_micro_img.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onClick(View v) {
				if (allowClick()) {
					final Intent intentMicro = new Intent(
							VipTeacherInfoActivity.this.context,
							VipChTeaMicroActivity.class);
					intentMicro.putExtra("user_id", userId);
					intentMicro.putExtra("username", userName);
					((BaseActivity) VipTeacherInfoActivity.this.context)
							.startActivityForResult(intentMicro,
									200);
				}
			}
		});

		// 立即查看跳转
		ib_vip_personal_info_immediately_check
				.setOnClickListener(new DebouncedClickListener() {
					@Override
					public void onClick(final View v) {
						if (allowClick()) {
							// 若登录，则进入，若无则跳转登陆页面
							if (BaseApplication.isLogin()) {
								// The map carries the id, the name and the stage-subject map under
								// listStageSubject. It is wrapped in a BaseMapParcelable and put
								// under ApiUrls.intentMapKey for the class-setting screen.
								final Map<String, Object> vipSetMap = new HashMap<String, Object>();
								vipSetMap.put("user_id", userId);
								vipSetMap.put("user_name", userName);
								vipSetMap.put("listStageSubject",
										stageSubject);
								if (vipSetMap != null && vipSetMap.size() > 0) {
									final Intent intent = new Intent(
											VipTeacherInfoActivity.this.context,
											VipSetClassActivity.class);
									final BaseMapParcelable hmp = new BaseMapParcelable();
									hmp.setParcelMap(vipSetMap);
									intent.putExtra(ApiUrls.intentMapKey, hmp);
									((BaseActivity) VipTeacherInfoActivity.this.context)
											.startActivityForResult(intent,
													200);
								}
							} else {
								final Intent intent = new Intent(
										VipTeacherInfoActivity.this.context,
										LoginActivity.class);
								startActivityForResult(intent, 1005);
							}
						}
					}
				});

		// 遮罩
		fl_shade.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onClick(final View v) {
				if (allowClick()) {
					fl_shade.setVisibility(View.GONE);
					// Storing "0" makes updateShadeVisibility keep the overlay hidden on later
					// visits, since only the value "1" shows it.
					PreferenceHelper.setPref(context, "is_shade", "0");
				}
			}
		});

	}

	@Override
	public void onClick(final View v) {
		// Only the back row and the profile row are routed here; any other ID falls to default and
		// does nothing.
		switch (v.getId()) {

		case R.id.rl_vip_info_back:
			finish();
			break;
		case R.id.rl_vip_info_layout:
			toggleProfileText();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断遮罩是否显示
	 */
	private void updateShadeVisibility() {
		// The overlay ends up visible only when the stored "is_shade" value equals "1"; any other
		// value hides it.
		fl_shade.setVisibility(View.VISIBLE);
		if (PreferenceHelper.getPref(context, "is_shade").equals("1")) {
			fl_shade.setVisibility(View.VISIBLE);
		} else {
			fl_shade.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求老师的数据接口
	 */
	private void requestTeacherInfo() {

		// The endpoint path is resolved to a full URI before requestParams is posted to it as
		// JSON.
		final String path = ApiUrls.makeHttpUri(ApiUrls.starUserPath);
		// 发送请求
		OkHttpUtils.postJson(path, requestParams, new ApiCallback() {
			@SuppressWarnings("unchecked")
			@Override
			protected void onApiSuccess(final Map<String, Object> datainfomap) {
				// A reply counts as success only if it is a non-empty map whose "code" value
				// prints as "200"; anything else leaves the page unchanged. On success, the "data"
				// map is merged into teacherInfo and the page is filled.
				if (null != datainfomap && datainfomap.size() > 0
						&& datainfomap.get("code").toString().equals("200")) {
					if (datainfomap != null && datainfomap.size() > 0) {
						teacherInfo.putAll((Map) datainfomap.get("data"));
						showTeacherInfo(); // 加载老师数据
						// The task is started after showTeacherInfo, so that onPostExecute, which
						// runs later on the main thread, reads the line count of the text just
						// set.
						new LineCountTask().execute();
					}
				}
			}

		});
	}

	/**
	 * 加载该老师信息
	 */
	@SuppressWarnings("unchecked")
	final void showTeacherInfo() {

		// 解析响应的数据
		if (teacherInfo != null && teacherInfo.size() > 0) {
			// 加载头像
			Picasso.with(context).load(VipImageHelper.getSystemImagePath(teacherInfo.get("avatar").toString()))
					.placeholder(R.drawable.icon_personal_info_message_head_default_img)
					.error(R.drawable.icon_personal_info_message_head_default_img)
					.into(iv_vip_personal_info_head_img);

			// 加载昵称，并显示昵称，如果昵称超过六，就显示为昵称6个字符+...
			int size = userName.length();
			// Example: with a limit of 6, a 9-character name shows its first 6 characters followed
			// by "...", while a 6-character name is shown whole.
			if (size > maxNameLength) {
				tv_vip_personal_info_nickname.setText(userName.substring(0, maxNameLength) + "...");
			} else {
				tv_vip_personal_info_nickname.setText(userName);
			}
			// 加载VIP标签
			VipImageHelper.showVipImg(teacherInfo.get("rating").toString(), iv_vip_personal_info_vip_img);
			// 加载老师星级评分
			Float rating = Float.parseFloat(teacherInfo.get("commentRating").toString());
			// commentRating must parse as a float. "4.5" sets the bar's rating to 4.5 and shows
			// "4.5" followed by the score suffix string.
			rb_vip_personal_info_star_level_main_more.setRating(rating);
			tv_vip_personal_info_score.setText(teacherInfo.get("commentRating").toString()
					+ context.getResources().getString(R.string.tv_church_teather_scores_text));
			// 加载标签和教龄布局
			String teaching_age = (String) teacherInfo.get("teaching_age");
			// teaching_age must be a String of digits. "3" shows the label row with the first tag
			// and "3" plus the years suffix, while an empty, null or "0" value hides the row. If
			// tags is missing or empty, the tag text is left as it was.
			if (!StringUtil.isEmpty(teaching_age) && Integer.parseInt(teaching_age) > 0) {
				rl_lable_title.setVisibility(View.VISIBLE);
				List<Object> list = (List<Object>) teacherInfo.get("tags");
				if (list != null && list.size() > 0) {
					tv_vip_lable.setText(list.get(0).toString());
				}
				tv_vip_lable_title.setText(teacherInfo.get("teaching_age").toString() + context
						.getResources().getString(R.string.vip_teacher_age));
			} else {
				rl_lable_title.setVisibility(View.GONE);
			}

			// 加载学段和科目布局
			List<Map<String, Object>> listStageSubject = (List<Map<String, Object>>) teacherInfo
					.get("stage_subject");
			if (listStageSubject != null && listStageSubject.size() > 0) {

				// 后台返回列表只取第一个
				stageSubject = listStageSubject.get(0);
				// Only the first stage-subject entry is used: its stage_name fills the stage text,
				// and its subjects list, when non-empty, becomes subject labels. This same map is
				// what the detail button forwards.
				if (stageSubject != null && stageSubject.size() > 0) {
					tv_vip_stage.setText(stageSubject.get("stage_name").toString());
					List<Map<String, Object>> listSubject = (List<Map<String, Object>>) stageSubject
							.get("subjects");
					if (listSubject != null && listSubject.size() > 0) {
						addSubjectViews(listSubject);
					}
				}
			}

			// 加载提问数量和微课数量
			tv_vip_answer_number.setText(teacherInfo.get("question_num").toString());
			tv_vip_micro_number.setText(teacherInfo.get("micro_courses_num").toString());

			// 加载老师简介信息
			String profile = teacherInfo.get("profile").toString();
			// A non-empty profile goes through toggleProfileText, which on this first call
			// collapses it to one line. An empty profile shows the default text and leaves
			// profileCollapsed unchanged.
			if (profile != null && !profile.equals("")) {
				// 加载老师简介和控制简介的展开布尔值
				toggleProfileText();
			} else {
				tv_vip_info_text.setText(R.string.hooray_church_teacher_personalinfo_text);
			}
		}
	}

	// 添加科目名称视图，最多显示4个科目
	private void addSubjectViews(final List<Map<String, Object>> list) {
		// Adds at most four labels, one inflated item per subject. A list of 6 gives labels for
		// entries 0 to 3, and a list of 2 gives both. Labels are appended to ll_vip_subject
		// without removing any already there.
		if (list.size() >= 4) { // 列表项达到4个时，就只显示4个科目
			for (int i = 0; i < 4; i++) {
				final View viewSection = LayoutInflater.from(context).inflate(R.layout.vip_tea_info_subject_item, null);
				final TextView tv_vip_subject = (TextView) viewSection.findViewById(R.id.tv_vip_subject);
				tv_vip_subject.setText(list.get(i).get("subject_name").toString());
				ll_vip_subject.addView(viewSection);
			}
		} else { // 列表项不足4个时，就显示所有的项
			for (int i = 0; i < list.size(); i++) {
				final View viewSection = LayoutInflater.from(context).inflate(R.layout.vip_tea_info_subject_item, null);
				final TextView tv_vip_subject = (TextView) viewSection.findViewById(R.id.tv_vip_subject);
				tv_vip_subject.setText(list.get(i).get("subject_name").toString());
				ll_vip_subject.addView(viewSection);
			}
		}
	}

	/**
	 * 老师简介展开和收起
	 */
	private void toggleProfileText() {
		// The text is set on both branches, so each toggle reloads the profile from teacherInfo.
		// The arrow points down while collapsed and up while expanded.
		if (profileCollapsed) {
			// 收起老师简介，并更改箭头方向
			tv_vip_info_text.setMaxLines(1);
			tv_vip_info_text.setText(teacherInfo.get("profile").toString());
			iv_vip_info_img.setBackgroundResource(R.drawable.icon_vip_church_teacher_info_imgs_down);
			profileCollapsed = false;
		} else {
			// 展开老师简介
			tv_vip_info_text.setMaxLines(getWallpaperDesiredMinimumHeight());
			tv_vip_info_text.setText(teacherInfo.get("profile").toString());
			iv_vip_info_img.setBackgroundResource(R.drawable.icon_vip_church_teacher_info_imgs_up);
			profileCollapsed = true;
		}
	}

	/**
	 * The background step does nothing; the task exists so that onPostExecute runs on the main
	 * thread after the profile text has been set, and then shows the arrow only when the text
	 * spans more than one line.
	 */
	class LineCountTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			int lineCount = tv_vip_info_text.getLineCount();
			// Example: a line count of 0 or 1 hides the arrow, and a count of 2 or more shows it.
			iv_vip_info_img.setVisibility(lineCount <= 1 ? View.GONE : View.VISIBLE);
		}
	}

}
