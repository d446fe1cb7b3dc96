/*
 * Shows an upgrade prompt with an install count and release notes taken from a parameter map, then
 * either hands off to VersionProgressDialog or cancels. initData must be called before the dialog
 * is shown, because initViews and onClick read params, context and handler.
 */
package com.velmerix.mobile.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseDialog;

import java.util.Map;

/**
 * description: 版本更新dialog<br>
 */
public class VersionDialog extends BaseDialog implements View.OnClickListener {

    private Handler handler;
    @Bind(R.id.tv_version_explain_person)
    TextView tv_person;//安装人数
    @Bind(R.id.tv_version_explain_content)
    TextView tv_content;//升级内容
    @Bind(R.id.tv_version_dialog_upgrade)
    TextView tv_upgrade;//更新
    @Bind(R.id.tv_version_dialog_cancel)
    TextView tv_cancel;//取消
    private Context context;
    /**
     * Keys read here are person, explain and enforce; the whole map is passed on to the progress
     * dialog.
     */
    private Map<String, Object> params;

    /**
     *
     * @param context 上下文对象
     * @param params 升级时需要的参数
     * @param handler 升级时用到的handler,升级成功或者失败后的操作需要在该handler中添加
     */
    public void initData(Context context, Map<String, Object> params, Handler handler) {
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.version_dialog;
    }

    @Override
    protected void initViews() {
        tv_person.setMovementMethod(ScrollingMovementMethod.getInstance());
        //用户安装人数，参数为空时使用固定值
        if (params.get("person") == null || "".equals(params.get("person"))) {
            tv_person.setText("12万");
        } else {
            tv_person.setText(params.get("person") + "");
        }
        //使该TextView具有滑动功能
        tv_upgrade.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_content.setText(params.get("explain") + "");
        tv_upgrade.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //更新、直接进行下载升级，显示进度
            case R.id.tv_version_dialog_upgrade:
                // The progress dialog receives the same context, params and handler, and this
                // prompt is dismissed once it has been shown.
                VersionProgressDialog mProgress = new VersionProgressDialog();
                mProgress.initDate(context, params, handler);
                mProgress.show(getFragmentManager(), "versionProgressDialog");
                dismiss();
                break;
            //取消升级，强制升级时退出程序
            case R.id.tv_version_dialog_cancel:
                // Only the String "1" forces an exit; an Integer 1 would not equal it.
                if ("1".equals(params.get("enforce"))) {
                    BaseApplication.exitApp();
                }
                // The caller's handler gets message 4097 one second later, the same message the
                // progress dialog sends when its download fails.
                handler.sendEmptyMessageDelayed(4097, 1000);
                dismiss();
                break;
        }
    }
}
