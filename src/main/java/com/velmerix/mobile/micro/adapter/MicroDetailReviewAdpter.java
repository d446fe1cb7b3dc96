/*
 * Shows the comments under a micro item, with a header row where the signed-in user types and
 * posts a new comment. Each data row reads the "feed" map of one element in items and fills
 * avatar, name, time and content, while the header loads the current user's avatar once, when it
 * is created. Posting goes through OkHttpUtils.postJson; on success the input is cleared and the
 * shared handler gets message 0x110, and whatever handles that message decides what follows. The
 * context is cast without checks, to BaseActivity and, for posting, to MicroDetailActivity.
 */
package com.velmerix.mobile.micro.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.util.ImageHelper;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.velmerix.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroDetailReviewAdpter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {

    public Context context;

    /**
     * Each element is cast to Map<String, Object> and read through its "feed" key; null elements
     * or feeds are skipped during binding.
     */
    public List<Object> items;
    /**
     * Gets message 0x110 after each successful post; nothing else in this adapter sends to it.
     */
    public Handler handler;

    public MicroDetailReviewAdpter(Context context, List<Object> contentList, final Handler handler) {

        this.context = context;
        this.items = contentList;
        this.handler = handler;
    }

    @Override
    public VH onCreateHeaderViewHolder(View headView) {
        // The VH casts are unchecked; onBindViewHolder casts back to ViewHolder only for view type
        // 0.
        return (VH) new HeaderViewHolder(headView);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.microdetailreviewlayout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return (VH) vh;
    }

    @Override
    public VH onCreateFooterViewHolder(View footView) {

        return (VH) new FooterViewHolder(footView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        int viewType = getItemViewType(position);
        // Only view type 0 is filled here; rows of any other type keep what their holder set up.
        if (viewType == 0) {

            // the header, when present, occupies the first row
            int index = headerView != null ? position - 1 : position;

            // With a header, adapter position 3 reads items.get(2); without one it reads
            // items.get(3).
            Map<String, Object> itemMapContent = (Map<String, Object>) items.get(index);
            if (itemMapContent != null) {

                Map<String, Object> itemMap = (Map<String, Object>) itemMapContent.get("feed");
                if (itemMap != null) {

                    String imageUrl = (String) itemMap.get("avatar");
                    // The avatar value goes through ImageHelper.getSystemImagePath before loading,
                    // and the user icon is shown both while loading and on error.
                    Picasso.with(context).load(ImageHelper.getSystemImagePath(imageUrl)).placeholder
                            (R.drawable.icon_micro_user_photo).error(R.drawable.icon_micro_user_photo)
                            .into(((ViewHolder) holder).iv_micro_review_photo_id);
                    ((ViewHolder) holder).tv_micro_review_name_id.setText((String) itemMap.get("username"));
                    ((ViewHolder) holder).tv_micro_review_time_id.setText((String) itemMap.get
                            ("update_time"));
                    ((ViewHolder) holder).tv_micro_review_content_id.setText((String) itemMap.get("content"));
                }
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items != null ? items.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_micro_review_photo_id)
        protected ImageView iv_micro_review_photo_id;
        @Bind(R.id.tv_micro_review_name_id)
        protected TextView tv_micro_review_name_id;
        @Bind(R.id.tv_micro_review_time_id)
        protected TextView tv_micro_review_time_id;
        @Bind(R.id.tv_micro_review_content_id)
        protected TextView tv_micro_review_content_id;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_micro_submit_photo_id)
        protected ImageView iv_micro_submit_photo_id;
        @Bind(R.id.et_micro_submit_content_id)
        protected EditText et_micro_submit_content_id;
        @Bind(R.id.imb_micro_submit_content_id)
        protected ImageButton imb_micro_submit_content_id;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // initViews must follow bind because it reads iv_micro_submit_photo_id and
            // imb_micro_submit_content_id, which stay null until ButterKnife sets them.
            initViews();
        }

        private void initViews() {

            // The avatar is read from the signed-in user info only at holder creation;
            // onBindViewHolder never touches the header, so a later avatar change shows only in a
            // new holder.
            String imageUrl = BaseApplication.getUserInfo().getAvatar();
            Picasso.with(context).load(ImageHelper.getSystemImagePath(imageUrl)).placeholder
                    (R.drawable.icon_micro_user_photo).error(R.drawable.icon_micro_user_photo)
                    .into(iv_micro_submit_photo_id);
            imb_micro_submit_content_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imb_micro_submit_content_id:

                    submitComment();
                    break;
                default:
                    break;
            }

        }

        private void submitComment() {

            // Checks run in order: a user who is not signed in is sent to LoginActivity with the
            // typed text kept, empty input shows a toast, and only then is the request sent.
            if (!BaseApplication.isLogin()) {

                ((BaseActivity)context).accessNextPage(LoginActivity.class);
                return;
            }

            String content = et_micro_submit_content_id.getText().toString();

            if(StringUtils.isEmpty(content)) {
                ((BaseActivity)context).showToast(R.string.userinfo_input_error_tip);
                return;
            }

            Map<String, Object> paramsMap = new HashMap<>();
            // The id comes from the hosting MicroDetailActivity, not from items, so posting only
            // works inside that activity.
            paramsMap.put("micro_id", ((MicroDetailActivity) context).getMicroDetailId());
            paramsMap.put("content", content);

            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microCommentCreatePath), paramsMap,
                    ((BaseActivity)context).new ApiCallback() {
                        @Override
                        protected void onApiSuccess(Map<String, Object> datainfomap) {

                            // The text is cleared only in onApiSuccess, so after a failed post it
                            // stays in the field.
                            et_micro_submit_content_id.setText("");
                            handler.sendEmptyMessage(0x110);

                        }
                    });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
