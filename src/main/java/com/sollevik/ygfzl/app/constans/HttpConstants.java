/*
 * Builds the endpoint URLs from a base address that the ygfzl.server system property can override,
 * and the query parameters for the category request and the paged entry request.
 */
package com.sollevik.ygfzl.app.constans;

import com.loopj.android.http.RequestParams;

public class HttpConstants {
	// 服务器地址，默认指向本机
	public static final String SERVER = System.getProperty("ygfzl.server", "http://localhost:18097/");
	// 栏目
	public static final String articlec = SERVER + "articlec";
	// 栏目下的条目，分页
	public static final String categoryd = SERVER + "categoryd";

	public static RequestParams indexpic(String nname) {
		return new RequestParams("KEY", nname);
	}

	public static RequestParams sortsel(String category, String page, String pagesize) {
		return new RequestParams("category", category, "page", page, "pagesize", pagesize);
	}
}
