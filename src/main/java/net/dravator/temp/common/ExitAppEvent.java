/*
 * Implements press-back-twice-to-exit with a static timestamp of the last press.
 */
package net.dravator.temp.common;

import android.os.SystemClock;

import net.dravator.temp.dialog.ToastView;

/** 两秒内再按一次返回键退出 */
public class ExitAppEvent {
	/**
	 * Starting at -2000 means a first press at uptime 0 or later is never within 2000 ms.
	 */
	private static long lastTime = -2000;

	public static boolean exit() {
		long now = SystemClock.uptimeMillis();
		if (now - lastTime < 2000) {
			// Reset so that the press after an exit starts a fresh pair.
			lastTime = -2000;
			return true;
		}
		lastTime = now;
		ToastView.showToast("再按一次退出");
		return false;
	}
}
