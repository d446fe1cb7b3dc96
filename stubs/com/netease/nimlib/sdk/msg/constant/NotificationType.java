// Stand-in for the NetEase NIM SDK's NotificationType (not served): the room notifications the app handles.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit
}
