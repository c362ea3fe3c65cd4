package net.dravator.temp.file;

import android.os.Environment;

/** 存储卡 */
public class FileRwUtil {
	/**
	 * True only when external storage is mounted for reading and writing.
	 */
	public static boolean sdcardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
