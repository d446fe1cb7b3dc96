/*
 * Holds one grade as an id, a display name and the list of subjects that belong to it, with plain
 * getters and setters.
 */
package com.velmerix.mobile.model;

import java.util.List;

public class GradeInfo {
	private String gradeId;
	private String gradeName;
	/**
	 * The list is stored and returned as given, so callers share the same list instance.
	 */
	private List<SubjectInfo>subjects;
	public void setSubjects(List<SubjectInfo> subjects) {
		this.subjects = subjects;
	}
	public List<SubjectInfo> getSubjects() {
		return subjects;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getGradeId() {
		return gradeId;
	}
	public String getGradeName() {
		return gradeName;
	}
	
}
