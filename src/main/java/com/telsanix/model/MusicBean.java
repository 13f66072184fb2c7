/*
 * Carries one song's listing data, mostly as strings, so counts such as likes, dislikes and
 * downloads are text, not numbers. The twelve-argument constructor fills every field in one step.
 * The no-argument one leaves strings null and id zero, and afterwards only likes and dislikes can
 * be changed.
 */
package com.telsanix.model;

public class MusicBean {

	private int id;
	private String name;
	private String author;
	private String time;
	private String popularity;
	private String url;
	private boolean downloaded;
	private String likes;
	private String dislikes;
	private String category;
	
	private String coverUrl;
	private String htmlUrl;
	private String downloads;
	
	public MusicBean() {
		super();
	}
	
	

	/**
	 * The zan argument becomes likes and cai becomes dislikes. The argument order differs from the
	 * field order, so callers must follow this parameter list exactly.
	 */
	public MusicBean(int id, String name, String author, String time,
			String popularity, String url, String zan, String cai, String category, String coverUrl, String htmlUrl, String downloads) {
		super();
		this.id = id;
		this.dislikes = cai;
		this.likes = zan;
		this.category = category;
		this.name = name;
		this.author = author;
		this.time = time;
		this.popularity = popularity;
		this.url = url;
		this.coverUrl = coverUrl;
		this.htmlUrl = htmlUrl;
		this.downloads =downloads;
	}

	


	public String getDownloads() {
		return downloads;
	}



	public void setLikes(String likes) {
		this.likes = likes;
	}



	public String getHtmlUrl() {
		return htmlUrl;
	}



	public void setDislikes(String dislikes) {
		this.dislikes = dislikes;
	}



	public String getCoverUrl() {
		return coverUrl;
	}



	public String getUrl() {
		return url;
	}

	public int getId() {
		return id;
	}

	
	public String getName() {
		return name;
	}

	
	public String getAuthor() {
		return author;
	}

	
	public String getTime() {
		return time;
	}

	
	public String getPopularity() {
		return popularity;
	}

	
	public String getLikes() {
		return likes;
	}

	
	public String getDislikes() {
		return dislikes;
	}

	
	public String getCategory() {
		return category;
	}



	/**
	 * Prints the labels written here rather than the field names, and leaves out coverUrl, htmlUrl
	 * and downloads.
	 */
	@Override
	public String toString() {
		return "MusicBean [id=" + id + ", m_name=" + name + ", p_name="
				+ author + ", time=" + time + ", math=" + popularity + ", url="
				+ url + ", xiazai=" + downloaded + ", zan=" + likes
				+ ", cai=" + dislikes + ", jixing=" + category + "]";
	}

	
	
}
