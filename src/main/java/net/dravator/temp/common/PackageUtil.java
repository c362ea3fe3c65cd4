/*
 * Reads this app's PackageInfo through the application context and returns null if the lookup
 * fails.
 */
package net.dravator.temp.common;

import android.content.pm.PackageInfo;

import net.dravator.temp.application.UIApplication;

/** 本应用包信息 */
public class PackageUtil {
	public static PackageInfo getPackageInfo() {
		try {
			return UIApplication.application.getPackageManager().getPackageInfo(UIApplication.application.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
