/*
 * Private key/value store whose file is named after the package. Each getInstance call makes a new
 * wrapper.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/** 通用键值存储（以包名为文件名） */
public class SharedPreferencesBase {
	private final SharedPreferences sp;

	private SharedPreferencesBase(Context context) {
		sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static SharedPreferencesBase getInstance(Context context) {
		return new SharedPreferencesBase(context);
	}

	public void saveParams(String key, String value) {
		// commit writes to disk synchronously before returning.
		sp.edit().putString(key, value).commit();
	}
}
