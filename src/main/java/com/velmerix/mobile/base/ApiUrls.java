/*
 * Builds server addresses from relative paths and holds local directory names and key strings. The
 * server address is read from resources when the class is first loaded, so BaseApplication must
 * already have a context at that point; the fields derived from it are copied at that same moment.
 * Paths are joined to the address by makeHttpNet, or by makeHttpUri, which also adds the access
 * token when logged in. Parameters starting with '&' extend a query the address already has, and
 * suffixes starting with '?' begin one.
 */
package com.velmerix.mobile.base;

import android.os.Environment;

import com.velmerix.mobile.R;

/**
 * 服务器地址、接口路径与本地目录
 */
public class ApiUrls {

    /** 服务器地址,取自设置 server_url */
    public static String systemServerUrl = BaseApplication.getContext().getString(R.string.server_url);
    /**
     * Static fields derived from systemServerUrl are set once during class loading, so assigning a
     * new server address later leaves this value and the other copies unchanged.
     */
    public static String whiteboardServerUrl = systemServerUrl + "/files/";

    /** 本地目录 */
    public static String sdHoorayDir = Environment.getExternalStorageDirectory().getPath() + "/velmerix/";
    /**
     * These directories are fixed text based on the external storage path read at class load;
     * nothing here creates them.
     */
    public static String sdImageDir = sdHoorayDir + "image/";
    public static String sdAudioDir = sdHoorayDir + "audio/";
    public static String sdVideoDir = sdHoorayDir + "video/";
    /**
     * Like the other local directories it ends with '/', so a file name is appended directly.
     */
    public static String sdDownloadDir = sdHoorayDir + "download/";

    /** 键值 */
    public static final String intentMapKey = "intenttag";
    /**
     * Same text as intentMapKey, so data put under one key can be read under the other.
     */
    public static final String parcelMapKey = intentMapKey;
    public static final String userIdAliasKey = "user_id_alias";
    public static final String emptyString = "";
    public static final String appKey = "velmerix";

    /** 启动 */
    public static final String topAdverPath = "/v1/top-adver";
    public static final String stagesPath = "/v1/stages";
    public static final String gradesPath = "/v1/grades";
    public static final String versionPath = "/v1/version";
    /**
     * Ends with "?access_token=", so the token text follows it directly; passing it to makeHttpUri
     * would add another "?access_token=" after it.
     */
    public static final String userInfoPath = "/v1/user-info?access_token=";
    public static final String userInfoUrl = userInfoPath;
    public static final String userPath = "/v1/user";
    public static final String serverTimeUrl = "/v1/server-time";
    public static final String adverPath = "/v1/adver";

    /** 登录、注册、找回密码 */
    public static final String loginUrl = "/oauth2/token";
    public static final String regStuSmsPath = "/v1/reg-stu-sms";
    public static final String regStuCheckNamePath = "/v1/reg-stu-check-name";
    public static final String regStuVerCodePath = "/v1/reg-stu-ver-code";
    public static final String backSmsPath = "/v1/back-sms";
    public static final String backPath = "/v1/back";

    /** 个人资料 */
    public static final String nicknamePath = "/v1/user/nickname";
    /**
     * Profile paths are relative too; through makeHttpUri a logged-in call gets the token after
     * the full path.
     */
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
    /**
     * Starts with '&', so it goes after an address that already has a query. E.g. when logged in,
     * makeHttpUri(tokenPath) + whiteboardBucketParam gives server +
     * "/v1/upload-token?access_token=T&bucket=whiteboard". When logged out there is no query, so
     * it follows the path directly.
     */
    public static final String whiteboardBucketParam = "&bucket=whiteboard";
    /**
     * Followed by densityResizeSuffix, an address X gives X + "/page.png?resize=" and then the
     * value.
     */
    public static final String ossPagePathSuffix = "/page";
    /**
     * Ends with "?resize=", so the value is appended right after it, and the result starts a query
     * of its own.
     */
    public static final String densityResizeSuffix = ".png?resize=";

    /**
     * 不带登录信息的地址
     */
    public static String makeHttpNet(String path) {
        // E.g. with server S, makeHttpNet("/v1/stages") gives S + "/v1/stages"; the path must
        // begin with '/', since none is added.
        return systemServerUrl + path;
    }

    /**
     * 带登录信息的地址;未登录时不加 access_token
     */
    public static String makeHttpUri(String path) {
        // When logged out, the result equals makeHttpNet(path).
        if (!BaseApplication.isLogin()) {
            return systemServerUrl + path;
        }
        // The token is added after a literal '?' and without encoding, so the path should not
        // already hold a query. E.g. "/v1/coin" with token T gives S + "/v1/coin?access_token=T".
        return systemServerUrl + path + "?access_token=" + BaseApplication.getCurrentConfig().getString("access_token", "");
    }

