/*
 * Groups the login grant type values password, qq and weixin in a nested enum.
 */
package com.velmerix.mobile.login.tag;

/*
 * 类描述 登录标记
 */
public class LoginTag {
	public enum grantTypeValue{
		password,qq,weixin
	}
}
