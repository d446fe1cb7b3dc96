// Stand-in for the NetEase NIM SDK's MsgAttachment (not served): the attachment of a message, e.g. a room notification.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
