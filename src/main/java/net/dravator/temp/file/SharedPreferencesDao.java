/*
 * Stores the logged-in user's fields and the home guide flag in a private "temp_user" preferences
 * file. Every save uses commit, which writes synchronously before returning. Getters return 0,
 * null or false when a key is missing. UIApplication reads these values at startup to rebuild the
 * user.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/** 用户信息与首页引导的本地存储 */
public class SharedPreferencesDao {
	private static SharedPreferences sp(Context c) {
		return c.getSharedPreferences("temp_user", Context.MODE_PRIVATE);
	}

	private static void remove(Context c, String key) {
		sp(c).edit().remove(key).commit();
	}

	public static void saveUserId(Context c, int v) { sp(c).edit().putInt("userId", v).commit(); }
	/**
	 * 0 means no stored user; UIApplication and the password form rely on this default.
	 */
	public static int getUserId(Context c) { return sp(c).getInt("userId", 0); }
	public static void removeUserId(Context c) { remove(c, "userId"); }
	public static void saveUserName(Context c, String v) { sp(c).edit().putString("userName", v).commit(); }
	public static String getUserName(Context c) { return sp(c).getString("userName", null); }
	public static void removeUserName(Context c) { remove(c, "userName"); }
	public static void saveUserEmail(Context c, String v) { sp(c).edit().putString("userEmail", v).commit(); }
	public static String getUserEmail(Context c) { return sp(c).getString("userEmail", null); }
	public static void removeUserEmail(Context c) { remove(c, "userEmail"); }
	public static void saveUserPhone(Context c, String v) { sp(c).edit().putString("userPhone", v).commit(); }
	public static String getUserPhone(Context c) { return sp(c).getString("userPhone", null); }
	public static void removeUserPhone(Context c) { remove(c, "userPhone"); }
	public static void saveUserLevel(Context c, int v) { sp(c).edit().putInt("userLevel", v).commit(); }
	public static int getUserLevel(Context c) { return sp(c).getInt("userLevel", 0); }
	public static void removeUserLevel(Context c) { remove(c, "userLevel"); }
	public static void saveHomeLead(Context c, boolean v) { sp(c).edit().putBoolean("homeLead", v).commit(); }
	/**
	 * False until saved, so a fresh install reads as not yet shown.
	 */
	public static boolean getHomeLead(Context c) { return sp(c).getBoolean("homeLead", false); }
}
