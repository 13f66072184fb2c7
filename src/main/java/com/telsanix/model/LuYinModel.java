/*
 * Describes one recording by id, file path, name, duration text and author, using plain accessors
 * with no validation.
 */
package com.telsanix.model;

public class LuYinModel {
	private long id;
	private String path;
	private String name;
	private String duration;//时长
	private String author;
	public String getAuthor() {
		return author;
	}
	public void setId(long id){
		this.id=id;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public long getId() {
		return id;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDuration() {
		return duration;
	}
	/**
	 * Places the same marker string before and after every value, including the first and last,
	 * and a null field prints as null.
	 */
	@Override
	public String toString() {
		return "LuYinModel [id=<xia&,&zai>" + id + "<xia&,&zai> path=<xia&,&zai>"
				+ path + "<xia&,&zai>name=<xia&,&zai>" + name + "<xia&,&zai>shichang=<xia&,&zai>"
				+ duration + "<xia&,&zai>author=<xia&,&zai>" + author + "<xia&,&zai>]";
	}
	
}
