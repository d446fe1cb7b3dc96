/*
 * Holds the string keys for registration fields; several carry the same values as LoginFieldNames
 * but are separate, reassignable fields.
 */
package com.velmerix.mobile.login.tag;

/**
 * Description 注册信息的key值
 */
public class RegisterFieldNames {
	public static String verCodeKey="ver_code";
	public static String usernameKey="username";
	public static String passwordKey="password";
	public static String pwsafetyKey="pwsafety";
	public static String telephoneKey="telephone";
	public static String inviteCodeKey="invite_code";
}
