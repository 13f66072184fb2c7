/*
 * Groups an entry's id, song id, name, content, date and total, all as strings, with a list of
 * TextTriple replies; every field stays null until its setter runs.
 */
package com.telsanix.model;

import java.util.List;

public class PlaylistBean {

	private String id;
	private String songId;
	private String name;
	private String content;
	private String date;
	private List<TextTriple> replies;
	private String total;
	
	
	
	public String getSongId() {
		return songId;
	}
	/**
	 * Takes a raw List and stores it in the typed field unchecked, so a non-TextTriple element
	 * only fails when a caller of getReplies reads it as one.
	 */
	public void setReplies(List replies) {
		this.replies = replies;
	}
	public void setSongId(String songId) {
		this.songId = songId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public List<TextTriple> getReplies() {
		return replies;
	}
	public void setTotal(String total){
		this.total = total;
	}
	public String getTotal() {
		return total;
	}
	
}
