/*
 * Holds one stage as an id, a display name and the list of subjects under it, using the same
 * pattern as GradeInfo.
 */
package com.velmerix.mobile.model;

import java.util.List;

public class StageInfo {
	private String stageId;
	private String stageName;
	/**
	 * The setter keeps the caller's list reference and does not copy it.
	 */
	private List<SubjectInfo>subjects;
	public String getStageId() {
		return stageId;
	}
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public List<SubjectInfo> getSubjects() {
		return subjects;
	}
	public void setSubjects(List<SubjectInfo> subjects) {
		this.subjects = subjects;
	}
}
