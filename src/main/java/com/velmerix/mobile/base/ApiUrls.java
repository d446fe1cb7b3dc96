package com.velmerix.mobile.base;

import android.os.Environment;

import com.velmerix.mobile.R;

/**
 * 服务器地址、接口路径与本地目录
 */
public class ApiUrls {

    /** 服务器地址,取自设置 server_url */
    public static String systemServerUrl = BaseApplication.getContext().getString(R.string.server_url);
    public static String whiteboardServerUrl = systemServerUrl + "/files/";

    /** 本地目录 */
    public static String sdHoorayDir = Environment.getExternalStorageDirectory().getPath() + "/velmerix/";
    public static String sdImageDir = sdHoorayDir + "image/";
    public static String sdAudioDir = sdHoorayDir + "audio/";
    public static String sdVideoDir = sdHoorayDir + "video/";
    public static String sdDownloadDir = sdHoorayDir + "download/";

    /** 键值 */
    public static final String intentMapKey = "intent_map";
    public static final String parcelMapKey = intentMapKey;
    public static final String userIdAliasKey = "user_id_alias";
    public static final String emptyString = "";
    public static final String appKey = "velmerix";

    /** 启动 */
    public static final String topAdverPath = "/v1/top-adver";
    public static final String stagesPath = "/v1/stages";
    public static final String gradesPath = "/v1/grades";
    public static final String versionPath = "/v1/version";
    public static final String userInfoPath = "/v1/user-info?access_token=";
    public static final String userInfoUrl = userInfoPath;
    public static final String userPath = "/v1/user";
    public static final String serverTimeUrl = "/v1/server-time";

    /** 登录、注册、找回密码 */
    public static final String loginUrl = "/oauth2/token";
    public static final String regStuSmsPath = "/v1/reg-stu-sms";
    public static final String regStuCheckNamePath = "/v1/reg-stu-check-name";
    public static final String regStuVerCodePath = "/v1/reg-stu-ver-code";
    public static final String backSmsPath = "/v1/back-sms";
    public static final String backPath = "/v1/back";

    /** 个人资料 */
    public static final String nicknamePath = "/v1/user/nickname";
    public static final String profilePath = "/v1/user/profile";
    public static final String tchFeaturePath = "/v1/user/tch-feature";
    public static final String areaListsPath = "/v1/area-lists";
    public static final String userAreaPath = "/v1/user/area";
    public static final String schoolSearchPath = "/v1/school-search";
    public static final String userSchoolPath = "/v1/user/school";
    public static final String checkMobilePath = "/v1/check-mobile";
    public static final String sendCodePath = "/v1/send-code";
    public static final String sendCodeAltPath = "/v1/send-code-alt";
    public static final String sendCodeThirdPath = "/v1/send-code-third";
    public static final String checkCodePath = "/v1/check-code";
    public static final String checkCodeAltPath = "/v1/check-code-alt";
    public static final String checkCodeThirdPath = "/v1/check-code-third";
    public static final String bindMobilePath = "/v1/user/bind-mobile";
    public static final String changePasswordPath = "/v1/user/change-password";
    public static final String checkEmailPath = "/v1/check-email";
    public static final String checkEmailAltPath = "/v1/check-email-alt";
    public static final String sendEmailCodePath = "/v1/send-email-code";
    public static final String sendEmailCodeAltPath = "/v1/send-email-code-alt";
    public static final String sendEmailCodeThirdPath = "/v1/send-email-code-third";
    public static final String checkEmailCodePath = "/v1/check-email-code";
    public static final String checkEmailCodeAltPath = "/v1/check-email-code-alt";
    public static final String checkEmailCodeThirdPath = "/v1/check-email-code-third";
    public static final String bindEmailPath = "/v1/user/bind-email";
    public static final String bindEmailAltPath = "/v1/user/bind-email-alt";

    /** 白板 */
    public static final String tokenPath = "/v1/upload-token";
    public static final String whiteboardBucketParam = "&bucket=whiteboard";
    public static final String ossPagePathSuffix = "/page";
    public static final String densityResizeSuffix = ".png?resize=";

    /**
     * 不带登录信息的地址
     */
    public static String makeHttpNet(String path) {
        return systemServerUrl + path;
    }

    /**
     * 带登录信息的地址;未登录时不加 access_token
     */
    public static String makeHttpUri(String path) {
        if (!BaseApplication.isLogin()) {
            return systemServerUrl + path;
        }
        return systemServerUrl + path + "?access_token=" + BaseApplication.getCurrentConfig().getString("access_token", "");
    }

    /** 图片 (infra: ImageHelper, VipImageHelper, ImagePathUtil) */
    public static String systemUrl = systemServerUrl + "/files/";
}
