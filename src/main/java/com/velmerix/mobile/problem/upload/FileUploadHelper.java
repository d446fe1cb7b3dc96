package com.velmerix.mobile.problem.upload;

/**
 * 上传辅助
 */
public class FileUploadHelper {
    /** 上传凭证接口返回的 data 中,七牛上传凭证的键 */
    public static final String UPTOKEN_KEY = "token";
    /** 上传凭证接口返回的 data 中,上传文件名的键 */
    public static final String FILENAME_KEY = "filename";
}
