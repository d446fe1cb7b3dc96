/*
 * Groups tids, location samples and app entries for one report. The constructor starts the locate
 * and app lists empty, while tids stays null until setTid is called.
 */
package com.alipay.mobilesecuritysdk.model;

import java.util.ArrayList;
import java.util.List;

public class ReportInfo {
	/**
	 * Null until set, unlike the other two lists.
	 */
	private List<String> tids;
	private List<LocateInfo> locates;
	private List<AppInfo> appinfos;
	
	public ReportInfo() {
		locates = new ArrayList<LocateInfo>();
		appinfos = new ArrayList<AppInfo>();
	}
	
	public List<String> getTid() {
		return tids;
	}
	public void setTid(List<String> tids) {
		this.tids = tids;
	}
	public List<LocateInfo> getLocates() {
		return locates;
	}
	public void setLocates(List<LocateInfo> locates) {
		this.locates = locates;
	}
	public List<AppInfo> getAppinfos() {
		return appinfos;
	}
	public void setAppinfos(List<AppInfo> appinfos) {
		this.appinfos = appinfos;
	}
	
}
