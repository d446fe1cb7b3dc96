// Stand-in for the NetEase NIM SDK's EnterChatRoomResultData (not served): the room entered.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {

    private final ChatRoomInfo roomInfo;

    public EnterChatRoomResultData(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
