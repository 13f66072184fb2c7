package com.telsanix.model;

public class MusicBean {

	private int id;
	private String name;
	private String pName;
	private String time;
	private String math;
	private String url;
	private boolean downloaded;
	private String likes;
	private String dislikes;
	private String category;
	
	private String coverUrl;
	private String extraInfo;
	private String extraData;
	
	public MusicBean() {
		super();
	}
	
	

	public MusicBean(int id, String name, String pName, String time,
			String math, String url, String zan, String cai, String category, String coverUrl, String extraInfo, String extraData) {
		super();
		this.id = id;
		this.dislikes = cai;
		this.likes = zan;
		this.category = category;
		this.name = name;
		this.pName = pName;
		this.time = time;
		this.math = math;
		this.url = url;
		this.coverUrl = coverUrl;
		this.extraInfo = extraInfo;
		this.extraData =extraData;
	}

	


	public String getExtraData() {
		return extraData;
	}



	public void setLikes(String likes) {
		this.likes = likes;
	}



	public String getExtraInfo() {
		return extraInfo;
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

	
	public String getPName() {
		return pName;
	}

	
	public String getTime() {
		return time;
	}

	
	public String getMath() {
		return math;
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



	@Override
	public String toString() {
		return "MusicBean [id=" + id + ", m_name=" + name + ", p_name="
				+ pName + ", time=" + time + ", math=" + math + ", url="
				+ url + ", xiazai=" + downloaded + ", zan=" + likes
				+ ", cai=" + dislikes + ", jixing=" + category + "]";
	}

	
	
}
