/*
 * Collects the string keys used to look up and send user-information values, so callers share one
 * spelling per key. The fields are public, static and not final, so any code can reassign one and
 * change it for every later reader.
 */
package com.velmerix.mobile.userinfo.constants;

public class UserInfoKeys {

    public static String data = "data";
    public static String avatar = "avatar";
    public static String rating = "rating";
    /**
     * Field names and key strings differ in form: this key has an underscore, while schoolName
     * maps to "schoolname" without one. Always copy the string, not the field name.
     */
    public static String inviteCode = "invite_code";
    public static String nickname = "nickname";
    public static String medelInfo = "medelInfo";
    public static String favorites = "favorites";
    public static String following = "following";
    public static String follower = "follower";
    public static String pwsafety = "pwsafety";
    public static String schoolName = "schoolname";
    public static String districtName = "districtname";
    public static String grade = "grade";
    public static String lastLogin = "lastlogin";
    public static String profile = "profile";
    public static String characteristics = "characteristics";
    public static String email = "email";
    /**
     * The verify keys keep camel case in the string itself, unlike "schoolname" or "lastlogin".
     */
    public static String emailVerify = "emailVerify";
    public static String telephone = "telephone";
    public static String telephoneVerify = "telephoneVerify";
    public static String idcardVerify = "idcardVerify";
    public static String teachingVerify = "teachingVerify";

    public static String credits = "credits";

    /**
     * name and itemName hold the same string "name", so either one reads the same map entry.
     */
    public static String name = "name";
    public static String description = "description";
    public static String bigImage = "big_image";
    public static String areaName = "area_name";

    /**
     * verificationCode and verifyCode both hold "VerificationCode", which is capitalized unlike
     * the other keys.
     */
    public static String verificationCode = "VerificationCode";
    public static String newPassword = "newpassword";
    public static String verifyCode = "VerificationCode";
    public static String password = "password";

    public static String realName = "realname";
    public static String idCard = "id_card";

    public static String idcardFront = "idcard_front";
    public static String idcardBack = "idcard_back";
    public static String idcardHead = "idcard_head";

    public static String flag = "flag";

    public static String catId = "cat_id";
    public static String number = "number";
    public static String images = "images";

    public static String image = "image";
    public static String itemName = "name";
    public static String children = "children";

    public static String teaching = "teaching";
    public static String verify = "verify";

    public static String content = "content";
    public static String typeFlag = "type_flag";

}
