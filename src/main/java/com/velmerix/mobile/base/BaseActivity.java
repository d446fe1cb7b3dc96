/*
 * Base activity for the app's screens. It builds each screen from the subclass's layout and hooks,
 * opens other screens with a parcelled map of extras, and keeps the app manager's activity list
 * and the analytics session in step with the lifecycle. It also owns three HTTP callback styles
 * that read the body on the OkHttp thread and then post parsing and UI work to the main thread
 * through one static handler. A permission-guarded broadcast reports a remote IM login error; that
 * clears push alias and tags and shows a logout dialog, which waits for onResume if the screen is
 * paused. Helpers switch a shared overlay between loading, empty and network-error states.
 */
package com.velmerix.mobile.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.velmerix.chatroom.ChatRoomManager;
import com.velmerix.mobile.R;
import com.velmerix.mobile.dialog.MessageBoxDialog;
import com.velmerix.mobile.dialog.WaitingDialog;
import com.velmerix.mobile.homemain.HomeMainActivity;
import com.velmerix.mobile.jpush.JPushAliasManager;
import com.velmerix.mobile.jpush.JPushTagManager;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and unregistered in onDestroy, so it listens for the whole life of the
     * activity, not only while it is in the foreground.
     */
    private IMRemoteLoginReceiver loginReceiver;
    private BackExitHelper backExitHelper;
    private WaitingDialog waitingDialog;
    /**
     * True between onResume and onPause. The login receiver reads it to decide whether a dialog
     * can be shown now or must be held in pendingLoginDialog.
     */
    private boolean resumed;
    /**
     * At most one dialog is held here. A second broadcast while paused replaces the first, and
     * onResume shows the held one once, then clears it.
     */
    private MessageBoxDialog pendingLoginDialog;
    /**
     * Static and bound to the main looper, so every callback in every activity posts its result
     * handling onto the UI thread through this one handler.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context = null;
    /** 旧版界面用的名字,即本界面 */
    protected Activity activity = this;

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * findviewby
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window first gets focus, even if the layout
        // starts with an editable field focused.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout must be set before ButterKnife binds, so the views that subclasses annotate
        // exist when the binding looks them up.
        setContentView(getLayoutId());
        context = this;
        ButterKnife.bind(this);
        // initViews and initData run here, before the back-exit helper, waiting dialog and login
        // receiver below are created, so those hooks run while those fields are still null.
        init2(savedInstanceState);
        BaseApplication.getAppManager().addActivity(this);
        backExitHelper = new BackExitHelper(context);
        waitingDialog = new WaitingDialog();
        loginReceiver = new IMRemoteLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("message_im_remote_login_error");
        // Passing a broadcast permission means only senders that hold that permission can deliver
        // this action to the receiver.
        registerReceiver(loginReceiver, filter, "com.velmerix.mobile.permission.IM_REMOTE_LOGIN", null);

    }

    private void init2(Bundle savedInstanceState) {
        initViews();
        initData(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance gets the new intent here instead of
        // being recreated. Replacing the stored intent makes later getIntent calls return the new
        // extras.
        setIntent(intent);
    }

    public void accessNextPage(Class<?> name) {
        Intent intent = new Intent(this, name);
        // If the target is already in the task, every activity above it is finished and the
        // existing instance is reused, not stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void accessNextPage(Map<String, Object> map, Class<?> name) {
        Intent intent = new Intent(this, name);
        // The map is wrapped in a Parcelable and stored under ApiUrls.intentMapKey, so the target
        // has to read that same key to get it back.
        BaseMapParcelable hmp = new BaseMapParcelable();
        hmp.setParcelMap(map);
        intent.putExtra(ApiUrls.intentMapKey, hmp);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void accessNextPageForResult(Class<?> name, int code) {
        Intent intent = new Intent(this, name);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, code);
    }

    public void accessNextPageForResult(Map<String, Object> map, Class<?> name, int code) {
        Intent intent = new Intent(this, name);
        BaseMapParcelable hmp = new BaseMapParcelable();
        hmp.setParcelMap(map);
        intent.putExtra(ApiUrls.intentMapKey, hmp);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, code);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean canExit = true;
        // For the back key, only HomeMainActivity clears push settings and defers to the exit
        // helper. On any other activity the back case has no break and falls through to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (this instanceof HomeMainActivity) {
                    resetPushAliasAndTags();
                    canExit = backExitHelper.onKeyDown(keyCode, event);
                    break;
                }
            }
            default:
                canExit = super.onKeyDown(keyCode, event);
        }
        return canExit;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showToast(int textId) {
        Toast.makeText(this, getResources().getText(textId), Toast.LENGTH_LONG).show();
    }

    public void showWaitingDialog() {
        // The tag lets the fragment manager track the dialog. The visibility check avoids a second
        // show while the dialog is already on screen.
        if (!waitingDialog.isVisible()) {
            waitingDialog.show(getSupportFragmentManager(), "waitingdialog");
        }
    }

    public void closeWaitingDialog() {
        if (waitingDialog == null) {
            return;
        }
        if (waitingDialog.isVisible()) {
            // Dismissing with state loss avoids an exception when this is called after the
            // activity has saved its state, for example from a late network callback.
            waitingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        // Push initialisation runs on every resume, before the superclass call.
        JPushInterface.init(getApplicationContext());
        super.onResume();
        MobclickAgent.onResume(context);
        resumed = true;
        if (pendingLoginDialog != null) {
            // A dialog fragment shown after state is saved would fail, so the login dialog caught
            // while paused is shown here, once the activity is resumed again.
            pendingLoginDialog.show(getSupportFragmentManager(), "messageboxdialog");
            pendingLoginDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The receiver must be unregistered here to balance the registration in onCreate and avoid
        // leaking it.
        unregisterReceiver(loginReceiver);
        BaseApplication.getAppManager().removeActivity(this);
    }

    /**
     * A new Moshi instance is built on each call. The raw Map adapter gives JSON numbers back as
     * Double and objects as nested maps, and a literal JSON null gives null, which is why callers
     * check the result for null.
     */
    public Map<String, Object> jsonToMoshi(String result) throws IOException {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<Map> jsonAdapter = moshi.adapter(Map.class);
        Map<String, Object> map = jsonAdapter.fromJson(result);
        return map;
    }

    /**
     * Inner class, so it can reach the activity's toasts and overlay views, and it keeps a
     * reference to the activity until the request finishes.
     */
    public abstract class ApiCallback implements Callback {

        @Override
        public void onFailure(final Call call, final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailure(call, e);
                }
            });

        }

        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            // The body is read on the OkHttp callback thread, so network I/O stays off the UI
            // thread. It can only be read once, so the string is captured for the posted runnable.
            final String responseString = response.body().string();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> datainfomap = jsonToMoshi(responseString);
                        if (datainfomap != null) {
                            String apiStatus = (String) datainfomap.get("apiStatus");
                            Object code = datainfomap.get("code");
                            // Only the string "200" counts as success. A numeric code in the JSON
                            // arrives as a Double and goes to the failure branch, as does a
                            // missing code.
                            if ("200".equals(code)) {
                                onApiSuccess(datainfomap);
                            } else {
                                showToast((String) datainfomap.get("msg"));
                                onApiFailure(datainfomap);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or handler errors are wrapped as a plain IOException. They match
                        // none of the socket types, so the user sees the fourth, generic network
                        // message.
                        onRequestFailure(call, new IOException(e));
                    }
                }
            });
        }

        /**
         * replace callback function onFailure
         */
        protected void onRequestFailure(Call call, IOException e) {
            // The order of the checks matters when exception types are related. For example, a
            // read timeout comes as SocketTimeoutException and maps to tip 2 before the
            // SocketException test is reached.
            if (e instanceof UnknownHostException) {
                showToast(R.string.app_tips1_net_error);
            } else if (e instanceof SocketTimeoutException) {
                showToast(R.string.app_tips2_net_error);
            } else if (e instanceof SocketException) {
                showToast(R.string.app_tips3_net_error);
            } else {
                showToast(R.string.app_tips4_net_error);
            }
            try {
                // Any failure also switches the overlay to the network-error state. Errors from
                // that are caught so they cannot escape the posted runnable.
                showNetErrorView();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        /**
         * replace callback function onResponse on api interaction succeed
         */
        protected abstract void onApiSuccess(Map<String, Object> datainfo);

        /**
         * replace callback function onResponse on api interaction failed
         */
        protected void onApiFailure(Map<String, Object> datainfo) {
        }
    }

    /**
     * Hands every parsed reply, whatever its code, to onResult (by default to handleResult) on the
     * main thread; network failures are reported as by ApiCallback.
     */
    public abstract class ResultCallback extends ApiCallback {

        /**
         * Replaces the parent's code check entirely, so onApiSuccess and onApiFailure are never
         * reached from here and no toast is shown for a non-200 code.
         */
        @Override
        public void onResponse(final Call call, Response response) throws IOException {
            final String responseString = response.body().string();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> datainfomap = jsonToMoshi(responseString);
                        if (datainfomap != null) {
                            onResult(datainfomap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onRequestFailure(call, new IOException(e));
                    }
                }
            });
        }

        /**
         * Must be implemented because the parent declares it abstract. It is left empty because
         * this class never calls it.
         */
        @Override
        protected void onApiSuccess(Map<String, Object> datainfo) {
        }

        protected void onResult(Map<String, Object> datainfomap) {
            handleResult(datainfomap);
        }

        protected void handleResult(Map<String, Object> datainfomap) {
        }
    }


    /**
     * 旧版接口回调(BaseApplication.getHttpClientInstance() 使用):在主线程上把应答原文依次交给
     * onResponse → onSuccess → handleResponse,handleResponse 按 apiStatus 分到 onRequestSuccess 或
     * onRequestError;各界面覆盖它所需的那一环。连不上、HTTP 出错或应答不是 JSON 时调 onFailure
     */
    public abstract class ResponseCallback<T> implements Callback {

        /**
         * 请求发出前
         */
        public void onStart() {
        }

        /**
         * T is in practice the raw body String. onResponse below casts the body string to T, and
         * handleResponse casts it back to parse it.
         */
        protected void onResponse(T respond) {
            onSuccess(respond);
        }

        protected void onSuccess(T respond) {
            handleResponse(respond);
        }

        protected void handleResponse(T respond) {
            try {
                Map<String, Object> datainfomap = jsonToMoshi((String) respond);
                // This style checks the apiStatus field, not code as ApiCallback does. Anything
                // other than the string "200", including a null map, goes to onRequestError.
                if (datainfomap != null && "200".equals(datainfomap.get("apiStatus"))) {
                    onRequestSuccess(respond);
                } else {
                    onRequestError(respond);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A body that cannot be parsed is reported with error number 0 and the exception
                // message, which ends in the generic network toast.
                onFailure(e, 0, e.getMessage());
            }
        }

        protected void onRequestSuccess(T respond) {
        }

        protected void onRequestError(T respond) {
            try {
                Map<String, Object> datainfomap = jsonToMoshi((String) respond);
                if (datainfomap != null) {
                    // The default error handling parses the body a second time just to toast its
                    // msg field.
                    showToast((String) datainfomap.get("msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Screens override this to react to failures. A null throwable, as passed for HTTP errors,
         * matches no check and shows tip 4.
         */
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            if (throwable instanceof UnknownHostException) {
                showToast(R.string.app_tips1_net_error);
            } else if (throwable instanceof SocketTimeoutException) {
                showToast(R.string.app_tips2_net_error);
            } else if (throwable instanceof SocketException) {
                showToast(R.string.app_tips3_net_error);
            } else {
                showToast(R.string.app_tips4_net_error);
            }
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(e, 0, e.getMessage());
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            final String responseString = response.body().string();
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // The HTTP status is checked before any JSON handling. For example, a 500
                    // reply calls onFailure(null, 500, body) and the body is never parsed.
                    if (response.isSuccessful()) {
                        onResponse((T) responseString);
                    } else {
                        onFailure(null, response.code(), responseString);
                    }
                }
            });
        }
    }

    public class IMRemoteLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is written first in the comparison, so it is the action side that is
            // dereferenced; a null action would throw here.
            if (intent.getAction().equals("message_im_remote_login_error")) {

                resetPushAliasAndTags();

                // 聊天注册失败
                final MessageBoxDialog dialog = MessageBoxDialog.newInstance(intent.getStringExtra("imError"), "", getString(R.string.dialog_ok), new MessageBoxDialog.OnOkClickListener() {

                    @Override
                    public void onOkClickOnListener() {
                        // 退出程序
                        BaseApplication.getCurrentConfig().setString("access_token", "");
                        ChatRoomManager.getInstance().saveLoginInfo("", "");
                        BaseApplication.exitApp();
                    }
                });
                // This decides between showing the dialog now and holding it for onResume, so it
                // is never shown on a paused activity.
                if (resumed) {
                    dialog.show(getSupportFragmentManager(), "messageboxdialog");
                } else {
                    pendingLoginDialog = dialog;
                }
            }

        }
    }

    /***************************** 重置push相关设置信息 ******************************/
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message 1001 carries only an alias, with null tags, and 1002 carries only a tag set,
            // with a null alias. The last argument of each call comes from the matching push
            // manager.
            switch (msg.what) {
                case 1001:// 重置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, JPushAliasManager.getInstance(context).getAlias());
                    break;
                case 1002:// 重置标签
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, JPushTagManager.getInstance(context).getTags());
                    break;
            }
        }

        ;
    };

    /**
     * 重置JPush相关信息
     */
    private void resetPushAliasAndTags() {
        // The alias reset is sent every time with an empty alias. The tag reset is sent only when
        // the user has a non-empty grade, and then with an empty ordered set.
        handler.sendMessage(handler.obtainMessage(1001, ""));
        if (BaseApplication.getUserInfo().getGrade() != null && !BaseApplication.getUserInfo().getGrade().equals("")) {
            Set<String> setString = new LinkedHashSet<String>();
            handler.sendMessage(handler.obtainMessage(1002, setString));
        }
    }

    public void showContentView() {
        // Every overlay helper looks up this container again on each call. Layouts without it are
        // silently left as they are.
        LinearLayout ll_base_load_empty_network_id = (LinearLayout) findViewById(R.id.ll_base_load_empty_network_id);
        if (ll_base_load_empty_network_id != null) {
            ll_base_load_empty_network_id.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showContentView; kept alongside it under a second name.
     */
    public void SetContentVisible() {
        showContentView();
    }

    public void SetBaseEmptyDataIdVisible() {
        showEmptyView();
    }

    public void SetBaseLoadingDataIdVisible() {
        LinearLayout ll_base_load_empty_network_id = (LinearLayout) findViewById(R.id.ll_base_load_empty_network_id);
        if (ll_base_load_empty_network_id != null) {
            ll_base_load_empty_network_id.setVisibility(View.VISIBLE);
            // The three child panels are assumed to exist inside the container. Exactly one of
            // them is made visible, here the loading panel.
            ll_base_load_empty_network_id.findViewById(R.id.ll_base_loading_data_id).setVisibility(View.VISIBLE);
            ll_base_load_empty_network_id.findViewById(R.id.ll_base_empty_data_id).setVisibility(View.GONE);
            ll_base_load_empty_network_id.findViewById(R.id.ll_base_network_error_data_id).setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        LinearLayout ll_base_load_empty_network_id = (LinearLayout) findViewById(R.id.ll_base_load_empty_network_id);
        if (ll_base_load_empty_network_id != null) {
            ll_base_load_empty_network_id.setVisibility(View.VISIBLE);
            LinearLayout ll_base_loading_data_id = (LinearLayout) ll_base_load_empty_network_id.findViewById(R.id.ll_base_loading_data_id);
            LinearLayout ll_base_empty_data_id = (LinearLayout) ll_base_load_empty_network_id.findViewById(R.id.ll_base_empty_data_id);
            LinearLayout ll_base_network_error_data_id = (LinearLayout) ll_base_load_empty_network_id.findViewById(R.id.ll_base_network_error_data_id);
            // The empty-data panel is shown and both the loading and error panels are hidden, so
            // only one state is visible at a time.
            ll_base_empty_data_id.setVisibility(View.VISIBLE);
            ll_base_loading_data_id.setVisibility(View.GONE);
            ll_base_network_error_data_id.setVisibility(View.GONE);
        }
    }

    public void showNetErrorView() {
        LinearLayout ll_base_load_empty_network_id = (LinearLayout) findViewById(R.id.ll_base_load_empty_network_id);
        if (ll_base_load_empty_network_id != null) {
            ll_base_load_empty_network_id.setVisibility(View.VISIBLE);
            LinearLayout ll_base_loading_data_id = (LinearLayout) ll_base_load_empty_network_id.findViewById(R.id.ll_base_loading_data_id);
            LinearLayout ll_base_empty_data_id = (LinearLayout) ll_base_load_empty_network_id.findViewById(R.id.ll_base_empty_data_id);
            LinearLayout ll_base_network_error_data_id = (LinearLayout) ll_base_load_empty_network_id.findViewById(R.id.ll_base_network_error_data_id);
            ll_base_empty_data_id.setVisibility(View.GONE);
            ll_base_loading_data_id.setVisibility(View.GONE);
            // ApiCallback's failure path calls this, so every network failure leaves this panel as
            // the only visible child of the overlay.
            ll_base_network_error_data_id.setVisibility(View.VISIBLE);
        }
    }
}
