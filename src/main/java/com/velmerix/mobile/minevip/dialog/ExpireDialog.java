/*
 * Shows a VIP-expiry notice whose single action, tapping tv_vip_expire, sends a message with what
 * 51 to the handler given in initData and then dismisses the dialog.
 */
package com.velmerix.mobile.minevip.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

public class ExpireDialog extends BaseDialog implements View.OnClickListener {
    @Bind(R.id.tv_vip_expire)
    TextView tv_vip_expire;

    private Context context;
    private Handler handler;

    /**
     * Must run before the user can tap, because onClick sends straight to handler.
     */
    public void initData(Context context, Handler mHandler) {
        this.context = context;
        handler = mHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_vip_expire_dialog_layout;
    }

    @Override
    protected void initViews() {
        tv_vip_expire.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vip_expire:
                // A new Message is built on each tap, and the handler is told before the dialog
                // closes.
                Message message = new Message();
                message.what = 51;
                handler.sendMessage(message);
                dismiss();
                break;
            default:
                break;
        }
    }
}
