package net.dravator.temp.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.temp.dialog.ToastView;

/** 调用系统播放器播放视频 */
public class VideoPlayerHelper {
	/**
	 * The third parameter is ignored. A null or empty url only shows a toast.
	 */
	public static void palyVideo(String url, Activity activity, Object unused) {
		if (TextUtils.isEmpty(url))
			ToastView.showToast("视频地址无效");
		else
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
	}
}
