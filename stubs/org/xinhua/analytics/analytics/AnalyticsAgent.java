// 代替新华统计 SDK 的 AnalyticsAgent：只记日志
package org.xinhua.analytics.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
	private static void log(String s) {
		Log.i("AnalyticsAgent", s);
	}

	public static void setAppID(Context c, String id) { log("setAppID " + id); }
	public static void setAppKey(Context c, String key) { log("setAppKey " + key); }
	public static void setAppStoreID(Context c, String id) { log("setAppStoreID " + id); }
	public static void startWithAppKey(Context c) { log("startWithAppKey"); }
	public static void setPageMode(boolean b) { log("setPageMode " + b); }
	public static void setDebugMode(boolean b) { log("setDebugMode " + b); }
	public static void onPageStart(Context c, String page) { log("onPageStart " + page); }
	public static void onPageEnd(Context c, String page) { log("onPageEnd " + page); }
	public static void onResume(Context c) { log("onResume " + c); }
	public static void onPause(Context c) { log("onPause " + c); }
	public static void setUserId(Context c, String id) { log("setUserId " + id); }
	public static void setUserName(Context c, String name) { log("setUserName " + name); }
	public static void onEvent(Context c, String eventId, String label) { log("onEvent " + eventId + " " + label); }
}
