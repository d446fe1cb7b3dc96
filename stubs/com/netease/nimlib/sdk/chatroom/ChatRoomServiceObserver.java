// Stand-in for the NetEase NIM SDK's ChatRoomServiceObserver (not served): message events of the rooms entered.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {

    /**
     * messages this client sent, once sent
     */
    void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register);

    /**
     * messages and notifications from the rooms entered
     */
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
