/*
 * Passes only a string holding exactly one strict JSON value with nothing after it; skipValue
 * reads that value, and any parse error, null input or trailing text gives false.
 */
package com.sollevik.ygfzl.util;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

// 严格校验json格式，空串、纯文本、残缺的json都不通过
public class JsonValidator {
	public boolean validate(String json) {
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setStrictness(Strictness.STRICT);
			reader.skipValue();
			return reader.peek() == JsonToken.END_DOCUMENT;
		} catch (Exception e) {
			return false;
		}
	}
}
