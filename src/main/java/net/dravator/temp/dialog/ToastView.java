package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

/** 提示 */
public class ToastView {
	/**
	 * Uses the application context, so it works without an activity but only after UIApplication
	 * has started.
	 */
	public static void showToast(String text) {
		Toast.makeText(UIApplication.application, text, Toast.LENGTH_SHORT).show();
	}
}
