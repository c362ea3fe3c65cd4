/*
 * Only logs, at info level, whether push messages are accepted, reading that setting from
 * PushAcceptMsg.
 */
package net.dravator.temp.push;

import android.content.Context;
import android.util.Log;

/** 个推初始化：推送服务未集成，只记录开关状态 */
public class GexinSdkInit {
	public static void geXinSdkinit(Context context) {
		Log.i("GexinSdkInit", "push " + (new PushAcceptMsg().isAcceptMsg(context) ? "on" : "off"));
	}
}
