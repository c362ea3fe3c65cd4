// 代替友盟统计 SDK 的 MobclickAgent：只记日志
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void openActivityDurationTrack(boolean track) {
		Log.i("MobclickAgent", "openActivityDurationTrack " + track);
	}

	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "updateOnlineConfig");
	}
}
