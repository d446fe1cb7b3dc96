package com.velmerix.mobile.userinfo.keys;

/**
 * 接口参数名
 */
public class ParamKeys {
    /** 吐槽内容 */
    public static final String TUCAO_CONTENT = "content";
    /** 吐槽类型,多个以逗号分隔 */
    public static final String TUCAO_TYPE = "type";
}
