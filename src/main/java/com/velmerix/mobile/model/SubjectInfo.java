/*
 * Holds one subject's id and name as plain strings, with getters and setters.
 */
package com.velmerix.mobile.model;

public class SubjectInfo {
	/**
	 * 科目id
	 */
	private String subjectId;
	/**
	 * 科目名称
	 */
	private String subjectName;
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public String getSubjectName() {
		return subjectName;
	}
}
