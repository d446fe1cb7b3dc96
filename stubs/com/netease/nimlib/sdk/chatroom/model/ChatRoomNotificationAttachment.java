// Stand-in for the NetEase NIM SDK's ChatRoomNotificationAttachment (not served): who came into or left a room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

public class ChatRoomNotificationAttachment implements MsgAttachment {

    private final NotificationType type;
    private final List<String> targetNicks;

    public ChatRoomNotificationAttachment(NotificationType type, List<String> targetNicks) {
        this.type = type;
        this.targetNicks = targetNicks;
    }

    public NotificationType getType() {
        return type;
    }

    public List<String> getTargetNicks() {
        return targetNicks;
    }
}