    /** 挖挖币、交易记录、充值卡、充值与系统消息 (money) */
    public static final String checkCoinPath = "/v1/coin";
    public static final String tradePath = "/v1/trade";
    public static final String tradeIncomeAltPath = "/v1/trade/income";
    public static final String tradeOutgoPath = "/v1/trade/outgo";
    public static final String cardUsePath = "/v1/card/use";
    public static final String rechargePath = "/v1/recharge";
    public static final String rechargeConfirmPath = "/v1/recharge/confirm";
    public static final String passportMessagesPath = "/v1/passport/messages";
    public static final String passportMessagesUpdatePath = "/v1/passport/messages/update";
    public static final String passportMessagesDeletePath = "/v1/passport/messages/delete";
    /** 微课:首页、分类、列表、详情、评论、收藏、购买、播放任务、我的微课、我的收藏、邀请好友 (micro) */
    public static String mobileApiUrl = systemServerUrl;
    /**
     * A copy of systemServerUrl taken at class load, not an alias to it.
     */
    public static final String microListPath = "/v1/micro/list";
    public static final String adverAltPath = "/v1/adver-alt";
    public static final String microListByCoursePath = "/v1/micro/list-by-course";
    public static final String microNewestListPath = "/v1/micro/newest-list";
    public static final String microTopListPath = "/v1/micro/top-list";
    public static final String microYourLikeListPath = "/v1/micro/your-like-list";
    public static final String adverOnlinePath = "/v1/adver-online";
    public static final String microInfoPath = "/v1/micro/info";
    public static final String microRelativePath = "/v1/micro/relative";
    public static final String microCommentListPath = "/v1/micro-comment/list";
    public static final String microCommentCreatePath = "/v1/micro-comment/create";
    public static final String favoriteCreatePath = "/v1/favorite/create";
    public static final String favoriteCancelPath = "/v1/favorite/cancel";
    public static final String microOrderPayPath = "/v1/micro-order/pay";
    public static final String microOrderMyListPath = "/v1/micro-order/my-list";
    public static final String favoritesListsPath = "/v1/favorite/lists";
    public static final String taskDoPath = "/v1/task/do";
    public static final String invitesPath = "/v1/invites";
    public static final String inviteBonusPath = "/v1/invite-bonus";

