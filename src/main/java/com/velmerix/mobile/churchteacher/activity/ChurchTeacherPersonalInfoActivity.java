/*
 * Shows a teacher's profile page: header details, presence with an ask-a-question action, follow
 * state, the latest comment, a short list of small classes and one recent problem. initData reads
 * the teacher id from the launching intent, wires the small-class adapter and then starts two
 * independent requests. getData fills the pageData, teacherInfo, newComment and microCourse maps
 * and the smallClasses list, then fillTeacherInfo paints them. loadTeacherPage fills problems,
 * then fillProblemItem paints the first one. Counts in the responses decide which sections show
 * content or a no-data layout and which header rows are enabled as links. Clicks go through
 * onClick; follow and unfollow share focusId, and small-class row taps arrive through the handler
 * given to the adapter.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.util.ViewUtils;
import com.android.util.StringUtils;
import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.churchteacher.adapter.MicroClassSetListAdapter;
import com.velmerix.mobile.churchteacher.dialog.OnlineChurchTeacherDialog;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.login.activity.LoginActivity;
import com.velmerix.mobile.microclassset.activity.MicroClassSetDetailPagesActivity;
import com.velmerix.mobile.problem.student.activity.ProblemAskActivity;
import com.velmerix.mobile.problem.student.activity.ProblemDetailActivity;
import com.velmerix.mobile.problem.student.activity.ProblemTeacherSolveActivity;
import com.velmerix.mobile.problem.student.view.ImgVideoSoundView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields are package-private so the injector class in this package can assign them;
 * making one private stops binding from compiling.
 */
public class ChurchTeacherPersonalInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * True means the next toggleIntroText call collapses the introduction to three lines.
	 * fillTeacherInfo's call flips it to false, so the first tap on the toggle row expands the
	 * text.
	 */
	boolean introCollapsed = true;
	/**
	 * A count must be strictly greater than this to count as content. With 0, a count of 0 shows
	 * the no-data layout and 1 or more shows content. The same threshold is used for comments and
	 * for problems.
	 */
	static int commentThreshold = 0;
	/**
	 * Rows shown by the small-class adapter. getData appends micro_course.data to it, and the
	 * handler indexes into it by row position.
	 */
	List<Map<String, Object>> smallClasses = new ArrayList<Map<String, Object>>();
	/**
	 * Problems returned by loadTeacherPage; only the element at index 0 is displayed or opened.
	 */
	List<Map<String, Object>> problems = new ArrayList<Map<String, Object>>();
	MicroClassSetListAdapter smallClassAdapter;
	/**
	 * The small-class header becomes a link only when the reported total exceeds this.
	 * adjustSmallClassListHeight caps the list at three rows with its own literal, so changing
	 * this value alone does not change the list height.
	 */
	private static int smallClassLimit = 3;

	/**
	 * Set from the intent's user_id extra. Appended to the detail URL, sent as user_id to the
	 * problem list request and passed on to the problem list screen.
	 */
	private String teacherId;
	/**
	 * These views render one problem item; fillProblemItem fills them from problems.get(0).
	 */
	@InjectView(R.id.iv_pros_item_userimg)
	CircularImage iv_pros_item_userimg;
	@InjectView(R.id.tv_pros_item_username)
	TextView tv_pros_item_username;
	@InjectView(R.id.tv_pros_item_create_time)
	TextView tv_pros_item_create_time;
	@InjectView(R.id.tv_pros_item_subject_name)
	TextView tv_pros_item_subject_name;
	@InjectView(R.id.tv_pros_item_grade_name)
	TextView tv_pros_item_grade_name;
	@InjectView(R.id.tv_pros_item_point_name)
	TextView tv_pros_item_point_name;
	@InjectView(R.id.tv_pros_item_detail)
	TextView tv_pros_item_detail;
	@InjectView(R.id.tv_pro_item_price)
	TextView tv_pro_item_price;
	@InjectView(R.id.tv_pro_item_solve)
	TextView tv_pro_item_solve;
	@InjectView(R.id.ivsv_pro_item_sound)
	ImgVideoSoundView ivsv_pro_item_sound;
	@InjectView(R.id.ib_church_teacher_info_back)
	ImageButton ib_church_teacher_info_back;
	@InjectView(R.id.tv_church_teacher_info_name)
	TextView tv_church_teacher_info_name;
	/**
	 * Follow button; after fillTeacherInfo either this or the unfollow button is visible, or
	 * neither on the user's own page.
	 */
	@InjectView(R.id.ib_find_teacher_attention)
	ImageButton ib_find_teacher_attention;
	@InjectView(R.id.ib_find_teacher_attention_cancel)
	ImageButton ib_find_teacher_attention_cancel;

	// 头像
	@InjectView(R.id.iv_church_teacher_head_img)
	CircularImage iv_church_teacher_head_img;
	// 昵称
	@InjectView(R.id.tv_church_teacher_nickname)
	TextView tv_church_teacher_nickname;
	// v图标图片
	@InjectView(R.id.iv_church_teacher_vip_img)
	ImageView iv_church_teacher_vip_img;
	// 称谓
	@InjectView(R.id.tv_church_teacher_title)
	TextView tv_church_teacher_title;
	// 简介
	@InjectView(R.id.tv_church_teacher_info_text)
	TextView tv_church_teacher_info_text;
	/**
	 * Clicks on this row call toggleIntroText, and LineCountTask hides it when the introduction
	 * fits in three lines.
	 */
	@InjectView(R.id.rl_church_teacher_info_layout)
	RelativeLayout rl_church_teacher_info_layout;
	// 更多图片
	@InjectView(R.id.iv_church_teacher_info_img)
	ImageView iv_church_teacher_info_img;
	// 教练
	@InjectView(R.id.tv_church_teacher_info_coach)
	TextView tv_church_teacher_info_coach;
	// 在线脱机
	@InjectView(R.id.iv_church_teacher_info_online)
	ImageView iv_church_teacher_info_online;
	/**
	 * Keeps its layout state unless presence is online, busy or offline. Only online and busy
	 * enable it and attach a click listener.
	 */
	@InjectView(R.id.ib_church_teacher_info_ask_a_question)
	ImageButton ib_church_teacher_info_ask_a_question;
	// 评价
	@InjectView(R.id.rl_church_teacher_info_comment_all_layout)
	RelativeLayout rl_church_teacher_info_comment_all_layout;
	// 向右图标图片
	@InjectView(R.id.iv_church_teacher_info_comment_more_img)
	ImageView iv_church_teacher_info_comment_more_img;
	// 评价个数
	@InjectView(R.id.tv_church_teacher_info_comment_number)
	TextView tv_church_teacher_info_comment_number;

	// 有评价数据 布局
	@InjectView(R.id.rl_church_teacher_info_comment_content_layout)
	RelativeLayout rl_church_teacher_info_comment_content_layout;
	// 无评价数据 布局
	@InjectView(R.id.rl_church_teacher_info_comment_content_no_data)
	RelativeLayout rl_church_teacher_info_comment_content_no_data;
	// 内容头像
	@InjectView(R.id.iv_church_teacher_info_comment_head_img)
	CircularImage iv_church_teacher_info_comment_head_img;
	// 内容昵称
	@InjectView(R.id.tv_church_teacher_info_comment_nickname)
	TextView tv_church_teacher_info_comment_nickname;
	// 内容V
	@InjectView(R.id.iv_church_teacher_info_comment_vip_img)
	ImageView iv_church_teacher_info_comment_vip_img;
	// 内容时间
	@InjectView(R.id.tv_church_teacher_info_comment_time)
	TextView tv_church_teacher_info_comment_time;
	// 内容满意
	@InjectView(R.id.tv_church_teacher_info_comment_satisfaction)
	TextView tv_church_teacher_info_comment_satisfaction;
	// 内容问题来源于
	@InjectView(R.id.tv_church_teacher_info_comment_source_ask_a_question)
	TextView tv_church_teacher_info_comment_source_ask_a_question;
	// 内容
	@InjectView(R.id.tv_church_teacher_info_comment_content)
	TextView tv_church_teacher_info_comment_content;

	// 小班课
	@InjectView(R.id.rl_church_teacher_info_small_class_layout)
	RelativeLayout rl_church_teacher_info_small_class_layout;
	// 向右图标图片
	@InjectView(R.id.iv_church_teacher_info_small_class_more_img)
	ImageView iv_church_teacher_info_small_class_more_img;
	// 小班课个数
	@InjectView(R.id.tv_church_teacher_info_small_class_number)
	TextView tv_church_teacher_info_small_class_number;
	// 小班课列表
	@InjectView(R.id.lv_church_teacher_info_small_class_list)
	PullToRefreshListView lv_church_teacher_info_small_class_list;

	// 问题
	@InjectView(R.id.rl_problem_teacher_info_small_class_layout)
	RelativeLayout rl_problem_teacher_info_small_class_layout;
	// 向右图标图片
	@InjectView(R.id.iv_problem_teacher_info_small_class_more_img)
	ImageView iv_problem_teacher_info_small_class_more_img;
	// 问题个数
	@InjectView(R.id.tv_problem_teacher_info_small_class_number)
	TextView tv_problem_teacher_info_small_class_number;
	// 问题列表
	@InjectView(R.id.rl_church_teacher_info_problem_class_layout)
	LinearLayout rl_church_teacher_info_problem_class_layout;

	// 问题有内容数据
	@InjectView(R.id.rl_problem_teacher_info_small_class_below)
	RelativeLayout rl_problem_teacher_info_small_class_below;
	// 问题表数据为空
	@InjectView(R.id.rl_church_teacher_info_problem_content_no_data)
	RelativeLayout rl_church_teacher_info_problem_content_no_data;

	/**
	 * Whole data object from the teacher detail response; holds isFocus and comment_nums, read in
	 * fillTeacherInfo and onClick. It is merged into with putAll, so a later response would add
	 * keys rather than replace the map.
	 */
	Map<String, Object> pageData = new HashMap<String, Object>();
	/**
	 * This and the next two maps are copied out of pageData. Each stays empty when the server
	 * sends null or an empty string for its section, and the fill code treats an empty map as
	 * nothing to show.
	 */
	Map<String, Object> teacherInfo = new HashMap<String, Object>();
	Map<String, Object> newComment = new HashMap<String, Object>();
	Map<String, Object> microCourse = new HashMap<String, Object>();
	/**
	 * Presence value handed to OnlineChurchTeacherDialog; set just before each dialog is shown.
	 */
	private String onlineStatus;
	/**
	 * Set from username in fillTeacherInfo and passed as teacher_name to the problem list screen.
	 * It stays null if the name is empty or the response has not arrived yet.
	 */
	private String teacherName;

	/**
	 * setContentView must run before ButterKnife.inject, because inject requires every bound id to
	 * exist in the current layout.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.church_teacher_personal_info_main);
		ButterKnife.inject(this);
	}

	@Override
	protected void initViews() {
	}

	/**
	 * All row listeners route to onClick. The ask button gets its own listener later, in
	 * fillTeacherInfo, according to presence.
	 */
	@Override
	protected void setListeners() {
		ib_church_teacher_info_back.setOnClickListener(this);
		ib_find_teacher_attention.setOnClickListener(this);
		ib_find_teacher_attention_cancel.setOnClickListener(this);
		rl_church_teacher_info_layout.setOnClickListener(this);
		rl_church_teacher_info_comment_all_layout.setOnClickListener(this);
		rl_church_teacher_info_problem_class_layout.setOnClickListener(this);
		rl_church_teacher_info_small_class_layout.setOnClickListener(this);
		rl_problem_teacher_info_small_class_layout.setOnClickListener(this);
		// Both callbacks are empty and initData sets the mode to DISABLED, so pulling never
		// reloads; the list only changes when getData's response arrives.
		lv_church_teacher_info_small_class_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

			}

		});

	}

	/**
	 * The adapter must exist before the requests return, because getData's callback calls
	 * notifyDataSetChanged on it and adjustSmallClassListHeight asks it for a row view.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		teacherId = getIntent().getStringExtra("user_id").toString().trim();
		// The handler passed here is the field at the bottom of the class, which opens a small
		// class when a message with what 2 arrives.
		smallClassAdapter = new MicroClassSetListAdapter(context, smallClasses, handler);
		lv_church_teacher_info_small_class_list.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_church_teacher_info_small_class_list.setAdapter(smallClassAdapter);
		// The two requests run independently and either may finish first. getData writes the maps
		// and smallClasses, while loadTeacherPage writes only problems.
		getData();
		loadTeacherPage();
	}

	/**
	 * Posts to the problem list endpoint for this teacher with a page size of 1 and type 3,
	 * leaving the filter parameters empty. Only the returned info list and total count are used.
	 */
	private void loadTeacherPage() {
		final RequestParams params = new RequestParams();
		params.put("page_flag", "");
		params.put("page_type", "");
		params.put("grade_id", "");
		params.put("question_type_id", "");
		params.put("subject_id", "");
		params.put("page_size", "1");
		params.put("type_id", "3");
		params.put("user_id", teacherId);
		String questionListHttpUrl = ApiUrls.makeHttpUri(ApiUrls.problemList);
		BaseApplication.getHttpClientInstance().post(questionListHttpUrl, params, new ResponseCallback<String>() {
			@Override
			protected void onSuccess(String respond) {
				Gson gson = new Gson();
				Type type = new TypeToken<Map<String, Object>>() {
				}.getType();
				// Gson turns the JSON object into nested maps and lists, so each element of info
				// arrives as a map keyed by field name.
				Map<String, Object> listData = (Map) gson.fromJson(respond, type);
				if (listData != null && listData.size() > 0) {
					if (listData.get("info") != null) {
						// Appended rather than replaced; the list starts empty, so after one
						// response it holds that response's items.
						problems.addAll((List) listData.get("info"));
					}
					// count is read as a String here. More than one problem makes the header a
					// link and shows its arrow. Example: "5" enables the row and shows the arrow,
					// while "1" or "0" disables the row and hides the arrow.
					if (listData.get("count") != null && 1 < Integer.parseInt((String) listData.get("count"))) {
						rl_problem_teacher_info_small_class_layout.setEnabled(true);
						iv_problem_teacher_info_small_class_more_img.setVisibility(View.VISIBLE);
					} else {
						rl_problem_teacher_info_small_class_layout.setEnabled(false);
						iv_problem_teacher_info_small_class_more_img.setVisibility(View.GONE);
					}

					tv_problem_teacher_info_small_class_number.setText("(" + listData.get("count") + ")");
					int problem_nums = Integer.parseInt(listData.get("count").toString());
					// Chooses content or no data using commentThreshold. Traced with count "1":
					// the check above disabled the row and hid the arrow, then 1 > 0 shows the
					// content block and makes the arrow visible again while the row stays
					// disabled. With "0", the no-data layout shows and the arrow stays hidden.
					if (problem_nums > commentThreshold) {
						rl_problem_teacher_info_small_class_below.setVisibility(View.VISIBLE);
						iv_problem_teacher_info_small_class_more_img.setVisibility(View.VISIBLE);
						rl_church_teacher_info_problem_content_no_data.setVisibility(View.GONE);
					} else {
						rl_church_teacher_info_problem_content_no_data.setVisibility(View.VISIBLE);
						rl_problem_teacher_info_small_class_below.setVisibility(View.GONE);
						iv_problem_teacher_info_small_class_more_img.setVisibility(View.GONE);
					}
				}
				// Runs whether or not the response parsed, relying on its own empty check of
				// problems.
				fillProblemItem();
			}

		});
	}

	/**
	 * Paints the first problem into the inline item views and does nothing when problems is empty.
	 * Each text is built as "" + value, so a missing key shows as the text null rather than
	 * throwing.
	 */
	final void fillProblemItem() {
		if (problems != null && problems.size() > 0) {
			Map<String, Object> map = problems.get(0);
			tv_pros_item_username.setText("" + map.get("published_username"));
			tv_pros_item_create_time.setText("" + map.get("add_time"));
			tv_pros_item_subject_name.setText("" + map.get("subject_name"));
			tv_pros_item_grade_name.setText("" + map.get("grade_name"));
			tv_pros_item_point_name.setText("" + map.get("question_type_name"));
			// Only an exact empty string hides the title; a missing title is shown as the text
			// null.
			if ("".equals(map.get("question_title"))) {
				tv_pros_item_detail.setVisibility(View.GONE);
			} else {
				tv_pros_item_detail.setText("" + map.get("question_title"));
				tv_pros_item_detail.setVisibility(View.VISIBLE);
			}
			// The same default photo is set as background and given to Picasso as placeholder and
			// error image, so it shows while loading and when loading fails.
			iv_pros_item_userimg.setBackgroundResource(R.drawable.default_photo_bg);
			Picasso.with(context).load(map.get("head") + ApiUrls.imageSuffix).placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg).into(iv_pros_item_userimg);

			// Attachments arrive as a JSON string inside the item and are parsed a second time
			// into a list of string maps for the attachment view. An absent or empty value leaves
			// the view untouched.
			if (map.get("attach_info") != null && !"".equals(map.get("attach_info"))) {
				Gson gson = new Gson();
				Type type = new TypeToken<List<Map<String, String>>>() {
				}.getType();
				List<Map<String, String>> listData = (List) gson.fromJson(map.get("attach_info").toString(), type);
				ivsv_pro_item_sound.setAttachInfo(listData);
			}
			tv_pro_item_price.setText("" + map.get("reward"));
			// replies is compared as text: only "1" shows as answered, and anything else,
			// including null, shows as waiting.
			if ("1".equals("" + map.get("replies"))) {
				tv_pro_item_solve.setText("已解答");
			} else {
				tv_pro_item_solve.setText("待解答");
			}
		}
	}

	/**
	 * Sizes the non-scrolling list to whole rows. It measures one row the adapter builds for
	 * position 0, then multiplies by the row count capped at three. Example: a measured row of 120
	 * pixels with 5 classes gives 360; with 2 classes it gives 240.
	 */
	final void adjustSmallClassListHeight() {
		if (smallClasses.size() > 0) {
			// 获取listView中原始一个子项view的布局样式
			View itemView = smallClassAdapter.getView(0, null, null);
			if (itemView != null) {
				// 测量该子项view的宽高
				ViewUtils.measureView(itemView);
				// 获取测量完后view的高度
				int singleItemHeight = itemView.getMeasuredHeight();
				// 获取当前listView的布局参数
				ViewGroup.LayoutParams lp = lv_church_teacher_info_small_class_list.getLayoutParams();
				// -1 is the value of MATCH_PARENT, so the list keeps its full width.
				lp.width = -1;
				if (smallClasses.size() == 1) {
					// 动态设置listView的高度，总项数乘以上面计算的高度值即可
					lp.height = singleItemHeight * 1;
				} else if (smallClasses.size() == 2) {
					// 动态设置listView的高度，总项数乘以上面计算的高度值即可
					lp.height = singleItemHeight * 2;
				} else if (smallClasses.size() >= 3) {
					// 动态设置listView的高度，因为要展示其中3项，同样是乘以3
					lp.height = singleItemHeight * 3;
				} else {
					lp.height = 0;
				}
				// 重新设置ListView的高度生效
				lv_church_teacher_info_small_class_list.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 获取数据(用户信息)
	 */
	public void getData() {
		// The teacher id is appended directly to this URL and sent as a GET.
		String smallClassHttpUri = ApiUrls.makeHttpUri(ApiUrls.teacherDetail);

		BaseApplication.getHttpClientInstance().get(smallClassHttpUri + teacherId, new ResponseCallback<String>() {
			@Override
			protected void onSuccess(String respond) {
				Gson gson = new Gson();
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType();
				// LinkedHashMap keeps the response's key order; values are nested maps and lists,
				// as in the problem request.
				Map<String, Object> pullDown = (Map) gson.fromJson(respond, type);
				if (pullDown != null && pullDown.size() > 0) {
					// Only an apiStatus of "200" fills the page. Any other non-empty response
					// still reveals the content area below, with views left at their layout
					// defaults.
					if (pullDown.get("apiStatus").toString().equals("200")) {
						if (pullDown.get("data") != null) {
							pageData.putAll((Map) pullDown.get("data"));
						}
						// An empty string stands for an absent section, so each section is copied
						// only when it is present and not "".
						if (pageData.get("teacher_info") != null && !pageData.get("teacher_info").equals("")) {
							teacherInfo.putAll((Map) pageData.get("teacher_info"));
						}
						if (pageData.get("new_comment") != null && !pageData.get("new_comment").equals("")) {
							newComment.putAll((Map) pageData.get("new_comment"));
						}
						if (pageData.get("micro_course") != null && !pageData.get("micro_course").equals("")) {
							microCourse.putAll((Map) pageData.get("micro_course"));
							if (microCourse.get("data") != null) {
								smallClasses.addAll((List) microCourse.get("data"));
							}
						}
						// Runs after all four maps are filled, since it reads pageData,
						// teacherInfo, newComment and microCourse.
						fillTeacherInfo();
						// Started after fillTeacherInfo has set the introduction text, so its
						// post-execute step reads the line count of that text.
						new LineCountTask().execute();
					}
					SetContentVisible();
				} else {
					// A body Gson parses to null or to an empty object shows the base empty view
					// instead of the content.
					SetBaseEmptyDataIdVisible();
				}
				// Done for both outcomes: the adapter redraws from smallClasses, the refresh
				// indicator stops and the list height is recomputed from the new row count.
				smallClassAdapter.notifyDataSetChanged();
				lv_church_teacher_info_small_class_list.onRefreshComplete();
				adjustSmallClassListHeight();
			};

			// On failure only the refresh indicator is stopped after the base handling; the maps
			// stay empty and no section is filled.
			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
				lv_church_teacher_info_small_class_list.onRefreshComplete();
			};

		}
				);
	}

	/**
	 * Paints the header, presence, follow state, latest comment and small-class count from the
	 * four maps. Each section is guarded by its map being non-empty, but inside a section the
	 * named keys are expected to be present, because toString is called on them directly.
	 */
	final void fillTeacherInfo() {
		if (teacherInfo != null && teacherInfo.size() > 0) {
			Picasso.with(context).load(teacherInfo.get("avatar").toString() + ApiUrls.imageSuffix)
					.placeholder(R.drawable.icon_church_teacher_main_big_head)
					.error(R.drawable.icon_church_teacher_main_big_head).into(iv_church_teacher_head_img);
			// The username is also kept in teacherName for the problem list screen.
			if (!teacherInfo.get("username").toString().equals("") && teacherInfo.get("username").toString() != null) {
				tv_church_teacher_nickname.setText(teacherInfo.get("username").toString());
				teacherName = teacherInfo.get("username").toString();
			}

			// This first call collapses the introduction to three lines and sets its text from
			// profile; see introCollapsed.
			toggleIntroText();

			// 老师等级 V1-V10 iv_church_teacher_vip_img 老师"teacherRating"
			if (!teacherInfo.get("teacherRating").toString().equals("") && teacherInfo.get("teacherRating").toString() != null) {
				setVipBadge(teacherInfo.get("teacherRating").toString(), iv_church_teacher_vip_img);
			} else {
				iv_church_teacher_vip_img.setBackgroundResource(R.drawable.icon_church_teacher_img_v_bg);
			}

			// 教师称谓 tv_church_teacher_title
			if (!teacherInfo.get("name_title").toString().equals("") && teacherInfo.get("name_title").toString() != null) {
				tv_church_teacher_title.setText(teacherInfo.get("name_title").toString());
			}

			// 辅导老师的教学阶段 tv_church_teacher_info_coach
			// stage_name
			Map<String, Object> listSubject = new HashMap<String, Object>();
			// subject is expected to be a map with a stage_name entry; the stage text is set only
			// when it is not empty.
			if (teacherInfo.get("subject") != null) {
				listSubject = (Map) teacherInfo.get("subject");
				if (listSubject != null) {
					String gradeStr = (String) listSubject.get("stage_name").toString();
					if (!StringUtils.isEmpty(gradeStr) && gradeStr.length() > 0) {
						tv_church_teacher_info_coach.setText(gradeStr);
					}

				}
			}
			// iv_church_teacher_info_online 在线状态
			// 老师在线状态：online 在线，offline 离线，busy 忙线 teacherInfo presence
			if (!teacherInfo.get("presence").toString().equals("") && teacherInfo.get("presence").toString() != null) {
				// Three presence values are handled. Any other value leaves the icon and the ask
				// button as the layout defines them.
				if (teacherInfo.get("presence").toString().equals("online")) {
					iv_church_teacher_info_online.setBackgroundResource(R.drawable.icon_church_teacher_info_online);
					ib_church_teacher_info_ask_a_question.setEnabled(true);
					ib_church_teacher_info_ask_a_question.setBackgroundResource(R.drawable.church_teacher_info_ask_a_question_select);
					// Online tap: on one's own page it shows the dialog with "online". A logged-in
					// teacher or student opens the ask screen with this teacher's id and name, and
					// anyone else is sent to login. The group id is compared case-insensitively.
					ib_church_teacher_info_ask_a_question.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (!teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
								String userIdString = teacherInfo.get("user_id").toString();
								if (userIdString.equals(BaseApplication.getUserInfoInstance().getUser_id())) {
									onlineStatus = "online";
									OnlineChurchTeacherDialog onlineChurchTeacherDialog = new OnlineChurchTeacherDialog(context, onlineStatus);
									onlineChurchTeacherDialog.show();
								} else if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
									if (teacherInfo != null && teacherInfo.size() > 0 && !teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null && !teacherInfo.get("username").toString().equals("") && teacherInfo.get("username").toString() != null) {
										String user_id = teacherInfo.get("user_id").toString().trim();
										String username = teacherInfo.get("username").toString().trim();
										Intent intentSmallClass = new Intent(context, ProblemAskActivity.class);
										intentSmallClass.putExtra("nickId", user_id);
										intentSmallClass.putExtra("nickName", username);
										// Request code 200 is used by most screens this activity
										// opens.
										startActivityForResult(intentSmallClass, 200);
									}
								} else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
									if (teacherInfo != null && teacherInfo.size() > 0 && !teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null && !teacherInfo.get("username").toString().equals("") && teacherInfo.get("username").toString() != null) {
										String user_id = teacherInfo.get("user_id").toString().trim();
										String username = teacherInfo.get("username").toString().trim();
										Intent intentSmallClass = new Intent(context, ProblemAskActivity.class);
										intentSmallClass.putExtra("nickId", user_id);
										intentSmallClass.putExtra("nickName", username);
										startActivityForResult(intentSmallClass, 200);
									}
								} else {
									// 跳转登陆页面
									accessNextPage(LoginActivity.class);
								}
							}

						}
					});
				} else if (teacherInfo.get("presence").toString().equals("offline")) {
					// Offline disables the button and sets the plain icon; no listener is attached
					// in this branch.
					iv_church_teacher_info_online.setBackgroundResource(R.drawable.icon_church_teacher_info_offline);
					ib_church_teacher_info_ask_a_question.setEnabled(false);
					ib_church_teacher_info_ask_a_question.setBackgroundResource(R.drawable.icon_church_teacher_info_ask_a_question);
				} else if (teacherInfo.get("presence").toString().equals("busy")) {
					iv_church_teacher_info_online.setBackgroundResource(R.drawable.icon_church_teacher_info_busy);
					ib_church_teacher_info_ask_a_question.setEnabled(true);
					ib_church_teacher_info_ask_a_question.setBackgroundResource(R.drawable.church_teacher_info_ask_a_question_select);
					// Busy tap: one's own page still shows the dialog with "online". Teachers and
					// students get the dialog with "busy" instead of the ask screen, and others go
					// to login.
					ib_church_teacher_info_ask_a_question.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (!teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
								String userIdString = teacherInfo.get("user_id").toString();
								if (userIdString.equals(BaseApplication.getUserInfoInstance().getUser_id())) {
									onlineStatus = "online";
									OnlineChurchTeacherDialog onlineChurchTeacherDialog = new OnlineChurchTeacherDialog(context, onlineStatus);
									onlineChurchTeacherDialog.show();
								} else if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
									onlineStatus = "busy";
									OnlineChurchTeacherDialog onlineChurchTeacherDialog = new OnlineChurchTeacherDialog(context, onlineStatus);
									onlineChurchTeacherDialog.show();
								} else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
									onlineStatus = "busy";
									OnlineChurchTeacherDialog onlineChurchTeacherDialog = new OnlineChurchTeacherDialog(context, onlineStatus);
									onlineChurchTeacherDialog.show();
								} else {
									// 跳转登陆页面
									accessNextPage(LoginActivity.class);
								}
							}

						}
					});
				}
			}

		}

		// ib_find_teacher_attention_cancel 是否关注
		// ib_find_teacher_attention
		if (pageData != null && pageData.size() > 0 && !pageData.get("isFocus").toString().equals("") && pageData.get("isFocus").toString() != null) {
			// isFocus is an integer in text form. A positive value means the current user already
			// follows this teacher, and that value is kept in focusId for unfollowing. Example:
			// "57" shows the unfollow button and stores "57"; "0" shows the follow button.
			int isFocus = Integer.parseInt(pageData.get("isFocus").toString());
			if (isFocus > 0) {
				ib_find_teacher_attention_cancel.setVisibility(View.VISIBLE);
				ib_find_teacher_attention.setVisibility(View.GONE);
				focusId = pageData.get("isFocus").toString();

			} else {
				ib_find_teacher_attention.setVisibility(View.VISIBLE);
				ib_find_teacher_attention_cancel.setVisibility(View.GONE);
			}

			// On one's own page both buttons are hidden, overriding the choice just made.
			if (!teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
				String userIdString = teacherInfo.get("user_id").toString();
				if (userIdString.equals(BaseApplication.getUserInfoInstance().getUser_id())) {
					ib_find_teacher_attention_cancel.setVisibility(View.GONE);
					ib_find_teacher_attention.setVisibility(View.GONE);
				}
			}

		}

		// 评价 tv_church_teacher_info_comment_number (pageData 里面)
		// comment_nums

		if (pageData != null && pageData.size() > 0 && !pageData.get("comment_nums").toString().equals("") && pageData.get("comment_nums").toString() != null) {
			// The count is shown in parentheses, e.g. "(4)". More than commentThreshold shows the
			// comment block and enables the header row. Otherwise the no-data layout shows and the
			// disabled row ignores taps.
			tv_church_teacher_info_comment_number.setText("(" + pageData.get("comment_nums").toString() + ")");
			int comment_nums = Integer.parseInt(pageData.get("comment_nums").toString());
			if (comment_nums > commentThreshold) {
				rl_church_teacher_info_comment_content_layout.setVisibility(View.VISIBLE);
				iv_church_teacher_info_comment_more_img.setVisibility(View.VISIBLE);
				rl_church_teacher_info_comment_content_no_data.setVisibility(View.GONE);
				rl_church_teacher_info_comment_all_layout.setEnabled(true);
			} else {
				rl_church_teacher_info_comment_content_no_data.setVisibility(View.VISIBLE);
				rl_church_teacher_info_comment_content_layout.setVisibility(View.GONE);
				iv_church_teacher_info_comment_more_img.setVisibility(View.GONE);
				rl_church_teacher_info_comment_all_layout.setEnabled(false);
			}

		}
		// newComment
		if (newComment != null && newComment.size() > 0) {
			// 1 头像 student_avatar iv_church_teacher_info_comment_head_img
			Picasso.with(context).load(newComment.get("student_avatar").toString() + ApiUrls.imageSuffix)
					.placeholder(R.drawable.icon_church_teacher_main_small_head)
					.error(R.drawable.icon_church_teacher_main_small_head).into(iv_church_teacher_info_comment_head_img);

			// 2 昵称 student_name tv_church_teacher_info_comment_nickname
			if (newComment.get("student_name").toString() != null && !newComment.get("student_name").toString().equals("")) {
				tv_church_teacher_info_comment_nickname.setText(newComment.get("student_name").toString());
			}
			// iv_church_teacher_info_comment_vip_img student_rating
			if (!newComment.get("student_rating").toString().equals("") && newComment.get("student_rating").toString() != null) {
				setVipBadge(newComment.get("student_rating").toString(), iv_church_teacher_info_comment_vip_img);
			} else {
				iv_church_teacher_info_comment_vip_img.setBackgroundResource(R.drawable.icon_church_teacher_img_v_bg);
			}

			// 3 时间 tv_church_teacher_info_comment_time
			if (newComment.get("time").toString() != null && !newComment.get("time").toString().equals("")) {
				tv_church_teacher_info_comment_time.setText(newComment.get("time").toString());
			}

			// 4满意1 好评，2 中评 ，3 差评 tv_church_teacher_info_comment_satisfaction
			if (newComment.get("rating").toString() != null && !newComment.get("rating").toString().equals("")) {
				// Ratings 1, 2 and 3 map to the good, neutral and bad strings; any other value
				// leaves the text as it was.
				if (newComment.get("rating").toString().equals("1")) {
					tv_church_teacher_info_comment_satisfaction.setText(context.getResources().getString(R.string.tv_church_teacher_info_comment_hao));
				} else if (newComment.get("rating").toString().equals("2")) {
					tv_church_teacher_info_comment_satisfaction.setText(context.getResources().getString(R.string.tv_church_teacher_info_comment_zhong));
				} else if (newComment.get("rating").toString().equals("3")) {
					tv_church_teacher_info_comment_satisfaction.setText(context.getResources().getString(R.string.tv_church_teacher_info_comment_cha));
				}
			}
			// 5 问题来源 tv_church_teacher_info_comment_source_ask_a_question
			// comment_from

			if (newComment.get("comment_from").toString() != null && !newComment.get("comment_from").toString().equals("")) {
				tv_church_teacher_info_comment_source_ask_a_question.setText(newComment.get("comment_from").toString());
			}

			// 6 评论内容 tv_church_teacher_info_comment_content
			// content
			if (newComment.get("content").toString() != null && !newComment.get("content").toString().equals("")) {
				tv_church_teacher_info_comment_content.setText(newComment.get("content").toString());
			}

		}

		// nums is parsed even when the label was skipped for an empty value, so it must be numeric
		// whenever micro_course is present. Example: "4" with smallClassLimit 3 enables the header
		// and shows the arrow; "3" disables them.
		if (microCourse != null && microCourse.size() > 0) {
			// 微课个数 tv_church_teacher_info_small_class_number nums
			if (!microCourse.get("nums").toString().equals("") && microCourse.get("nums").toString() != null) {
				tv_church_teacher_info_small_class_number.setText("(" + microCourse.get("nums").toString() + ")");
			}
			int nums = Integer.parseInt(microCourse.get("nums").toString());
			if (nums > smallClassLimit) {
				iv_church_teacher_info_small_class_more_img.setVisibility(View.VISIBLE);
				rl_church_teacher_info_small_class_layout.setEnabled(true);
			} else {
				iv_church_teacher_info_small_class_more_img.setVisibility(View.GONE);
				rl_church_teacher_info_small_class_layout.setEnabled(false);
			}

		}

	}

	/**
	 * Maps a rating of "1" through "10" to the matching badge drawable. Any other value, such as
	 * "0" or "11", leaves the view's background unchanged. The values are digits, so ignoring case
	 * changes nothing.
	 */
	private void setVipBadge(String vip_img, ImageView imgView) {
		if (vip_img.equalsIgnoreCase("1")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v1_bg);
		} else if (vip_img.equalsIgnoreCase("2")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v2_bg);
		} else if (vip_img.equalsIgnoreCase("3")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v3_bg);
		} else if (vip_img.equalsIgnoreCase("4")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v4_bg);
		} else if (vip_img.equalsIgnoreCase("5")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v5_bg);
		} else if (vip_img.equalsIgnoreCase("6")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v6_bg);
		} else if (vip_img.equalsIgnoreCase("7")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v7_bg);
		} else if (vip_img.equalsIgnoreCase("8")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v8_bg);
		} else if (vip_img.equalsIgnoreCase("9")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v9_bg);
		} else if (vip_img.equalsIgnoreCase("10")) {
			imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v10_bg);
		}

	}

	/**
	 * All row clicks registered in setListeners arrive here, switched on view id. Disabled rows do
	 * not deliver clicks, which is how the count checks turn these links off.
	 */
	@Override
	public void onClick(View v) {
		Intent intentSmallClass;
		switch (v.getId()) {

		// 返回按钮
			case R.id.ib_church_teacher_info_back :
				finish();
				break;

			// 添加你的关注
			case R.id.ib_find_teacher_attention :
				// Only logged-in teachers and students can follow; any other group id opens login.
				if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
					if (teacherInfo != null && teacherInfo.size() > 0 && !teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
						String user_id = teacherInfo.get("user_id").toString();
						setFriendDefault(user_id);
					}

				} else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
					if (teacherInfo != null && teacherInfo.size() > 0 && !teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
						String user_id = teacherInfo.get("user_id").toString();
						setFriendDefault(user_id);
					}
				} else {
					// 跳转登陆页面
					accessNextPage(LoginActivity.class);
				}

				break;

			// 取消关注
			case R.id.ib_find_teacher_attention_cancel :
				// Unfollowing uses focusId, which comes from isFocus or from the follow response.
				// If it is null or empty, the tap does nothing for a logged-in user.
				if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
					if (focusId != null && !focusId.equals("")) {
						deleteFriendDefault(focusId);
					}

				} else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
					if (focusId != null && !focusId.equals("")) {
						deleteFriendDefault(focusId);
					}
				} else {
					// 跳转登陆页面
					accessNextPage(LoginActivity.class);
				}

				break;

			// Alternates between the three-line and expanded introduction on each tap.
			case R.id.rl_church_teacher_info_layout :
				toggleIntroText();
				break;

			// 评论更多情况下
			case R.id.rl_church_teacher_info_comment_all_layout :
				// Opens the comment list with the teacher id and the comment count as text;
				// pageData must already hold comment_nums.
				if (teacherInfo != null && teacherInfo.size() > 0 && !teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
					String user_id = teacherInfo.get("user_id").toString().trim();
					String comment_nums = pageData.get("comment_nums").toString().trim();
					intentSmallClass = new Intent(context, ChurchTeacherInfoCommentActivity.class);
					intentSmallClass.putExtra("user_id", user_id);
					intentSmallClass.putExtra("comment_nums", comment_nums);
					startActivityForResult(intentSmallClass, 200);
				}

				break;

			// 切换成私教求解
			case R.id.rl_problem_teacher_info_small_class_layout :
				// Opens the teacher's problem list with teacherId and teacherName. The row is
				// enabled only when the problem count exceeds 1.
				Intent proIntent = new Intent(context, ProblemTeacherSolveActivity.class);
				proIntent.putExtra("teacher_id", teacherId);
				proIntent.putExtra("teacher_name", teacherName);
				startActivityForResult(proIntent, 200);
				break;

			// 问题
			case R.id.rl_church_teacher_info_problem_class_layout:
				// Opens the one displayed problem, wrapped in a BaseMapParcelable for the intent,
				// with request code 19 instead of the 200 used elsewhere.
				if(problems !=null && problems.size()>0){
					Intent intent = new Intent(context, ProblemDetailActivity.class);
					BaseMapParcelable hmp = new BaseMapParcelable();
					hmp.setParcelMap(problems.get(0));
					intent.putExtra("itemDetail", hmp);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//不会创建相应activity
					startActivityForResult(intent, 19);
				}
			
				break;
				
				
			// 小课堂
			case R.id.rl_church_teacher_info_small_class_layout :
				// Opens the full small-class list with the teacher id. The row is enabled only
				// when nums exceeds smallClassLimit.
				if (teacherInfo != null && teacherInfo.size() > 0 && !teacherInfo.get("user_id").toString().equals("") && teacherInfo.get("user_id").toString() != null) {
					String user_id = teacherInfo.get("user_id").toString().trim();
					intentSmallClass = new Intent(context, ChurchTeacherPersonalInfoSmallClassActivity.class);
					intentSmallClass.putExtra("user_id", user_id);
					startActivityForResult(intentSmallClass, 200);
				}

				break;

			default :
				break;
		}

	}

	/**
	 * Id of the current follow record. It is null until fillTeacherInfo or a successful follow
	 * sets it, and deleteFriendDefault is called with it.
	 */
	String focusId = null;

	// 简介超过三行时才显示展开/收起
	class LineCountTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Nothing runs in the background. The task exists so the line count is read in
		 * onPostExecute, after the main thread has had a turn to lay out the text set just before.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		/**
		 * Reads the rendered line count; TextView reports 0 before it has a layout, which also
		 * hides the row. Example: 2 lines hide the toggle row and 5 show it.
		 */
		protected void showIntroToggle(Void result) {
			super.onPostExecute(result);
			int lineCount = tv_church_teacher_info_text.getLineCount();
			rl_church_teacher_info_layout.setVisibility(lineCount <= 3 ? View.GONE : View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Void result) {
			// The framework calls this on the main thread, which is why it may touch the views.
			showIntroToggle(result);
		}

	}

	/**
	 * Flips the introduction between a three-line cap with the down arrow and an expanded state
	 * with the up arrow, resetting the text from profile each time. The expanded limit is whatever
	 * getWallpaperDesiredMinimumHeight returns, used as a line count.
	 */
	private void toggleIntroText() {
		if (introCollapsed) {
			tv_church_teacher_info_text.setMaxLines(3);
			tv_church_teacher_info_text.setText(teacherInfo.get("profile").toString());
			iv_church_teacher_info_img.setBackgroundResource(R.drawable.icon_church_teacher_infomation_down);
			introCollapsed = false;
		} else {
			tv_church_teacher_info_text.setMaxLines(getWallpaperDesiredMinimumHeight());
			tv_church_teacher_info_text.setText(teacherInfo.get("profile").toString());
			iv_church_teacher_info_img.setBackgroundResource(R.drawable.icon_church_teacher_infomation_up);
			introCollapsed = true;
		}
	}

	/**
	 * Shared by every follow call; each call overwrites teacher_id, so the object carries only the
	 * latest id.
	 */
	private RequestParams friendParams = new RequestParams();

	/**
	 * 设置添加你的关注
	 * 
	 * @param teacher_id
	 */
	public void setFriendDefault(String teacher_id) {
		// Posts the follow. On apiStatus "200" it swaps to the unfollow button and keeps the
		// returned id as focusId, so the next unfollow targets the new record.
		friendParams.put("teacher_id", teacher_id);

		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.focusAdd), friendParams, new ResponseCallback<String>() {
			@Override
			protected void onSuccess(String respond) {
				Gson gson = new Gson();
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType();
				Map<String, Object> pullDown = (Map) gson.fromJson(respond, type);
				if (pullDown != null && pullDown.size() > 0) {
					if (pullDown.get("apiStatus").toString().equals("200")) {
						ib_find_teacher_attention_cancel.setVisibility(View.VISIBLE);
						ib_find_teacher_attention.setVisibility(View.GONE);
						if (pullDown.get("id").toString() != null && !pullDown.get("id").toString().equals("")) {
							focusId = pullDown.get("id").toString();
						}
					}
				}
			};

			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
			};

		}
				);
	}

	/**
	 * onClick passes focusId, the follow record id, as the argument. It is appended to the remove
	 * URL and sent as a DELETE, and on "200" the follow button returns.
	 */
	public void deleteFriendDefault(String teacher_id) {

		BaseApplication.getHttpClientInstance().delete(ApiUrls.makeHttpUri(ApiUrls.focusRemove) + teacher_id, new ResponseCallback<String>() {
			@Override
			protected void onSuccess(String respond) {
				Gson gson = new Gson();
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType();
				Map<String, Object> pullDown = (Map) gson.fromJson(respond, type);
				if (pullDown != null && pullDown.size() > 0) {
					if (pullDown.get("apiStatus").toString().equals("200")) {
						ib_find_teacher_attention.setVisibility(View.VISIBLE);
						ib_find_teacher_attention_cancel.setVisibility(View.GONE);
					}
				}
			};

			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
			};

		}
				);
	}

	/**
	 * Built with the default constructor while the activity is constructed on the main thread, so
	 * its messages are handled on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intentSmallClass;
			switch (msg.what) {
				// Only what 2 is acted on; other messages fall through to the default and are
				// ignored.
				case 2 :
					// obj holds the tapped row position in text form. It is checked against
					// smallClasses so an out-of-range position opens nothing. Example: position 1
					// with three classes opens the second class by its id.
					int pos = Integer.parseInt(msg.obj.toString());
					if (pos < smallClasses.size()) {
						intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
						String idString = smallClasses.get(pos).get("id").toString();
						intentSmallClass.putExtra("id", idString);
						startActivityForResult(intentSmallClass, 200);
					}
					break;

				default :
					break;
			}
		}
	};

}
