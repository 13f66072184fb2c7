package com.telsanix.model;

public class TextTriple {
	private String first;
	private String  second;
	private String third;
	public String getSecond() {
		return second;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getThird() {
		return third;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public void setThird(String third) {
		this.third = third;
	}

}
