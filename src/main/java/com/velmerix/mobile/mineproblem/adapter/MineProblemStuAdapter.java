/*
 * Shows the student's own questions in a pull-to-refresh list. Each row map in items is bound into
 * a ContentViewHolder, whose status text and visible buttons depend on the row's replies, confrim
 * and s_is_comment values. During binding, each clickable view is tagged with its row index or
 * with a map of question details. onClick reads that tag back and then posts a Message to the
 * caller's handler, opens the detail page, or asks the server to confirm or delete the question.
 * The confirm and delete callbacks change items in place and then call notifyDataSetChanged, so
 * the list redraws from the edited data. The context must be a BaseActivity, because both clicks
 * and callbacks cast it.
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
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.problem.view.ImgClickVideoSoundView;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MineProblemStuAdapter extends PullToRefreshAdapter implements View.OnClickListener {
    /**
     * Used for inflating rows and loading avatars, and cast to BaseActivity for navigation, toasts
     * and API callbacks.
     */
    Context context;
    /**
     * Shared with the caller and changed here: confirmProblem writes "2" into a row's confrim
     * entry, and deleteProblem removes rows.
     */
    List<Map<String, Object>> items;
    /**
     * Receives the Messages built in onClick; what happens for 1303, 1305 and 1311 is decided by
     * the code that supplied the handler.
     */
    private Handler handler;

    public MineProblemStuAdapter(Context context, List<Map<String, Object>> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with false lets the row take its layout params from the RecyclerView
        // without being attached here; the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.mine_problem_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so the base adapter shows only the header and footer.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only type 0 rows are bound here; header and footer holders keep the views they were
        // created with.
        final int itemType = getItemViewType(position);
        if (itemType == 0) {
            if (headerView != null) {
                // The header takes adapter position 0, so items are shifted by one. For example,
                // adapter position 3 reads items.get(2). The shifted index is also the one stored
                // in the click tags below.
                position--;
            }//注意 这里holder开始显示的就是header布局了


            // Every map.get(...).toString() below throws if the server omits that key, so each row
            // must carry grade_name, subject_name, question_title, question_id, order_id and the
            // time field for its state.
            Map<String, Object> map = items.get(position);
            ((ContentViewHolder) holder).tv_grade.setText(map.get("grade_name").toString());
            ((ContentViewHolder) holder).tv_subject.setText(map.get("subject_name")
                    .toString());

            // A title that is blank after trimming hides the view; the text is still set, so a
            // recycled holder never keeps an old title.
            if (map.get("question_title").toString().trim().length() > 0) {
                ((ContentViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
            } else {
                ((ContentViewHolder) holder).tv_title.setVisibility(View.GONE);
            }
            ((ContentViewHolder) holder).tv_title.setText(map
                    .get("question_title").toString());
            // A missing or empty nickname falls back to the username.
            if (null != map.get("published_nickname")
                    && !map.get("published_nickname").toString().equals("")) {

                ((ContentViewHolder) holder).tv_username.setText(map
                        .get("published_nickname").toString());
            } else {
                ((ContentViewHolder) holder).tv_username.setText(map
                        .get("published_username").toString());
            }
            // A null avatar becomes the string "null" through the concatenation. The same default
            // head icon is shown while the image loads and if the load fails.
            Picasso.with(context).load(ImageHelper.getSystemImagePath("" + map.get("avatar"), ApiUrls.imageThumbSuffix270)).placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default).into(((ContentViewHolder) holder).iv_usericon);

            // Built again on every bind and handed to the whiteboard button as its tag, so a click
            // sends the details of the row that is currently shown.
            Map<String, String> mPublishInfo = new HashMap<>();
            mPublishInfo.put("problem_id", map.get("question_id").toString());
            mPublishInfo.put("order_id", map.get("order_id").toString());
            mPublishInfo.put("problem_info", map.get("question_title").toString());
            mPublishInfo.put("answer_username", "" + map.get("answer_username"));
            mPublishInfo.put("classroom_id", "" + map.get("classroom_id"));
            // The empty-string check covers rows where attach_info arrives as "" instead of a
            // list; any other non-null value is cast to a list of string maps.
            if (map.get("attach_info") != null && !"".equals(map.get("attach_info"))) {
                // Only the first attachment is shown and used, so the list must have at least one
                // element.
                List<Map<String, String>> sList = (List<Map<String, String>>) map
                        .get("attach_info");
                ((ContentViewHolder) holder).isv_sound.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).isv_sound.setAttachInfo(sList.get(0));
                // problem_imgurl is always put into the map: it is the server prefix plus imgUrl,
                // or "" when there is no image.
                if (sList.get(0).get("imgUrl") != null && !"".equals(sList.get(0).get("imgUrl"))) {
                    mPublishInfo.put("problem_imgurl", ApiUrls.askServerUrl
                            + sList.get(0).get("imgUrl"));
                } else {
                    mPublishInfo.put("problem_imgurl", "");
                }
            } else {
                ((ContentViewHolder) holder).isv_sound.setVisibility(View.GONE);
                mPublishInfo.put("problem_imgurl", "");
            }

            // Concatenating with "" compares the text of any value type: an Integer 1 gives "1",
            // while a missing key gives "null" and falls through to the last branch.
            if ("1".equals("" + map.get("replies"))) {
                // 已回答
                ((ContentViewHolder) holder).tv_time.setText(map.get("answer_add_time")
                        .toString());
                // Matches only the String "2", which is the value confirmProblem writes after a
                // successful confirm. After that write, the row shows the evaluate button unless
                // s_is_comment is "1".
                if ("2".equals(map.get("confrim"))) {
                    // 已确认
                    if ("1".equals(map.get("s_is_comment"))) {
                        // 已评价
                        ((ContentViewHolder) holder).cb_eval.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).cb_confirm.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).cb_delete.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).tv_solve.setText(R.string.minepro_choose_evaluated);
                        ((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);

                        ((ContentViewHolder) holder).cb_whiteboard.setVisibility(View.GONE);
                    } else {
                        // 未评价
                        ((ContentViewHolder) holder).cb_eval.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).cb_confirm.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).cb_delete.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).tv_solve.setText(R.string.minepro_choose_not_evaluated);
                        ((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);

                        ((ContentViewHolder) holder).cb_whiteboard.setVisibility(View.GONE);
                    }
                } else {
                    // 未确认
                    ((ContentViewHolder) holder).cb_confirm.setVisibility(View.VISIBLE);
                    ((ContentViewHolder) holder).cb_delete.setVisibility(View.GONE);
                    ((ContentViewHolder) holder).cb_eval.setVisibility(View.GONE);
                    ((ContentViewHolder) holder).tv_solve.setText(R.string.minepro_choose_not_confirmed);
                    ((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);

                    ((ContentViewHolder) holder).cb_whiteboard.setVisibility(View.GONE);
                }
            } else if ("2".equals("" + map.get("replies"))) {
                // 抢答中
                ((ContentViewHolder) holder).tv_time.setText(map.get("add_time").toString());
                ((ContentViewHolder) holder).tv_solve.setText(R.string.minepro_choose_answering);
                ((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).cb_confirm.setVisibility(View.GONE);
                ((ContentViewHolder) holder).cb_delete.setVisibility(View.GONE);
                ((ContentViewHolder) holder).cb_eval.setVisibility(View.GONE);

                ((ContentViewHolder) holder).cb_whiteboard.setVisibility(View.GONE);
            } else {
                // 未抢答
                ((ContentViewHolder) holder).tv_time.setText(map.get("add_time").toString());
                ((ContentViewHolder) holder).tv_solve.setText(R.string.minepro_title_no_solove_text);
                ((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).cb_confirm.setVisibility(View.GONE);
                ((ContentViewHolder) holder).cb_delete.setVisibility(View.GONE);
                ((ContentViewHolder) holder).cb_eval.setVisibility(View.GONE);

                ((ContentViewHolder) holder).cb_whiteboard.setVisibility(View.GONE);
            }

            ((ContentViewHolder) holder).tv_solve.setTag(position);
            ((ContentViewHolder) holder).tv_solve
                    .setOnClickListener(this);
            ((ContentViewHolder) holder).cb_eval.setTag(position);
            ((ContentViewHolder) holder).cb_eval.setOnClickListener(this);
            ((ContentViewHolder) holder).cb_confirm.setTag(position);
            ((ContentViewHolder) holder).cb_confirm.setOnClickListener(this);
            ((ContentViewHolder) holder).cb_delete.setTag(position);
            ((ContentViewHolder) holder).cb_delete.setOnClickListener(this);

            ((ContentViewHolder) holder).cb_whiteboard.setTag(mPublishInfo);
            ((ContentViewHolder) holder).cb_whiteboard.setOnClickListener(this);
            ((ContentViewHolder) holder).ll_main.setTag(position);
            ((ContentViewHolder) holder).ll_main.setOnClickListener(this);
        }
    }

    /**
     * One listener serves every tagged view in every row, so the action is chosen by view id and
     * the row comes from the tag.
     */
    @Override
    public void onClick(View view) {
        // A new Message is made for each click; the delete, confirm and open-page cases never send
        // it.
        Message msg = new Message();
        switch (view.getId()) {
            // No view in ContentViewHolder has this id, so rows bound here never reach this case.
            case R.id.cb_pro_stu_item_solve:
                msg.what = 1305;
                handler.sendMessage(msg);

                break;
            case R.id.cb_minepro_item_eval:
                msg.what = 1303;
                // The tag is the items index stored during binding. For example, the
                // header-shifted row 2 posts arg1 = 2, not its adapter position.
                msg.arg1 = Integer.parseInt(view.getTag().toString());
                handler.sendMessage(msg);
                break;
            case R.id.cb_minepro_item_delete:
                // The tag is parsed before the request starts; the row itself is captured inside
                // deleteProblem.
                deleteProblem(Integer.parseInt(view.getTag().toString()));
                break;
            case R.id.cb_minepro_item_confirm:
                confirmProblem(Integer.parseInt(view.getTag().toString()));
                break;
            // Passes the whole row map to the detail page.
            case R.id.ll_mine_pro_item_main:
                ((BaseActivity) context).accessNextPage(items.get(Integer.parseInt(view.getTag().toString())),
                        NewNewProblemDetailActivity.class);

                break;
            case R.id.cb_minepro_item_whiteboard:
                // The tag here is the mPublishInfo map, not an index, so it is forwarded as obj
                // instead of arg1.
                msg.obj = view.getTag();
                msg.what = 1311;
                handler.sendMessage(msg);

                break;

            default:
                break;
        }

    }

    /**
     * 确认题目
     *
     * @param tag 对应详情中position
     */
    private void confirmProblem(final int tag) {

        // Reads order_id before the request is sent, so a row without one throws here and no
        // request is made.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", items.get(tag).get("order_id").toString());
        // Captured now so the success callback updates this row even if items has changed in the
        // meantime.
        final Map<String, Object> row = items.get(tag);

        // ApiCallback is an inner class of BaseActivity, so it needs the activity instance;
        // requireNonNull throws at once if context is null.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.askConfirmPath), map, Objects.requireNonNull((BaseActivity) context).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                ((BaseActivity) context).showToast(R.string.minepro_choose_problem_cracked_sucess);

                // Updates the local row to match the server instead of reloading the list. The
                // next bind takes the confirmed branch.
                row.put("confrim", "2");
                notifyDataSetChanged();

            }
        });

    }

    /**
     * Sends a DELETE for the row's question_id, and removes the row locally only after the server
     * reports success.
     */
    private void deleteProblem(final int tag) {

        // 删除提问
        Map<String, String> map = new HashMap<>();
        final Map<String, Object> row = items.get(tag);
        // question_id is read from the captured row, so this is the same row the success callback
        // removes.
        map.put("question_id", row.get("question_id").toString());
        OkHttpUtils.delete(ApiUrls.makeHttpUri(ApiUrls.ask1Path), map, Objects.requireNonNull((BaseActivity) context).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                ((BaseActivity) context).showToast(R.string.minepro_choose_problem_deleted_sucess);
                // Removes the row captured at click time, so other deletes finishing first do not
                // shift which row is removed.
                items.remove(row);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Wraps the header view supplied by the base adapter; onBindViewHolder never changes it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the footer view supplied by the base adapter; like the header, it is not bound with
     * row data.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its fields are filled during construction by the matching ViewBinder, whose lookups fail if
     * the row layout lacks any of these ids.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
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

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
