// 代替中国网事 SDK 的 ImageLoaderUtil：后台线程下载解码，主线程设置图片
package com.chinainternetthings.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoaderUtil {
	public static void displayImage(final ImageView imageView, final String url) {
		if (url == null || url.length() == 0) return;
		new Thread() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					final Bitmap b;
					try (InputStream in = c.getInputStream()) {
						b = BitmapFactory.decodeStream(in);
					}
					if (b != null) imageView.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(b);
						}
					});
				} catch (Exception e) {
					Log.w("ImageLoaderUtil", url, e);
				}
			}
		}.start();
	}
}
