/*
 * Sends a custom analytics event whose label is the label followed by the id, for example "news_"
 * and "12" giving "news_12".
 */
package net.dravator.temp.common;

import android.content.Context;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/** 行为统计 */
public class BeHaviorUtils {
	public static void customEventStatistics(Context context, String id, String eventCode, String label) {
		AnalyticsAgent.onEvent(context, eventCode, label + id);
	}
}
