/*
 * Holds a user id, a name and content; userId can be set but has no getter here, so only name and
 * content can be read back.
 */
package com.telsanix.model;

public class TextTriple {
	private String userId;
	private String  name;
	private String content;
	public String getName() {
		return name;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getContent() {
		return content;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
