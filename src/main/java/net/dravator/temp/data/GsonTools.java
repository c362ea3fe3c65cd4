/*
 * Parses JSON into the given class and returns null on any parse error.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;

/** JSON 解析 */
public class GsonTools {
	public static <T> T getObject(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
