// Stand-in for the NetEase NIM SDK's MsgTypeEnum (not served): the kinds of message the app handles.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    notification
}
