/*
 * Asks the server for the latest version and offers a download dialog when it is newer than the
 * installed one. Manual checks report failures and up-to-date results with toasts; automatic
 * checks stay silent in both cases.
 */
package net.dravator.temp.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;

/** 版本更新检查 */
public class UpdateApkVerUtil {
	public void autoUpdateVerCheck(Activity activity) {
		check(activity, false);
	}

	public void clickUpdateVerCheck(Activity activity) {
		check(activity, true);
	}

	private void check(final Activity activity, final boolean click) {
		final BaseAction action = new BaseAction(activity) {
			@Override
			protected void doInbackground() {
				try {
					// Posts with no parameters; any network or parse error leaves data null.
					setData(JsonParser.parseString(HttpPostHeader.getInstance().doPost(new ArrayList<>(),
							TempHttpParams.appConfing[0] + "Other/GetVersion")).getAsJsonObject().getAsJsonObject("data"));
				} catch (Exception e) {
				}
			}
		};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				JsonObject ver = (JsonObject) action.getData();
				if (ver == null && click)
					ToastView.showToast("检查更新失败");
				// Skips the dialog once the activity is finishing, since a dialog cannot be shown
				// on a window that is going away.
				if (ver == null || activity.isFinishing())
					return;
				// Example: server 12 and installed 11 shows the dialog; an equal or lower server
				// code shows a toast, and only for a manual check.
				if (ver.get("versionCode").getAsInt() > PackageUtil.getPackageInfo().versionCode) {
					final String url = ver.get("url").getAsString();
					new AlertDialog.Builder(activity).setTitle("发现新版本 " + ver.get("versionName").getAsString())
							.setPositiveButton("下载", (d, w) -> DownLoadApk.downloadApk(url, activity))
							.setNegativeButton("取消", null).show();
				} else if (click)
					ToastView.showToast("已是最新版本");
			}
		});
		action.execute(true);
	}
}
