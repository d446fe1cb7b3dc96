/*
 * Binds collected questions, each a map with string keys, to the rows of a pull-to-refresh list,
 * and opens a question's detail screen when its row is tapped. Header and footer holders only wrap
 * the views they are given. Content rows are inflated from mine_problem_item and filled in
 * onBindViewHolder. Each bound view gets the item's data index as its tag, and onClick reads that
 * tag back to find the item, so the tags and the item list must stay in step whenever the list
 * changes.
 */
package com.velmerix.mobile.minecollect.adapter;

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
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.problem.view.ImgClickVideoSoundView;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * 提问收藏
 */
public class AskCollectAdapter extends PullToRefreshAdapter implements View.OnClickListener {
    /**
     * Must be a BaseActivity, because onClick casts it to one to open the detail screen.
     */
    private Context context;
    /**
     * Rows read from this list, and getAdapterItemCount treats null as empty.
     */
    private List<Map<String, Object>> items;
    private Handler handler;

    public AskCollectAdapter(Context context, List<Map<String, Object>> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View i) {
        return new HeaderViewHolder(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.mine_problem_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View i) {
        return new FooterViewHolder(i);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only data items; the null check gives 0 rows when no list was supplied.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only type 0 rows are filled here; header and footer rows keep the views they were
        // created with.
        if (viewType == 0) {
            // 有头部时数据下标前移一位
            if (headerView != null) position--;
            // Example: with a header, adapter position 3 becomes data index 2, and the tags below
            // store that shifted index.
            final Map<String, Object> mapItem = items.get(position);
            ((ContentViewHolder) holder).tv_grade.setText(mapItem.get("grade_name").toString());
            ((ContentViewHolder) holder).tv_subject.setText(mapItem.get("subject_name").toString());
            // Each item needs non-null grade_name, subject_name and question_title values, because
            // toString is called on them directly; a blank title hides the title line but its text
            // is still set.
            if (mapItem.get("question_title").toString().trim().length() > 0) {
                ((ContentViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
            } else {
                ((ContentViewHolder) holder).tv_title.setVisibility(View.GONE);
            }
            ((ContentViewHolder) holder).tv_title.setText(mapItem.get("question_title").toString());


            // The nickname is shown when it is present and non-empty; otherwise published_username
            // is shown, and it must then be non-null.
            if (mapItem.get("published_nickname") != null && !mapItem.get("published_nickname").toString().equals("")) {
                ((ContentViewHolder) holder).tv_username.setText(mapItem.get("published_nickname").toString());
            } else {
                ((ContentViewHolder) holder).tv_username.setText(mapItem.get("published_username").toString());
            }

            // The avatar path is turned into a full URL, and the default head image serves both
            // while loading and after a failed load.
            Picasso.with(context).load(ImageHelper.getSystemImagePath(mapItem.get("avatar").toString())).placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default)
                    .into(((ContentViewHolder) holder).iv_usericon);
            // Both branches set the sound view's visibility because holders are reused, and only
            // the first entry of the attachment list is shown.
            if (mapItem.get("attach_info") != null && !"".equals(mapItem.get("attach_info"))) {
                //语音播放
                List<Map<String, String>> soundList = (List<Map<String, String>>) mapItem.get("attach_info");

                ((ContentViewHolder) holder).isv_sound.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).isv_sound.setAttachInfo(soundList.get(0));
            } else {
                ((ContentViewHolder) holder).isv_sound.setVisibility(View.GONE);
            }

            ((ContentViewHolder) holder).cb_eval.setVisibility(View.GONE);
            ((ContentViewHolder) holder).cb_confirm.setVisibility(View.GONE);
            ((ContentViewHolder) holder).cb_delete.setVisibility(View.GONE);
            ((ContentViewHolder) holder).tv_solve.setVisibility(View.VISIBLE);

            // replies is compared as text, so a number 1 and a string "1" both match, and a
            // missing value becomes "null" and falls to the last branch. Example: replies "2"
            // shows add_time with the answering label in hooray_a.
            if ("1".equals("" + mapItem.get("replies"))) {
                ((ContentViewHolder) holder).tv_time.setText(mapItem.get("answer_add_time").toString());
                ((ContentViewHolder) holder).tv_solve.setText(context.getResources().getString(R.string.minepro_title_solove_text));
                ((ContentViewHolder) holder).tv_solve.setTextColor(context.getResources().getColor(R.color.hooray_a));
            } else if ("2".equals("" + mapItem.get("replies"))) {
                ((ContentViewHolder) holder).tv_time.setText(mapItem.get("add_time").toString());
                ((ContentViewHolder) holder).tv_solve.setText(context.getResources().getString(R.string.minepro_choose_answering));
                ((ContentViewHolder) holder).tv_solve.setTextColor(context.getResources().getColor(R.color.hooray_a));
            } else {
                ((ContentViewHolder) holder).tv_time.setText(mapItem.get("add_time").toString());
                ((ContentViewHolder) holder).tv_solve.setText(context.getResources().getString(R.string.minepro_title_no_solove_text));
                ((ContentViewHolder) holder).tv_solve.setTextColor(context.getResources().getColor(R.color.hooray_black));
            }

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

    @Override
    public void onClick(View v) {
        // The tag holds the data index stored during binding, so it indexes items directly with no
        // header offset.
        int position = Integer.parseInt(v.getTag().toString());
        Message msg = new Message();
        switch (v.getId()) {
            // Only a tap on the whole row has an effect: the item's map is handed to the detail
            // activity, while taps on the status label or the hidden boxes reach default and do
            // nothing.
            case R.id.ll_mine_pro_item_main:
                ((BaseActivity) context).accessNextPage(items.get(Integer.parseInt(v.getTag().toString())),
                        NewNewProblemDetailActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Header and footer holders bind no fields of their own and only wrap the view they are given.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the twelve views of one question row, filled by ButterKnife in the constructor.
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

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
