package com.telsanix.model;

import java.util.List;

public class PlaylistBean {

	private String id;
	private String path;
	private String name;
	private String author;
	private String cover;
	private List<TextTriple> songs;
	private String time;
	
	
	
	public String getPath() {
		return path;
	}
	public void setSongs(List songs) {
		this.songs = songs;
	}
	public void setPath(String path) {
		this.path = path;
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
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}

	public List<TextTriple> getSongs() {
		return songs;
	}
	public void setTime(String time){
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	
}
