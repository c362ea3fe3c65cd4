/*
 * Opens the named start activity inside the caller's own package, then finishes the caller so Back
 * does not return to it.
 */
package net.dravator.temp.push;

import android.app.Activity;
import android.content.Intent;

/** 启动页跳转到应用的 StartPageActivity */
public class PushSkipToActivityUtil {
	public static void skipToActivity(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "net.dravator.main.activity.StartPageActivity"));
		activity.finish();
	}
}
