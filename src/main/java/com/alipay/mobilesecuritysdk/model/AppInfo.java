/*
 * Simple holder for an app's package name and key hash, with a check that both are filled in.
 */
package com.alipay.mobilesecuritysdk.model;

import com.alipay.mobilesecuritysdk.util.StringUtils;

public class AppInfo {
	private String pkeyhash;
	private String pkgName;
	
	public boolean validate() {
		// False if either field is blank; neither value is checked for format.
		return !StringUtils.isBlank(pkgName) && !StringUtils.isBlank(pkeyhash);
	}
	public String getPkgName() {
		return pkgName;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public String getPkeyhash() {
		return pkeyhash;
	}
	public void setPkeyhash(String pkeyhash) {
		this.pkeyhash = pkeyhash;
	}

}
