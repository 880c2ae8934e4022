/*
 * Envelope of a server reply: code, message and a value whose articlec or categoryd list Gson
 * fills only when that key is present, leaving the other null.
 */
package com.sollevik.ygfzl.bean;

import java.util.ArrayList;

// 服务器返回的数据包
public class ResponseData {
	private String resultcode;
	private String resultmsg;
	private ResultValue resultvalue;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public ResultValue getResultvalue() {
		return resultvalue;
	}

	public static class ResultValue {
		private ArrayList<Articlec> articlec;
		private ArrayList<Categoryd> categoryd;

		public ArrayList<Articlec> getArticlec() {
			return articlec;
		}

		public ArrayList<Categoryd> getCategoryd() {
			return categoryd;
		}
	}
}
