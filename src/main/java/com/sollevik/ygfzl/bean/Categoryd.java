/*
 * One list entry, filled from JSON by Gson field reflection; keys missing from the JSON leave
 * their fields null.
 */
package com.sollevik.ygfzl.bean;

// 栏目下的条目
public class Categoryd {
	private String id;
	private String title;
	private String describe;
	private String img;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public String getImg() {
		return img;
	}
}
