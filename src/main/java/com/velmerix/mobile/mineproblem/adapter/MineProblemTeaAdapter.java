/*
 * Shows question rows in a pull-to-refresh RecyclerView and turns taps into Handler messages or
 * server requests. onBindViewHolder reads each row map and uses the "replies", "confrim" and
 * "s_is_comment" values to choose the status text and which boxes are visible. It tags each
 * clickable view with the row's list index, except the whiteboard box, which gets a map of
 * question details. onClick reads those tags back and either sends a message to messageHandler or,
 * for confirm and delete, calls the server and then changes the items list in place.
 */
package com.velmerix.mobile.mineproblem.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.util.ImageHelper;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.problem.view.ImgClickVideoSoundView;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineProblemTeaAdapter extends PullToRefreshAdapter implements
		View.OnClickListener {
	/**
	 * This is the caller's list, not a copy. deleteProblem removes from it and confirmSolution
	 * edits its maps, so the caller sees both changes.
	 */
	List<Map<String, Object>> items;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * Receives every click message; only the what codes and tag payloads used in onClick travel
	 * through it.
	 */
	private Handler messageHandler;

	public MineProblemTeaAdapter(Context context,
			List<Map<String, Object>> items, Handler messageHandler) {
		super();
		this.context = context;
		this.items = items;
		this.messageHandler = messageHandler;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(
			View view) {
		return new HeaderViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent) {
		final View v = LayoutInflater.from(context).inflate(
				R.layout.mine_problem_item, parent, false);
		return new ContentViewHolder(v);

	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(
			View view) {
		return new FooterViewHolder(view);
	}

	@Override
	public int getAdapterItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public void onBindViewHolder(
			RecyclerView.ViewHolder holder,
			int position) {
		int viewType = getItemViewType(position);
		// Only type 0 is bound here; other view types pass through unchanged.
		if(viewType==0){
			// 有头部视图时减去头部占用的位置
			if(headerView!=null)
				position--;
			// 获取指定的map
			final Map<String, Object> mapItem = items.get(position);
			// 给控件赋值
			final Map<String, String> writeBoard = new HashMap<>();
			// These calls throw if "question_id", "order_id" or "question_title" is missing, so
			// every row map needs them.
			writeBoard.put("problem_id", mapItem.get("question_id").toString());
			writeBoard.put("order_id", mapItem.get("order_id").toString());
			writeBoard.put("problem_info", mapItem.get("question_title").toString());
			// The answering user is the one logged in now, not a value from the row.
			writeBoard.put("answer_username", BaseApplication.getUserInfo().getUserName());
			((ContentViewHolder) holder).tv_grade.setText(mapItem.get(
					"grade_name").toString());
			((ContentViewHolder) holder).tv_subject.setText(mapItem.get(
					"subject_name").toString());
			// A blank or whitespace-only title hides the title view.
			if (mapItem.get("question_title").toString().trim().length() > 0) {
				((ContentViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
			} else {
				((ContentViewHolder) holder).tv_title.setVisibility(View.GONE);
			}
			((ContentViewHolder) holder).tv_title.setText(mapItem.get("question_title").toString());
			// A missing or empty nickname falls back to the username.
			if (mapItem.get("published_nickname") != null
					&& !mapItem.get("published_nickname").toString().equals("")) {
				((ContentViewHolder) holder).tv_username.setText(mapItem.get(
						"published_nickname").toString());
			} else {
				((ContentViewHolder) holder).tv_username.setText(mapItem.get(
						"published_username").toString());
			}

			// 头像设置
			Picasso.with(context)
					.load(ImageHelper.getSystemImagePath(""
									+ mapItem.get("avatar"),
							ApiUrls.imageThumbSuffix270))
					.placeholder(R.drawable.icon_head_default)
					.error(R.drawable.icon_head_default)
					.into(((ContentViewHolder) holder).iv_usericon);

			// Only the first attachment is shown. The "" check matches a row whose attach_info is
			// an empty string rather than a list.
			if (mapItem.get("attach_info") != null
					&& !"".equals(mapItem.get("attach_info"))) {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> soundList = (List<Map<String, String>>) mapItem
						.get("attach_info");
				((ContentViewHolder) holder).isv_sound.setVisibility(View.VISIBLE);
				((ContentViewHolder) holder).isv_sound.setAttachInfo(soundList
						.get(0));

				if (soundList.get(0).get("imgUrl") != null
						&& !"".equals(soundList.get(0).get("imgUrl"))) {
					// A relative image path is prefixed with the server base URL; a missing or
					// empty one is stored as "" so the key is always present.
					writeBoard.put("problem_imgurl",
							ApiUrls.askServerUrl
									+ soundList.get(0).get("imgUrl"));
				} else {
					writeBoard.put("problem_imgurl", "");
				}
			} else {
				((ContentViewHolder) holder).isv_sound.setVisibility(View.GONE);
				writeBoard.put("problem_imgurl", "");
			}
			((ContentViewHolder) holder).cb_eval.setVisibility(View.GONE);
			((ContentViewHolder) holder).cb_confirm.setVisibility(View.GONE);
			((ContentViewHolder) holder).cb_delete.setVisibility(View.GONE);
			((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);

			// String concatenation turns any stored type, such as a number, into text before the
			// comparison, so a missing value becomes "null" and goes to the last branch.
			if ("1".equals("" + mapItem.get("replies"))) {
				((ContentViewHolder) holder).tv_time.setText(mapItem.get(
						"answer_add_time").toString());
				((ContentViewHolder) holder).cb_whiteboard
						.setVisibility(View.GONE);
				// Example: with replies "1" and confrim "2", s_is_comment "1" hides the status
				// text and shows the delete box. Any other s_is_comment shows the not-evaluated
				// text. If confrim is not "2", the not-confirmed text is shown.
				if ("2".equals(mapItem.get("confrim"))) {
					if ("1".equals(mapItem.get("s_is_comment"))) {
						((ContentViewHolder) holder).tv_solve
								.setVisibility(View.GONE);
						((ContentViewHolder) holder).cb_delete
								.setVisibility(View.VISIBLE);
					} else {
						((ContentViewHolder) holder).tv_solve
								.setVisibility(View.VISIBLE);
						((ContentViewHolder) holder).tv_solve
								.setText(R.string.minepro_choose_not_evaluated);
					}
				} else {
					((ContentViewHolder) holder).tv_solve
							.setText(R.string.minepro_choose_not_confirmed);
				}
			} else if ("2".equals("" + mapItem.get("replies"))) {
				((ContentViewHolder) holder).tv_time.setText(mapItem.get(
						"add_time").toString());
				((ContentViewHolder) holder).tv_solve
						.setText(R.string.minepro_choose_answering);
				((ContentViewHolder) holder).cb_whiteboard
						.setVisibility(View.VISIBLE);
			} else {
				((ContentViewHolder) holder).tv_time.setText(mapItem.get(
						"add_time").toString());
				((ContentViewHolder) holder).tv_solve
						.setText(R.string.minepro_title_no_solove_text);
				((ContentViewHolder) holder).cb_whiteboard
						.setVisibility(View.GONE);
			}

			((ContentViewHolder) holder).cb_whiteboard.setTag(writeBoard);
			((ContentViewHolder) holder).cb_whiteboard.setOnClickListener(this);
			((ContentViewHolder) holder).tv_solve.setTag(position);
			((ContentViewHolder) holder).tv_solve.setOnClickListener(this);
			((ContentViewHolder) holder).cb_eval.setTag(position);
			((ContentViewHolder) holder).cb_eval.setOnClickListener(this);
			((ContentViewHolder) holder).cb_confirm.setTag(position);
			((ContentViewHolder) holder).cb_confirm.setOnClickListener(this);
			((ContentViewHolder) holder).cb_delete.setTag(position);
			((ContentViewHolder) holder).cb_delete.setOnClickListener(this);

			((ContentViewHolder) holder).ll_main.setTag(position);
			((ContentViewHolder) holder).ll_main.setOnClickListener(this);

		}
	}

	/**
	 * Fields are filled by ButterKnife.bind in the constructor. They are read on every bind, so
	 * each one's visibility and tag must be reset there.
	 */
	class ContentViewHolder extends
			RecyclerView.ViewHolder {
		@Bind(R.id.tv_minepro_item_subject)
		TextView tv_subject;
		@Bind(R.id.tv_minepro_item_grade)
		TextView tv_grade;
		@Bind(R.id.tv_minepro_item_time)
		TextView tv_time;
		@Bind(R.id.tv_minepro_item_title)
		TextView tv_title;
		@Bind(R.id.iv_minepro_item_usericon)
		CircleImageView iv_usericon;
		@Bind(R.id.tv_minepro_item_username)
		TextView tv_username;
		@Bind(R.id.isv_minepro_item_sound)
		ImgClickVideoSoundView isv_sound;
		@Bind(R.id.tv_minepro_item_solve)
		TextView tv_solve;
		@Bind(R.id.cb_minepro_item_eval)
		CheckBox cb_eval;
		@Bind(R.id.cb_minepro_item_delete)
		CheckBox cb_delete;
		@Bind(R.id.cb_minepro_item_confirm)
		CheckBox cb_confirm;
		@Bind(R.id.ll_mine_pro_item_main)
		LinearLayout ll_main;
		@Bind(R.id.cb_minepro_item_whiteboard)
		CheckBox cb_whiteboard;

		public ContentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public class HeaderViewHolder extends
			RecyclerView.ViewHolder {

		public HeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public class FooterViewHolder extends
			RecyclerView.ViewHolder {

		public FooterViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		switch (v.getId()) {
		// The tag is the list index after the header shift, so the receiver can use it directly on
		// items.
		case R.id.ll_mine_pro_item_main:
			msg.what = 1305;
			msg.arg1 = Integer.parseInt(v.getTag().toString());
			messageHandler.sendMessage(msg);
			break;
		// The tag is the same list index as on the main row.
		case R.id.tv_minepro_item_solve:
			msg.what = 1305;
			msg.arg1 = Integer.parseInt(v.getTag().toString());
			messageHandler.sendMessage(msg);
			break;
		// Sends code 1303 with the row index in arg1.
		case R.id.cb_minepro_item_eval:
			msg.what = 1303;
			msg.arg1 = Integer.parseInt(v.getTag().toString());
			messageHandler.sendMessage(msg);
			break;
		case R.id.cb_minepro_item_confirm:
			confirmSolution(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.cb_minepro_item_delete:
			deleteProblem(Integer.parseInt(v.getTag().toString()));
			break;
		// The payload is the whole writeBoard map from bind, not an index.
		case R.id.cb_minepro_item_whiteboard:
			msg.obj = v.getTag();
			msg.what = 1311;
			messageHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除问题
	 * 
	 * @param position
	 */
	private void deleteProblem(final int position) {
		Map<String, String> map = new HashMap<>();
		// Keeps the map object itself so the success callback can remove it by identity.
		final Map<String, Object> row = items.get(position);
		map.put("question_id", items.get(position).get("question_id")
				.toString());
		// Sends question_id as a parameter of a DELETE request. The list changes only in
		// onApiSuccess, so a failed call leaves the row shown.
		OkHttpUtils.delete(ApiUrls.makeHttpUri(ApiUrls.ask1Path), map,
				((BaseActivity) context).new ApiCallback() {
					@Override
					protected void onApiSuccess(Map<String, Object> datainfomap) {
						((BaseActivity) context)
								.showToast(R.string.minepro_choose_problem_deleted_sucess);
						// The row is captured when the request is sent, so a list change before
						// the reply arrives does not remove a different row.
						items.remove(row);
						// Rebinds every row, so later rows get their new, shifted index tags.
						MineProblemTeaAdapter.this.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 问题确认
	 * 
	 * @param position
	 */
	private void confirmSolution(final int position) {
		Map<String, Object> map = new HashMap<>();
		map.put("order_id", items.get(position).get("order_id")
				.toString());
		final Map<String, Object> row = items.get(position);
		// The row changes only after the server accepts the confirmation.
		OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.askConfirmPath), map,
				((BaseActivity) context).new ApiCallback() {
					@Override
					protected void onApiSuccess(Map<String, Object> datainfomap) {
						((BaseActivity) context)
								.showToast(R.string.minepro_choose_problem_cracked_sucess);
						// Example: a row with replies "1" and confrim "1" shows the not-confirmed
						// text. After this line and the refresh it binds as confirmed and shows
						// the not-evaluated text, unless s_is_comment is "1".
						row.put("confrim", "2");
						MineProblemTeaAdapter.this.notifyDataSetChanged();
					}
				});
	}

}
