/*
 * Holds one global path string, which stays null until startup code assigns it.
 */
package net.dravator.temp.help;

/** 文件路径（UIApplication.onCreate 设定） */
public class FilePathUtil {
	public static String STARTIMG_PIC_CACHE;
}
