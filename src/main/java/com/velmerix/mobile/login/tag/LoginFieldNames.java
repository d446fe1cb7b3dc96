/*
 * Holds the string keys for the login request fields; they are public static and not final, so any
 * code can reassign them.
 */
package com.velmerix.mobile.login.tag;

public class LoginFieldNames {
	/** 登录手机号*/
	public static String telephoneKey="telephone";
	/** 密码*/
	public static String passwordKey="password";
	/**用户名*/
	public static String usernameKey="username";
	public static String pwsafetyKey="pwsafety";
	/**  用户Id*/
	public static String userIdKey = "user_id";
	/** 验证码*/
	public static String verCodeKey="ver_code";

}
