/*
 * Shows a confirmation dialog for cancelling a reserved VIP lesson and, on confirmation, posts the
 * reservation's schedule_id to the cancel endpoint. initData supplies the reservation map, context
 * and handler before the views are set up. initViews fills the message text from that map, and
 * onClick either sends the request or closes the dialog. A confirmed cancellation reaches the
 * caller as a message with what 50 on the supplied handler.
 */
package com.velmerix.mobile.minevip.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseDialog;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class CancleReservationDialog extends BaseDialog implements
        View.OnClickListener {
    @Bind(R.id.tv_cancle_reservation_content)
    TextView tv_cancle_reservation_content;

    @Bind(R.id.tv_cancle_reservation_submit)
    TextView tv_cancle_reservation_submit;

    @Bind(R.id.tv_cancle_reservation_cancle)
    TextView tv_cancle_reservation_cancle;

    /**
     * Starts as an empty map, so initData must replace it with one holding date, username and
     * schedule_id before initViews or a submit click reads it.
     */
    Map<String, Object> reservationData = new HashMap<String, Object>();
    /**
     * Reused for every submit; each call overwrites schedule_id, the only key put here.
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();
    Handler handler;
    Context context;

    /**
     * context must be a BaseActivity, because cancelReservation casts it to build the callback and
     * show toasts.
     */
    public void initData(Context context, Map<String, Object> mapData,
                         Handler mHandler) {
        this.context = context;
        reservationData = mapData;
        handler = mHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_vip_cancle_reservation_layout;
    }

    @Override
    protected void initViews() {
        tv_cancle_reservation_submit.setOnClickListener(this);
        tv_cancle_reservation_cancle.setOnClickListener(this);
        // Each key read here must be present, since toString is called on its value; the text is
        // set only when both date and username are non-empty, otherwise the layout's own text
        // stays.
        if (reservationData.get("date").toString() != null
                && !reservationData.get("date").toString().equals("")
                && reservationData.get("username").toString() != null
                && !reservationData.get("username").toString().equals("")) {
            // Date and username share one font color and the fixed closing sentence uses another,
            // combined by Html.fromHtml into a single styled text.
            tv_cancle_reservation_content.setText(Html
                    .fromHtml("<font color='#00c4c5'>"
                            + reservationData.get("date").toString()
                            + "</font> <font color='#00c4c5'>"
                            + reservationData.get("username").toString()
                            + "</font>"
                            + "<font color='#262626'>老师VIP课程将被取消。</font>"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle_reservation_submit:
                cancelReservation();
                break;
            case R.id.tv_cancle_reservation_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void cancelReservation() {
        // A blank schedule_id sends nothing and leaves the dialog open.
        if (reservationData.get("schedule_id").toString() != null
                && !reservationData.get("schedule_id").toString().equals("")) {
            final String schedule_id = reservationData.get("schedule_id")
                    .toString();
            requestParams.put("schedule_id", schedule_id);
            OkHttpUtils.postJson(
                    ApiUrls.makeHttpUri(ApiUrls.directTeachCancelPath),
                    requestParams, ((BaseActivity) context).new ApiCallback() {

                        @Override
                        protected void onApiSuccess(
                                Map<String, Object> datainfomap) {
                            // Success needs code "200" and an empty data value; a non-empty data
                            // value shows the failure toast, and any other code or an empty
                            // response shows nothing.
                            if (datainfomap != null && datainfomap.size() > 0) {
                                if (datainfomap.get("code").toString()
                                        .equals("200")) {
                                    if (datainfomap != null
                                            && datainfomap.size() > 0) {
                                        if (datainfomap.get("data").toString()
                                                .equals("")) {
                                            // The handler is told first, then the dialog closes
                                            // and the success toast is shown through the activity.
                                            Message message = new Message();
                                            message.what = 50;
                                            handler.sendMessage(message);
                                            dismiss();
                                            ((BaseActivity) context)
                                                    .showToast(R.string.cancle_vip_reservation_success);
                                        } else {
                                            ((BaseActivity) context)
                                                    .showToast(R.string.cancle_vip_reservation_faild);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

}
