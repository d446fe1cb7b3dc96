// Part of the NetEase NIM SDK stand-in (not served): the in-process chat server behind NIMClient's services; events reach the observers on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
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
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One client (this app) and the rooms it can enter. Any non-empty account and token log in; an
 * account's nick is the name the app server gave it (setNick), else the account itself. The
 * other people in a room are played by a test through the peer methods: their entering, leaving
 * and texts reach this client's observers while it is in the room; what this client sends is kept
 * for the test to read (sentTexts).
 */
public final class LocalNimServer implements AuthService, AuthServiceObserver, ChatRoomService, ChatRoomServiceObserver {

    /** login refused: empty account or token */
    static final int CODE_BAD_LOGIN = 302;
    /** not logged in, or not in the room */
    static final int CODE_NOT_ALLOWED = 403;

    private static final LocalNimServer INSTANCE = new LocalNimServer();

    private final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();
    private final List<Observer<ChatRoomMessage>> msgStatusObservers = new ArrayList<Observer<ChatRoomMessage>>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new ArrayList<Observer<List<ChatRoomMessage>>>();
    /** room id -> account -> member, in order of entering */
    private final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<String, Map<String, ChatRoomMember>>();
    private final Map<String, List<String>> sentTexts = new HashMap<String, List<String>>();
    private final Set<String> enteredRooms = new HashSet<String>();
    /** account -> its name on the server (the nick in rooms), as the app server registers it */
    private final Map<String, String> nicks = new HashMap<String, String>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private int kickedClientType;

    private LocalNimServer() {
    }

    public static LocalNimServer get() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * NIMClient.init: a new process starts with an empty server.
     */
    synchronized void start(LoginInfo info) {
        statusObservers.clear();
        msgStatusObservers.clear();
        receiveObservers.clear();
        rooms.clear();
        sentTexts.clear();
        enteredRooms.clear();
        status = StatusCode.UNLOGIN;
        account = null;
        kickedClientType = 0;
        if (info != null) {
            login(info);
        }
    }

