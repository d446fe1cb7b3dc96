/*
 * Wraps the NIM chat-room SDK for a single shared instance: init starts the SDK with stored
 * credentials and storage options, login and enterRoom call the SDK, and observers forward events
 * to one UI Handler. Call init before anything else, because later methods read its Context for
 * strings, broadcasts and the storage path. After a successful enterRoom the caller's Handler
 * receives text content as what 22, the online-member list as what 21 and a kick-out as an empty
 * what 41. A failed entry starts a delayed logout, login and re-entry cycle that repeats every
 * five seconds. The state shared by callbacks and observers is onlineMembers and statusCode.
 */
package com.velmerix.chatroom;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velmerix.task.AsyncTaskRunner;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseReportException;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ChatRoomManager {

    public static final String TAG = ChatRoomManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ChatRoomManager sInstance = new ChatRoomManager();

    public static ChatRoomManager getInstance() {
        return sInstance;
    }

    /**
     * Set only by init; getOptions, the login error logs and the kick-out broadcast dereference
     * it, so init must run first.
     */
    private Context context;
    /**
     * Stays null until the first successful enterRoom; every send checks for null, so events
     * before that point are dropped.
     */
    private Handler uiHandler;
    /**
     * Each entry is a one-key map from "xmppusername" to a nickname; HashMap equality compares
     * contents, so a freshly built map finds or removes an existing entry. This same list object
     * is sent as msg.obj, so the receiver sees later changes to it.
     */
    private List<Object> onlineMembers = new ArrayList<Object>();
    /**
     * Mirrors the SDK online status as seen by onlineStatusObserver; it starts as UNLOGIN and
     * gates the kick-out broadcast.
     */
    private StatusCode          statusCode       =  StatusCode.UNLOGIN;


    public void init(Context context) {
        this.context = context;
        // The SDK is given whatever getLoginInfo returns, which is null when no credentials are
        // stored; getOptions already needs the context assigned on the line above.
        NIMClient.init(this.context, getLoginInfo(), getOptions());
        if (inMainProcess(context)) {
            // 以下操作只在主进程中进行

            // 关闭通知栏提醒
            NIMClient.toggleNotification(false);

            registerObservers(true);
        }
    }

    public void release() {
        // Unregisters the same three observer instances that init registered, since the SDK
        // matches observers by object.
        registerObservers(false);
    }

    /**
     * 登录，成功后保存登录信息
     *
     * @param account  帐号
     * @param password 密码
     */
    public void login(final String account, final String password) {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, password));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The password is stored under the "token" key, and getLoginInfo and
                // loginAndEnterRoom read it back from there.
                saveLoginInfo(account, password);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 log the first error string and every other code the second;
                // both cases are reported.
                if (code == 302 || code == 404) {
                    Log.e(TAG, context.getString(R.string.im_login_error_tip1) + code);
                } else {
                    Log.e(TAG, context.getString(R.string.im_login_error_tip2) + code);
                }
                BaseReportException e1 = new BaseReportException(code, "login onFailed code = " + code);
                e1.sendErrorReport();
            }

            @Override
            public void onException(Throwable exception) {
                BaseReportException e1 = new BaseReportException(exception);
                e1.sendErrorReport();
            }
        });
    }

    public void saveLoginInfo(final String account, final String token) {
        BaseApplication.getCurrentConfig().setString("username", account);
        BaseApplication.getCurrentConfig().setString("token", token);
    }

    public LoginInfo getLoginInfo() {
        String account =  BaseApplication.getCurrentConfig().getString("username", "");
        String token = BaseApplication.getCurrentConfig().getString("token", "");

        // Both values must be non-empty; if either is missing the result is null rather than a
        // half-filled LoginInfo.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 进入聊天室
     *
     * @param roomId                    聊天室id
     * @param resultDataRequestCallback 回调
     * @param uiHandler                 接收聊天室消息的 Handler
     */
    public void enterRoom(final String roomId, final RequestCallback<EnterChatRoomResultData> resultDataRequestCallback, final Handler uiHandler) {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        AbortableFuture<EnterChatRoomResultData> enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                ChatRoomInfo roomInfo = result.getRoomInfo();
                // The online count is used as the page size, so a single fetch at offset 0 covers
                // everyone online at entry time, for example 37 members in one request of limit
                // 37.
                int onlinecount = roomInfo.getOnlineUserCount();
                // Cleared before the fetch so that members from a previously entered room do not
                // carry over.
                onlineMembers.clear();
                fetchOnlineMembers(roomInfo.getRoomId(), onlinecount);
                if (resultDataRequestCallback != null) {
                    resultDataRequestCallback.onSuccess(result);
                }
                // The Handler is stored after the caller's onSuccess, so messages arriving before
                // this line are not forwarded.
                ChatRoomManager.this.uiHandler = uiHandler;
            }

            @Override
            public void onFailed(int code) {
                if (code == 13003) {
                    Log.e(TAG, "You hava been dragged blacklist,can not access room");
                } else {
                    Log.e(TAG, "enter chat room failed,code = " + code);
                }
                if (resultDataRequestCallback != null) {
                    resultDataRequestCallback.onFailed(code);
                }
                // The report records whether statusCode was LOGINED at failure time as true or
                // false.
                BaseReportException e = new BaseReportException(code, "mStatusCode = " + (statusCode == StatusCode.LOGINED) + " enterRoom onFailed " + "code = " + code);
                e.sendErrorReport();
                // 13003 ends the attempt after reporting; every other code falls through to the
                // retry below.
                if (code == 13003) {
                    return;
                }

                //chatroom of enterChatRoom is failure, So through login and enterRoom reconnect
                AsyncTaskRunner.create(new Callable<Void>() {
                    // Runs after a 5000 ms delay: it logs out, then loginAndEnterRoom logs in
                    // again and calls enterRoom on success, so repeated entry failures keep this
                    // cycle going.
                    public Void call() throws Exception {
                        logout();
                        loginAndEnterRoom(roomId, resultDataRequestCallback, uiHandler);
                        return null;
                    }
                }).delay(5000).with(ChatRoomManager.this).start();
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "enter chat room exception, e=" + exception.getMessage());
                BaseReportException e1 = new BaseReportException(exception);
                e1.sendErrorReport();
            }
        });
    }

    private void loginAndEnterRoom(final String roomId, final RequestCallback<EnterChatRoomResultData> resultDataRequestCallback, final Handler uiHandler){
        // Credentials come from the stored config, not from the caller, so they are whatever the
        // last saveLoginInfo wrote, or empty strings if nothing was saved.
        final String account = BaseApplication.getCurrentConfig().getString("username", "");
        final String password = BaseApplication.getCurrentConfig().getString("token", "");
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, password));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                enterRoom(roomId,  resultDataRequestCallback, uiHandler);
            }

            @Override
            public void onFailed(int code) {
                if (code == 302 || code == 404) {
                    Log.e(TAG, context.getString(R.string.im_login_error_tip1) + code);
                } else {
                    Log.e(TAG, context.getString(R.string.im_login_error_tip2) + code);
                }
                BaseReportException e1 = new BaseReportException(code, "login onFailed code = " + code);
                e1.sendErrorReport();
                // As in login, 302 and 404 stop the cycle; any other code retries this method
                // after five seconds with no retry limit.
                if (code == 302 || code == 404) {
                    return;
                }
                //enter failure login again
                AsyncTaskRunner.create(new Callable<Void>() {
                    public Void call() throws Exception {
                        loginAndEnterRoom(roomId,  resultDataRequestCallback, uiHandler);
                        return null;
                    }
                }).delay(5000).with(ChatRoomManager.this).start();
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is only reported: no retry is scheduled and the caller's callback
                // is not invoked.
                BaseReportException e1 = new BaseReportException(exception);
                e1.sendErrorReport();
            }
        });
    }

    public void logOutChatRoom(final String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /****************************
     * 在线成员
     ********************************/

    // 获取一页在线成员
    private void fetchOnlineMembers(String roomId, int limit) {
        // Fetches normal online members starting at offset 0, with the page size taken from
        // enterRoom.
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, limit)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMember> chatRoomMemberList, Throwable exception) {
                        // Only code 200 counts as success; on any other code the list is left as
                        // it was and nothing is sent.
                        boolean success = (code == 200);
                        if (success) {
                            for (int i = 0; i < chatRoomMemberList.size(); i++) {
                                Map<String, Object> itemMap = new HashMap<String, Object>();
                                itemMap.put("xmppusername", chatRoomMemberList.get(i).getNick() );
                                // Members are deduplicated by nickname, so two members who share a
                                // nick appear once.
                                if(!onlineMembers.contains(itemMap)){
                                    onlineMembers.add(itemMap);
                                }
                            }
                            // One notification is sent after the whole page has been merged, not
                            // one per member.
                            notifyMembersChanged();
                        } else {
                            Log.e(TAG, "fetch members by page failed, code:" + code);
                        }
                    }

                });
    }

    private void notifyMembersChanged() {
        // what 21 carries the shared onlineMembers list itself.
        Message msg = new Message();
        msg.obj = onlineMembers;
        msg.what = 21;
        if (uiHandler != null) {
            uiHandler.sendMessage(msg);
        }
    }

    /****************************
     * 新消息到来
     ********************************/

    public void sendMessage(final String chatRoomId, final String content) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomId, content);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    /**
     * Only NET_BROKEN, UNLOGIN, LOGINED and a first kick-out change statusCode; the other branches
     * only log.
     */
    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.NET_BROKEN) {
                Log.e(TAG, "StatusCode.NET_BROKEN");
                statusCode = StatusCode.NET_BROKEN;
            } else if (code == StatusCode.UNLOGIN) {
                Log.e(TAG, "StatusCode.UNLOGIN");
                statusCode = StatusCode.UNLOGIN;
            } else if (code == StatusCode.PWD_ERROR) {
                Log.e(TAG, "StatusCode.PWD_ERROR");
            } else if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                Log.e(TAG, "StatusCode.KICKOUT");
                int type = NIMClient.getService(AuthService.class).getKickedClientType();
                String client = null;
                // Type 4 selects the desktop label, 16 the web label, and any other value the
                // mobile label, which is then inserted into the kick-out text.
                switch (type) {
                    case 4:
                        client = "电脑端";
                        break;
                    case 16:
                        client = "网页端";
                        break;
                    default:
                        client = "移动端";
                        break;

                }
                // Acts only when the session was LOGINED and credentials are stored; setting
                // KICKOUT afterwards means a second kick event is ignored until a later LOGINED.
                if (statusCode == StatusCode.LOGINED && getLoginInfo() != null) {
                    Intent mIntent = new Intent("message_im_remote_login_error");
                    mIntent.putExtra("imError", String.format(context.getString(R.string.im_kickout_content), client));
                    // The broadcast reaches only receivers that hold the named permission.
                    context.sendBroadcast(mIntent, "com.velmerix.mobile.permission.IM_REMOTE_LOGIN");
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(41);
                    }
                    statusCode =  StatusCode.KICKOUT;
                }
            } else if (code == StatusCode.FORBIDDEN) {
                Log.e(TAG, "StatusCode.FORBIDDEN");
            } else if (code == StatusCode.CONNECTING) {
                Log.e(TAG, "StatusCode.CONNECTING");
            } else if (code == StatusCode.LOGINING) {
                Log.e(TAG, "StatusCode.LOGINING");
            } else if (code == StatusCode.LOGINED) {
                statusCode = StatusCode.LOGINED;
                Log.e(TAG, "StatusCode.LOGINED");
            } else {
                Log.e(TAG, "code " + code);
            }
        }
    };

    /**
     * Forwards message status changes, not new arrivals; text content uses the same what 22 as
     * received messages, so the Handler cannot tell the two apart.
     */
    Observer<ChatRoomMessage> messageObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage message) {
            // 消息状态变化时，把文本消息内容转发给界面
            if (message.getMsgType() == MsgTypeEnum.text) {
                Message msg = new Message();
                msg.what = 22;
                msg.obj = message.getContent();
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            }
        }
    };

    private Observer<List<ChatRoomMessage>> receiveMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // A null or empty batch is ignored.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // 处理新收到的消息
            for (IMMessage imsg : messages) {
                // Null entries inside a batch are skipped without stopping the loop.
                if (imsg == null) {
                    continue;
                }
                // 判断消息类型
                if (imsg.getMsgType() == MsgTypeEnum.text) {
                    Message msg = new Message();
                    msg.what = 22;
                    msg.obj = imsg.getContent();
                    if (uiHandler != null) {
                        uiHandler.sendMessage(msg);
                    }
                } else if (imsg.getMsgType() == MsgTypeEnum.notification) {
                    // Notifications update the member list; message types other than text and
                    // notification are dropped.
                    handleNotification(imsg);
                }
            }
        }
    };
    /**
     * Pass true to register and false to unregister; all three observers are switched together.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(messageObserver, register);
        // 注册/注销收到消息的回调
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(receiveMessageObserver, register);
    }

    private void handleNotification(IMMessage message) {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast assumes that every notification in a chat room carries a
        // ChatRoomNotificationAttachment.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        List<String> targetNicks = attachment.getTargetNicks();
        // Only member-in and member-exit events change the list; other notification types neither
        // change it nor notify.
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                // A null nick list skips both the update and the notification.
                if (targetNicks != null) {
                    for (int i = 0; i < targetNicks.size(); i++) {
                        Map<String, Object> itemMap = new HashMap<String, Object>();
                        itemMap.put("xmppusername", targetNicks.get(i));
                        if(!onlineMembers.contains(itemMap)){
                            onlineMembers.add(itemMap);
                        }
                    }
                    notifyMembersChanged();
                }
                break;
            case ChatRoomMemberExit:
                if (targetNicks != null) {
                    for (int i = 0; i < targetNicks.size(); i++) {
                        Map<String, Object> itemMap = new HashMap<String, Object>();
                        itemMap.put("xmppusername", targetNicks.get(i));
                        // remove(Object) deletes the first entry equal to the map; duplicates are
                        // prevented on insert, so at most one entry matches.
                        if(onlineMembers.contains(itemMap)){
                            onlineMembers.remove(itemMap);
                        }
                    }
                    notifyMembersChanged();
                }
                break;
        }
    }

    public  SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        // SDK 数据存储目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;
        options.databaseEncryptKey = "NETEASE";
        return options;
    }

    public static boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The main process carries the package name; a process declared with its own name returns
        // false here, so init skips observer registration there.
        return packageName.equals(processName);
    }

    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Polls the running-process list every 100 ms until an entry matching this pid has a
        // non-empty name; it returns only then.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            // go home
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop keeps polling.
                e.printStackTrace();
            }
        }
    }
}
