package com.velmerix.mobile.jpush;

/**
 * Function:极光アカウント用UserID
 */
public class JPushConstants {
    //别名保存键
    public static String userIdAliasKey = "user_id_alias";
    //别名
    public static String userAlias = "";
}
