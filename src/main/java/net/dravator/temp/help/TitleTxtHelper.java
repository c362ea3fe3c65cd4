/*
 * Example: "AB" becomes "A B"; null and strings of any other length come back unchanged.
 */
package net.dravator.temp.help;

/** 两字标题中间加空格 */
public class TitleTxtHelper {
	public static String title(String title) {
		return title != null && title.length() == 2 ? title.charAt(0) + " " + title.charAt(1) : title;
	}
}
