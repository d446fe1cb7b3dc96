/*
 * Builds a themed confirm dialog whose layout is set in the constructor, so setMessage can find
 * its text views at any time after construction. The OK button dismisses the dialog and then calls
 * the listener with the clicked view. Cancel only dismisses. A null hint hides the hint line with
 * GONE, so it takes no space in the layout.
 */
package com.velmerix.mobile.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmerix.mobile.R;

/**
 * 确认对话框:提示与补充说明,点确定回调 ConfirmListener 后关闭,点取消只关闭
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onClickOk(View v);
    }

    public ConfirmDialog(Context context, final ConfirmListener listener) {
        super(context, R.style.myDialogTheme);
        setContentView(R.layout.confirm_dialog_layout);
        findViewById(R.id.btn_confirm_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener must be non-null, because it is called unconditionally on every OK
                // tap.
                listener.onClickOk(v);
            }
        });
        findViewById(R.id.btn_confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置提示;hint 为 null 时不显示补充说明
     */
    public void setMessage(String message, String hint) {
        ((TextView) findViewById(R.id.tv_confirm_dialog_message)).setText(message);
        TextView hintView = (TextView) findViewById(R.id.tv_confirm_dialog_hint);
        hintView.setText(hint);
        hintView.setVisibility(hint == null ? View.GONE : View.VISIBLE);
    }
}
