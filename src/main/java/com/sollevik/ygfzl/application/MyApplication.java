/*
 * Keeps the application context in a static field set in onCreate, and checks for an active,
 * connected network.
 */
package com.sollevik.ygfzl.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

public class MyApplication extends Application {
	private static Context context;// 全局Context

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		// Null until the application's onCreate has run.
		return context;
	}

	// 是否有网络
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
	}
}
