// Stand-in for the NetEase NIM SDK's SDKOptions (not served): accepted and not used by the in-process room.
package com.netease.nimlib.sdk;

public class SDKOptions {

    public String sdkStorageRootPath;
    public String databaseEncryptKey;
}
