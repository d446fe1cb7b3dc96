// Stand-in for the NetEase NIM SDK's ChatRoomMember (not served): a member of a room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {

    private final String account;
    private final String nick;

    public ChatRoomMember(String account, String nick) {
        this.account = account;
        this.nick = nick;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }
}
