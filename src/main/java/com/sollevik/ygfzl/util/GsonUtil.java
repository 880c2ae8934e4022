/*
 * Shares one Gson instance; callers cast the returned Object to cls.
 */
package com.sollevik.ygfzl.util;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static Object fromJson(String json, Class<?> cls) {
		return gson.fromJson(json, cls);
	}
}
