/*
 * Waiting dialog that inflates R.layout.waitdialoglayout and does not close when the user touches
 * outside it.
 */
package com.velmerix.mobile.dialog;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

/**
 * description: 注册等加载过程中的等待过程dialog<br>
 *
 */
public class WaitingDialog extends BaseDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.waitdialoglayout;
    }

    @Override
    protected void initViews() {
        getDialog().setCanceledOnTouchOutside(false);
    }
}
