/*
 * Mutable id and content pair whose fields start as empty strings; the setters return this, so
 * calls can be chained.
 */
package com.velmerix.mobile.vip.listener;

public class VipMessage {
	private String id = "";
	private String content = "";

	public String getId() {
		return id;
	}

	public VipMessage setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public VipMessage setContent(String content) {
		this.content = content;
		return this;
	}

}
