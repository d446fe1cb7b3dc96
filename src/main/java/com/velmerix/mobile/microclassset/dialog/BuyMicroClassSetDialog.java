/*
 * A ConfirmDialog preset with the buy prompt; its OK button sends empty message 3 to the given
 * handler.
 */
package com.velmerix.mobile.microclassset.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.velmerix.mobile.R;
import com.velmerix.mobile.payment.dialog.ConfirmDialog;

/**
 * 未购买的付费微课点封面时:提示购买,确定后给界面发消息 3(去购买)
 */
public class BuyMicroClassSetDialog extends ConfirmDialog {

    public BuyMicroClassSetDialog(Context context, final Handler handler) {
        super(context, new ConfirmListener() {
            @Override
            public void onClickOk(View v) {
                // Runs only on OK; handler is final so that the anonymous listener can capture it.
                handler.sendEmptyMessage(3);
            }
        });
        setMessage(context.getString(R.string.micro_class_set_buy_dialog), null);
    }
}
