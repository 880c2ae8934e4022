/*
 * One category, filled from JSON by Gson through its field.
 */
package com.sollevik.ygfzl.bean;

// 栏目
public class Articlec {
	private String nname;

	public String getNname() {
		return nname;
	}
}