    /** 一对一VIP、我的VIP课、每日任务 (vip, minevip, attendance) */
    /** 图片地址前缀 (ImageHelper, VipImageHelper) */
    public static String systemUrl = systemServerUrl + "/files/";
    /**
     * Same text as whiteboardServerUrl, imageUrlPrefix and askServerUrl, but each is its own
     * field, so changing one leaves the others unchanged.
     */
    public static final String starPath = "/v1/star";
    public static final String starUserPath = "/v1/star/user";
    public static final String starQuestionPath = "/v1/star/question";
    public static final String starSearchPath = "/v1/star/search";
    public static final String microListByTeacherPath = "/v1/micro/list-by-teacher";
    public static final String microSearchPath = "/v1/micro/search";
    public static final String directTeachScheduleCountPath = "/v1/direct-teach/schedule-count";
    public static final String directTeachScheduleByTimePath = "/v1/direct-teach/schedule-by-time";
    public static final String directTeachReservePath = "/v1/direct-teach/reserve";
    public static final String directTeachMyReservePagePath = "/v1/direct-teach/my-reserve-page";
    public static final String directTeachCancelPath = "/v1/direct-teach/cancel";
    public static final String directTeachMessagesPath = "/v1/direct-teach/messages";
    public static final String directTeachMessagePath = "/v1/direct-teach/message";
    public static final String directTeachJudgePath = "/v1/direct-teach/judge";
    public static final String taskPath = "/v1/task";
    /** 问答:提问、问题详情、回答、我的问题、评价 */
    public static final String askServerUrl = systemServerUrl + "/files/";
    /**
     * Like whiteboardBucketParam, these start with '&' and extend an existing query. E.g. a token
     * address followed by askBucketParam and m4aExtParam ends with "&bucket=ask&ext=m4a".
     */
    public static final String askBucketParam = "&bucket=ask";
    public static final String m4aExtParam = "&ext=m4a";
    public static final String pngExtParam = "&ext=png";
    /**
     * These start with '?', so they go on a bare file address, such as askServerUrl plus a file
     * name, that has no query yet.
     */
    public static final String imageAvatarSuffix = "?size=avatar";
    public static final String imageThumbSuffix270 = "?size=270";
    public static final String checkCoinDefaultPath = "/v1/coin-default";
    public static final String submitQuestionPath = "/v1/ask-submit";
    /**
     * Ends with '/', so an id is appended after it; ask1Path is the same path without the slash.
     */
    public static final String askPrefixPath = "/v1/ask/";
    public static final String ask1Path = "/v1/ask";
    public static final String answerPath = "/v1/answer";
    public static final String favoriteCreateAltPath = "/v1/favorite-alt/create";
    public static final String favoriteCancelAltPath = "/v1/favorite-alt/cancel";
    public static final String myAskAnswerPath = "/v1/my-ask-answer";
    public static final String askConfirmPath = "/v1/ask-confirm";
    public static final String answerEvaluationPath = "/v1/answer-evaluation";
    /**
     * Sub-path of answerEvaluationPath; both are relative and are joined the same way.
     */
    public static final String answerSubEvaPath = "/v1/answer-evaluation/submit";
    /** 直播课堂 (live):白板音视频服务器地址,取自设置 rtmp_url */
    public static String whiteboardRtmpUrl = BaseApplication.getContext().getString(R.string.rtmp_url);
    /** 旧版界面:微课集、订单支付、我的(吐槽、云课程、收益支出明细)、名师 (old) */
    public static final String groupStudent = "1";
    /**
     * Group values are kept as text, so they compare with equals against strings, not as numbers.
     */
    public static final String groupTeacher = "2";
    /**
     * Another load-time copy of the server address with "/files/" added.
     */
    public static String imageUrlPrefix = systemServerUrl + "/files/";
    public static final String imageUrlSuffix = "";
    public static final String imageSuffix = "";
    public static final String mineInfoPath = "/v1/mine-info";
    /**
     * Upper-case names hold relative paths too and are joined the same way.
     */
    public static final String TUCAO_SUBMIT = "/v1/tucao";
    public static final String EARNING_DETAIL_PATH = "/v1/earning-detail";
    public static final String EXPENDITURE_DETAIL_PATH = "/v1/expenditure-detail";
    public static final String CLOUD_COURSE_PATH = "/v1/cloud-course";
    public static final String CLOUD_COURSE_DETAIL = "/v1/cloud-course/detail";
    public static final String CHURCH_TEACHER_COMMENTS = "/v1/teacher-comments";
    public static final String MICRO_CLASS_ORDER = "/v1/course-order";
    public static final String PROBLEM_ORDER = "/v1/question-order";
    public static final String MICRO_CLASS_PAY = "/v1/course-order/pay";
    public static final String PROBLEM_PAY = "/v1/question-order/pay";
    /**
     * Ends with '/', so a course id follows it directly, e.g. "/v1/course/" + id.
     */
    public static final String microCourseDetail = "/v1/course/";
    public static final String microCoursePath = "/v1/course/play";
    public static final String microCourseFavoriteAdd = "/v1/course-favorite/add";
    /**
     * Also ends with '/' for an id, while microCourseFavoriteAdd and microCourseFavoriteList take
     * none.
     */
    public static final String microCourseFavoriteDelete = "/v1/course-favorite/delete/";
    public static final String microCourseFavoriteList = "/v1/course-favorite/list";
    public static final String MICRO_CLASS_SET_SUBJECT_URL = "/v1/course-subjects";
    public static final String MICRO_CLASS_SET_VD_URL = "/v1/course-banners";
    public static final String MICRO_CLASS_SET_MORE_LIST = "/v1/course/list";
    public static final String MICRO_CLASS_SET_SEARCH_KEYWORDS = "/v1/course/keywords";
    public static final String MICRO_CLASS_SET_SEARCH = "/v1/course/search";
    public static final String MY_MICRO_CLASS_LIST = "/v1/my-course/list";
    public static final String DELETE_MY_MICRO_CLASS = "/v1/my-course/delete";
    public static final String MY_BUY_MICRO_CLASS_LIST = "/v1/my-course/bought";
    public static final String DELETE_MY_BUY_MICRO_CLASS = "/v1/my-course/bought/delete";
    public static final String MY_ISSUE_MICRO_CLASS_LIST = "/v1/my-course/issued";
    /** 问题广场 (square: ProblemStudentActivity) */
    public static final String problemListPath = "/v1/ask-square";
    /**
     * Relative like the others; join it with makeHttpNet or makeHttpUri before requesting.
     */
    public static final String questionTypePath = "/v1/question-type";
}
