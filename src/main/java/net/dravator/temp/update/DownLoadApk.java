/*
 * Queues a URL with the system DownloadManager and falls back to opening it with a view intent if
 * queuing throws.
 */
package net.dravator.temp.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.dravator.temp.dialog.ToastView;

/** 系统下载器下载，失败时交给浏览器 */
public class DownLoadApk {
	public static void downloadApk(String url, Context context) {
		try {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			// Keeps the notification visible during the download and after it completes.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			ToastView.showToast("开始下载");
		} catch (Exception e) {
			// NEW_TASK lets a Context that is not an activity start the fallback.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
