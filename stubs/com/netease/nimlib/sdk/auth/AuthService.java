// Stand-in for the NetEase NIM SDK's AuthService (not served): login and logout of the client.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /**
     * the client type that logged in elsewhere and put this one out
     */
    int getKickedClientType();
}
