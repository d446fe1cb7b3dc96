/*
 * Fetches one micro item's details by id and shows its name, count, author name and content, with
 * a toggle that animates the content between three lines and its full height. initData starts the
 * POST request, and the callback fills the bound views and passes the data map to the host
 * activity. The host must be a MicroDetailActivity: it supplies the id and receives the data. The
 * expanded flag is shared by the click handler, which computes the target height, and a delayed
 * runnable that swaps the expand and fold-up icons.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MicroDetailAboutFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Flips on each click of the toggle; false means collapsed to three lines.
     */
    private boolean expanded = false;

    @Bind(R.id.tv_micro_detail_name)
    protected TextView tv_micro_detail_name;
    @Bind(R.id.tv_micro_view_nums)
    protected TextView tv_micro_view_nums;
    @Bind(R.id.tv_micro_real_name)
    protected TextView tv_micro_real_name;
    @Bind(R.id.tv_micro_detail_content)
    protected TextView tv_micro_detail_content;
    @Bind(R.id.ll_micro_detail_more_id)
    protected LinearLayout ll_micro_detail_more_id;
    @Bind(R.id.iv_micro_expand_id)
    protected ImageView iv_micro_expand_id;
    @Bind(R.id.iv_micro_foldup_id)
    protected ImageView iv_micro_foldup_id;

    @Override protected int getLayoutId() {
        return R.layout.microdetailpageonelayout;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // One request per initData call; nothing here caches or retries.
        loadDetail();
    }

    @Override protected void initViews() {
        ll_micro_detail_more_id.setOnClickListener(this);
    }

    /**
     * 加载详情数据
     */
    private void loadDetail() {
        final Map<String, Object> paramsMap = new HashMap<>();
        // Casting assumes the host activity is a MicroDetailActivity, otherwise a
        // ClassCastException is thrown.
        paramsMap.put("id", ((MicroDetailActivity) getActivity()).getMicroDetailId());
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microInfoPath), paramsMap,
                Objects.requireNonNull((BaseActivity) getActivity()).new ApiCallback() {
                    @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                        // The response can arrive after the fragment is detached or its views are
                        // unbound; both cases drop the result.
                        if (getActivity() == null || tv_micro_detail_name == null) {
                            return;
                        }
                        // If the response has no "data" entry, no view changes and the toggle
                        // stays as laid out.
                        Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
                        if (dateinfoMap != null) {
                            ((MicroDetailActivity) getActivity()).setMicroDetailFavorite(dateinfoMap);
                            tv_micro_detail_name.setText((String) dateinfoMap.get("name"));
                            // Each value is cast to String, so a numeric JSON value here would
                            // throw a ClassCastException.
                            tv_micro_view_nums.setText((String) dateinfoMap.get("buynums"));
                            tv_micro_real_name.setText((String) dateinfoMap.get("username"));
                            tv_micro_detail_content.setText((String) dateinfoMap.get("content"));
                            // Starts collapsed at three lines, e.g. line height 40 px gives 120
                            // px.
                            tv_micro_detail_content.setHeight(tv_micro_detail_content.getLineHeight() * 3);

                            // Show the "more" toggle only when the content exceeds three lines
                            tv_micro_detail_content.post(new Runnable() {
                                @Override public void run() {
                                    // Posted so the line count is read after the new text has been
                                    // laid out; before layout it is not yet valid.
                                    ll_micro_detail_more_id.setVisibility(tv_micro_detail_content.getLineCount() > 3 ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_micro_detail_more_id:
                {
                    // Flipped first so the branch below computes the height for the new state.
                    expanded = !expanded;
                    tv_micro_detail_content.clearAnimation();
                    // Starting from the current height lets a click during a running animation
                    // reverse smoothly from where it stopped.
                    final int startValue = tv_micro_detail_content.getHeight();
                    final int durationMillis = 350;
                    final int deltaValue;
                    if (expanded) {
                        // Example: line height 40, 7 lines, current 120 gives delta 160 and a
                        // final height of 280.
                        deltaValue = tv_micro_detail_content.getLineHeight() * tv_micro_detail_content.getLineCount() - startValue;
                    } else {
                        // Collapsing from 280 with line height 40 gives delta -160, back to 120.
                        deltaValue = tv_micro_detail_content.getLineHeight() * 3 - startValue;
                    }

                    Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            // interpolatedTime runs from 0 to 1; at 0.5 in the example above the
                            // height is 120 + 80 = 200.
                            tv_micro_detail_content.setHeight((int) (startValue + deltaValue * interpolatedTime));
                        }
                    };
                    animation.setDuration(durationMillis);
                    tv_micro_detail_content.startAnimation(animation);

                    // Runs when the animation ends and reads expanded at that moment, so after
                    // rapid clicks the icons match the latest state.
                    tv_micro_detail_content.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (expanded) {
                                iv_micro_expand_id.setVisibility(View.GONE);
                                iv_micro_foldup_id.setVisibility(View.VISIBLE);
                            } else {
                                iv_micro_expand_id.setVisibility(View.VISIBLE);
                                iv_micro_foldup_id.setVisibility(View.GONE);
                            }
                        }
                    }, durationMillis);
                    break;
                }
            default:
                break;
        }
    }
}
