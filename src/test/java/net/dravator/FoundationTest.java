/*
 * Robolectric tests of app-wide plumbing: config arrays read from resources, LoadActivity fetching
 * config and starting the splash screen, share and collect logging, UtilsMethod.skipMethod
 * routing, PermissionManager's rationale flow, and toasts from the WeChat callback activity.
 * Several tests change the shared static TempHttpParams.appConfing. Server record counts are
 * compared with their values at the start of the test.
 */
package net.dravator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.sdk.modelbase.BaseResp;

import net.dravator.d0117.wxapi.WXEntryActivity;
import net.dravator.main.common.Appconfig;
import net.dravator.main.common.ConfigNullException;
import net.dravator.temp.activity.LoadActivity;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.PermissionManager;
import net.dravator.temp.help.UtilsMethod;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class FoundationTest extends TestBase {

	@Test
	public void startupConfigComesFromResources() {
		assertEquals("d0117", TempHttpParams.appConfing[14]);
		assertEquals("default", TempHttpParams.appConfing[17]);
		Application app = RuntimeEnvironment.getApplication();
		Resources res = app.getResources();
		// Wraps the app so every string array resource reads as empty, which initConfig must
		// reject with ConfigNullException.
		ContextWrapper empty = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String[] getStringArray(int id) {
						return new String[0];
					}
				};
			}
		};
		assertThrows(ConfigNullException.class, () -> Appconfig.initConfig(empty));
	}

	@Test
	public void loadActivityFetchesServerConfigAndOpensSplash() {
		// Entry 0 is pointed at an unused host so the test can watch it become base once loading
		// completes.
		TempHttpParams.appConfing[0] = "http://unused.invalid/";
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// The splash screen starts at once, while the config update is polled afterwards with
		// waitFor.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("net.dravator.main.activity.StartPageActivity", next.getComponent().getClassName());
		assertTrue(waitFor(() -> base.equals(TempHttpParams.appConfing[0])));
		assertEquals(base + "about.html", TempHttpParams.appConfing[12]);
		// Preferences are stored under the package name, and the saved map must hold a
		// urlInterface key.
		String init = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getAll().toString();
		assertTrue(init, init.contains("urlInterface"));
	}

	@Test
	public void shareAndCollectLogsReachServer() {
		// Counted before and compared after, so records left by other tests do not matter.
		int share = NewsServer.records("Other/SetShare").size();
		Application app = RuntimeEnvironment.getApplication();
		UtilsMethod.submitShareLog(app, "7", "WEIXIN");
		// Three calls are expected to add only 2 records, so repeating the same id and platform is
		// expected to add nothing.
		UtilsMethod.submitShareLog(app, "7", "WEIXIN");
		UtilsMethod.submitShareLog(app, "8", "SINA");
		UtilsMethod.submitCollectLog(app, "9");
		idle();
		assertTrue(waitFor(() -> NewsServer.records("other/setcollection").size() > 0));
		assertEquals(share + 2, NewsServer.records("Other/SetShare").size());
	}

	@Test
	public void skipMethodStartsOpensOrDownloads() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.app");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.other.app";
		info.activityInfo.name = "com.other.app.Main";
		// Registers a launcher activity for the other package so that skipMethod can find and
		// start it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
		UtilsMethod.skipMethod(app, "com.other.app", "");
		assertEquals("com.other.app", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		UtilsMethod.skipMethod(app, app.getPackageName(), "");
		assertEquals("亲,您已经在当前应用中！", ShadowToast.getTextOfLatestToast());
		// A package that is not installed, given a padded URL, must not produce the
		// already-in-this-app toast.
		UtilsMethod.skipMethod(app, "com.missing", " " + base + "app.apk ");
		assertNotEquals("亲,您已经在当前应用中！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void permissionsCheckedAndRequestedWithRationale() {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
		PermissionManager pm = new PermissionManager.Builder(activity).setActivity(activity).setPermissions(perms)
				.setPmsRationaleDigFuncationMemos(new String[]{"拍照", "定位"}).setRequestCodes(new int[]{1, 2}).create();
		assertFalse(pm.havePermissons());
		// Only CAMERA needs a rationale. requestPermissons shows the matching memo in a dialog and
		// requests nothing until the positive button is pressed.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		pm.requestPermissons();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拍照", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(activity).getLastRequestedPermission());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// With CAMERA granted, the next request covers only location and uses its request code, 2.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		pm.requestPermissons();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity.getApplication()).grantPermissions(perms);
		assertTrue(pm.havePermissons());
	}

	@Test
	public void weChatCallbackToastsByResult() {
		String[] expected = {"分享成功", "取消分享", "分享失败"};
		// Each result code is passed in the errcode extra. Success, cancel and auth-denied map in
		// order to the three toasts, and each activity finishes itself.
		int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
		for (int i = 0; i < codes.length; i++) {
			Intent it = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", codes[i]);
			WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, it).setup().get();
			assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("008")));
	}
}
