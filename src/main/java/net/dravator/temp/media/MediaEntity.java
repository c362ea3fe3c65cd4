/*
 * Plain holder; GetSysMedia fills filePath and thumbnail and leaves type at 0.
 */
package net.dravator.temp.media;

import android.graphics.Bitmap;

/** 选取的媒体文件 */
public class MediaEntity {
	public String filePath;
	public int type;
	public Bitmap thumbnail;
}
