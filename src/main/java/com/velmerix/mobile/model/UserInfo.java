/*
 * Holds the current user's profile and session fields in one shared instance returned by
 * getInstance. setUserName also copies the name into ACRA's crash-report custom data.
 * resetUserinfo blanks the profile fields through their setters. getGroupid, getUname and
 * getUser_id are aliases that delegate to the current getters.
 */
package com.velmerix.mobile.model;

import org.acra.ACRA;

public class UserInfo {
	private String userId;
	private String userName;
	private String nickName;
	private String telephone;
	private String avatar;
	private String rating;
	private String grade;
	private String inviteCode;
	private String accessToken;
	private String groupId;
	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * The instance is created when InstanceHolder is first loaded, which the JVM does once and in
	 * a thread-safe way on the first call here.
	 */
	public static UserInfo getInstance() {

		return InstanceHolder.instance;
	}

	;

	/**
	 * Kept as a nested holder so the UserInfo instance is not created until getInstance is first
	 * called.
	 */
	static class InstanceHolder {
		static UserInfo instance = new UserInfo();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Each call also records the name under APP_USERNAME and the fixed value "1" under APP_GROUPID
	 * in ACRA, whatever the groupId field holds.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
		ACRA.getErrorReporter().putCustomData("APP_USERNAME", userName);
		ACRA.getErrorReporter().putCustomData("APP_GROUPID", "1");
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getRating() {
		return rating;
	}

	public String getGrade() {
		return grade;
	}

	/** 旧版界面用的名字 */
	public String getGroupid() {
		return getGroupId();
	}

	/**
	 * getUname and getUser_id only delegate, so they always return the same values as getUserName
	 * and getUserId.
	 */
	public String getUname() {
		return getUserName();
	}

	public String getUser_id() {
		return getUserId();
	}
	/**
	 * Works on the shared instance, not on this one, and sets seven fields to "". Because it goes
	 * through setUserName, ACRA's APP_USERNAME becomes "" too. inviteCode, accessToken and groupId
	 * are left unchanged.
	 */
	public void resetUserinfo(){
		UserInfo.getInstance().setUserId("");
		UserInfo.getInstance().setUserName("");
		UserInfo.getInstance().setNickName("");
		UserInfo.getInstance().setTelephone("");
		UserInfo.getInstance().setAvatar("");
		UserInfo.getInstance().setRating("");
		UserInfo.getInstance().setGrade("");
	}
}
