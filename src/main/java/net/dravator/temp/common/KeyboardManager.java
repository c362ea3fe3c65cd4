/*
 * Hides the soft keyboard for a window token. getStance returns a new stateless instance each
 * time.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/** 软键盘 */
public class KeyboardManager {
	public static KeyboardManager getStance() {
		return new KeyboardManager();
	}

	/**
	 * Passes 0 as flags, so the keyboard is hidden whatever way it was shown.
	 */
	public void hidenSoftKeyboard(Context context, IBinder windowToken) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
	}
}
