// Stand-in for the NetEase NIM SDK's MemberQueryType (not served): which members to fetch.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL
}
