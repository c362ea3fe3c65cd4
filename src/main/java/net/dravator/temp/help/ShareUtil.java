/*
 * Opens the system share chooser with the app's name and a configured text, sent as plain text.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;

import net.dravator.temp.data.TempHttpParams;

/** 分享本软件 */
public class ShareUtil {
	private final Context context;

	private ShareUtil(Context context) {
		this.context = context;
	}

	/**
	 * Returns a new instance on every call; nothing is cached.
	 */
	public static ShareUtil getStance(Context context) {
		return new ShareUtil(context);
	}

	public void shareSoft() {
		CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, name + " " + TempHttpParams.appConfing[4]);
		context.startActivity(Intent.createChooser(intent, name));
	}
}
