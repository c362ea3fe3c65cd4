/*
 * Stores the push-accept switch as one boolean in private shared preferences.
 */
package net.dravator.temp.push;

import android.content.Context;
import android.content.SharedPreferences;

/** 是否接收推送（默认接收） */
public class PushAcceptMsg {
	private SharedPreferences sp(Context context) {
		return context.getSharedPreferences("temp_push", Context.MODE_PRIVATE);
	}

	public boolean isAcceptMsg(Context context) {
		// Returns true when the key has never been written.
		return sp(context).getBoolean("accept", true);
	}

	public void pushAccept(Context context, boolean accept) {
		// commit writes synchronously, before this method returns.
		sp(context).edit().putBoolean("accept", accept).commit();
	}
}