    /* ---------------- AuthService ---------------- */

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        LocalFuture<LoginInfo> future = new LocalFuture<LoginInfo>();
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            future.fail(CODE_BAD_LOGIN);
            return future;
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        future.succeed(info);
        return future;
    }

    @Override
    public synchronized void logout() {
        leaveAllRooms();
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public synchronized int getKickedClientType() {
        return kickedClientType;
    }

    /* ---------------- observers ---------------- */

    @Override
    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public synchronized void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        register(msgStatusObservers, observer, register);
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /* ---------------- ChatRoomService ---------------- */

    /**
     * Needs a logged-in client. The callback comes first, then the room's notice of the entering
     * (ChatRoomMemberIn with this client's nick).
     */
    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        LocalFuture<EnterChatRoomResultData> future = new LocalFuture<EnterChatRoomResultData>();
        if (status != StatusCode.LOGINED) {
            future.fail(CODE_NOT_ALLOWED);
            return future;
        }
        String roomId = data.getRoomId();
        Map<String, ChatRoomMember> members = room(roomId);
        String nick = nicks.containsKey(account) ? nicks.get(account) : account;
        members.put(account, new ChatRoomMember(account, nick));
        enteredRooms.add(roomId);
        future.succeed(new EnterChatRoomResultData(new ChatRoomInfo(roomId, members.size())));
        notifyRoom(roomId, NotificationType.ChatRoomMemberIn, nick);
        return future;
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        if (enteredRooms.remove(roomId)) {
            room(roomId).remove(account);
        }
    }

    @Override
    public synchronized AbortableFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        LocalFuture<List<ChatRoomMember>> future = new LocalFuture<List<ChatRoomMember>>();
        List<ChatRoomMember> members = new ArrayList<ChatRoomMember>(room(roomId).values());
        future.succeed(members.subList(0, Math.min(Math.max(limit, 0), members.size())));
        return future;
    }

    /**
     * Only into a room entered; the message is then reported to the msg status observers as sent.
     */
    @Override
    public synchronized AbortableFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
        LocalFuture<Void> future = new LocalFuture<Void>();
        String roomId = message.getSessionId();
        if (!enteredRooms.contains(roomId)) {
            future.fail(CODE_NOT_ALLOWED);
            return future;
        }
        List<String> texts = sentTexts.get(roomId);
        if (texts == null) {
            texts = new ArrayList<String>();
            sentTexts.put(roomId, texts);
        }
        texts.add(message.getContent());
        future.succeed(null);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<ChatRoomMessage> observer : copy(msgStatusObservers)) {
                    observer.onEvent(message);
                }
            }
        });
        return future;
    }

    /** The app server names the account on the chat server (its nick in the rooms it enters). */
    public synchronized void setNick(String account, String nick) {
        nicks.put(account, nick);
    }

    /* ---------------- for tests: the others in the room, the other client ---------------- */

    public synchronized void peerEnter(String roomId, String peerAccount, String nick) {
        room(roomId).put(peerAccount, new ChatRoomMember(peerAccount, nick));
        notifyRoom(roomId, NotificationType.ChatRoomMemberIn, nick);
    }

    public synchronized void peerExit(String roomId, String peerAccount) {
        ChatRoomMember member = room(roomId).remove(peerAccount);
        if (member != null) {
            notifyRoom(roomId, NotificationType.ChatRoomMemberExit, member.getNick());
        }
    }

    /**
     * peerAccount is not kept, so the message carries no sender.
     */
    public synchronized void peerSendText(String roomId, String peerAccount, String text) {
        deliver(roomId, new ChatRoomMessage(roomId, MsgTypeEnum.text, text, null));
    }

    /**
     * The same account logs in on another client of the given type (e.g. 4 for a PC, 16 for the
     * web): this client leaves its rooms and its status becomes KICKOUT.
     */
    public synchronized void kickOut(int clientType) {
        if (status != StatusCode.LOGINED) {
            return;
        }
        kickedClientType = clientType;
        leaveAllRooms();
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    public synchronized List<String> sentTexts(String roomId) {
        List<String> texts = sentTexts.get(roomId);
        return texts == null ? new ArrayList<String>() : new ArrayList<String>(texts);
    }

    public synchronized List<String> memberNicks(String roomId) {
        List<String> nicks = new ArrayList<String>();
        for (ChatRoomMember member : room(roomId).values()) {
            nicks.add(member.getNick());
        }
        return nicks;
    }

    /* ---------------- inside ---------------- */

    private Map<String, ChatRoomMember> room(String roomId) {
        Map<String, ChatRoomMember> members = rooms.get(roomId);
        if (members == null) {
            members = new LinkedHashMap<String, ChatRoomMember>();
            rooms.put(roomId, members);
        }
        return members;
    }

    private void leaveAllRooms() {
        for (String roomId : enteredRooms) {
            room(roomId).remove(account);
        }
        enteredRooms.clear();
    }

    private void setStatus(final StatusCode code) {
        if (status == code) {
            return;
        }
        status = code;
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : copy(statusObservers)) {
                    observer.onEvent(code);
                }
            }
        });
    }

    private void notifyRoom(String roomId, NotificationType type, String nick) {
        ChatRoomNotificationAttachment attachment =
                new ChatRoomNotificationAttachment(type, new ArrayList<String>(Collections.singletonList(nick)));
        deliver(roomId, new ChatRoomMessage(roomId, MsgTypeEnum.notification, null, attachment));
    }

    /**
     * To the receive observers, if this client is in the room.
     */
    private void deliver(String roomId, ChatRoomMessage message) {
        if (!enteredRooms.contains(roomId)) {
            return;
        }
        final List<ChatRoomMessage> messages = new ArrayList<ChatRoomMessage>(Collections.singletonList(message));
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> observer : copy(receiveObservers)) {
                    observer.onEvent(messages);
                }
            }
        });
    }

    /**
     * Observers are read when the event is handed out, so that those registered right after
     * NIMClient.init hear the automatic login.
     */
    private <T> List<T> copy(List<T> list) {
        synchronized (this) {
            return new ArrayList<T>(list);
        }
    }
}
