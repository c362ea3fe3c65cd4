/*
 * Drives the settings, login, password-change, feedback, guide and in-app web screens under
 * Robolectric against the local news server that TestBase starts. It asserts on view text,
 * visibility, toasts and the intents each tap starts. `open` sets up an activity. `click` taps a
 * view, drains the main looper with `idle` so server callbacks land, then returns the next started
 * intent. `submit` fills the two input fields these screens share and taps submit. Login state is
 * set by writing the user id and user model into SharedPreferencesDao and UIApplication before a
 * screen opens.
 */
package net.dravator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d0117.R;
import net.dravator.main.activity.SettingActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.activity.*;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.push.PushAcceptMsg;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends TestBase {
	/**
	 * `setup` runs create, start and resume, so the returned activity is already showing.
	 */
	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The message assertions compare against the first child of the alertView group. That child
	 * must be a TextView or the cast throws.
	 */
	static String alert(Activity a) {
		return ((TextView) ((ViewGroup) a.findViewById(R.id.alertView)).getChildAt(0)).getText().toString();
	}

	/**
	 * `getNextStartedActivity` removes the intent it returns, so each call sees only what later
	 * taps started. It gives null when nothing started, so callers that chain `getAction` or
	 * `getComponent` rely on the tap starting an activity. `idle` runs first so intents started
	 * from server callbacks are also seen.
	 */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Throws NullPointerException if the tap started no activity.
	 */
	static String opens(Activity a, int id) {
		return click(a, id).getComponent().getClassName();
	}

	/**
	 * Login, password change and feedback all use the ids etFirst, etSecond and btnSubmit, so one
	 * helper serves all three; any started intent is dropped.
	 */
	static void submit(Activity a, String first, String second) {
		((EditText) a.findViewById(R.id.etFirst)).setText(first);
		((EditText) a.findViewById(R.id.etSecond)).setText(second);
		click(a, R.id.btnSubmit);
	}

	@Test
	public void settingsShowsVersionAndCacheAndOpensScreens() {
		SettingActivity a = open(SettingActivity.class, null);
		idle();
		assertEquals("V 1.0", text(a, R.id.tvAppVer));
		// With no user saved, the name row shows the login label and the exit button is hidden.
		assertEquals(a.getString(R.string.login_label), text(a, R.id.tvUserName));
		assertEquals(View.GONE, a.findViewById(R.id.ibtnExitUser).getVisibility());
		assertTrue(text(a, R.id.tvCacheSize).endsWith("MB"));
		// The first clear empties the cache and reports success. The second finds nothing to
		// clear, so the alert text changes.
		click(a, R.id.itbnClearCache);
		assertEquals("0.00M", text(a, R.id.tvCacheSize));
		assertEquals(a.getString(R.string.clear_cache_success), alert(a));
		click(a, R.id.itbnClearCache);
		assertEquals(a.getString(R.string.no_need_clear_cache), alert(a));

		// After the push toggle is tapped, PushAcceptMsg reports messages as not accepted.
		click(a, R.id.ibtnPush);
		assertFalse(new PushAcceptMsg().isAcceptMsg(a));
		assertEquals(Intent.ACTION_CHOOSER, click(a, R.id.itbnShare).getAction());
		// The first update check shows a dialog. Raising the installed versionCode to 2 makes the
		// next check toast that the app is already current.
		click(a, R.id.itbnUpdateVer);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionCode = 2;
		click(a, R.id.itbnUpdateVer);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// Login is started for a result with request code 1, so it is read from the for-result
		// queue instead of through `click`.
		a.findViewById(R.id.itbnLogin).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
		assertEquals(SuggessActivity.class.getName(), opens(a, R.id.itbnSuggess));
		Intent about = click(a, R.id.itbnAbout);
		assertEquals(WapDetailActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("http://api.newsapp.example/about.html", about.getStringExtra("linkUrl"));
		// The guide is opened with the skipTag extra, which the guide test shows makes the last
		// page return instead of opening home.
		assertEquals("skipTag", click(a, R.id.itbnYinDao).getStringExtra("skipTag"));
	}

	@Test
	public void loggedInChangesPasswordAndLogsOut() {
		// A saved user id plus a user model make the settings screen treat the user as logged in,
		// so the name row offers a password reset.
		SharedPreferencesDao.saveUserId(UIApplication.application, 1);
		UIApplication.application.setUserModel(new UserModel(1, "test", "", "", 1));
		SettingActivity a = open(SettingActivity.class, null);
		assertEquals(a.getString(R.string.reset_pwd), text(a, R.id.tvUserName));
		assertEquals(UpdatePasswordActivity.class.getName(), opens(a, R.id.itbnLogin));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvExitUser).getVisibility());
		// Exit first asks for confirmation. Only btnExitOk clears the model and resets the stored
		// id to 0, after which the screen falls back to the logged-out layout.
		click(a, R.id.ibtnExitUser);
		click(a, R.id.btnExitOk);
		assertNull(UIApplication.application.getUserModel());
		assertEquals(0, SharedPreferencesDao.getUserId(a));
		assertEquals(View.GONE, a.findViewById(R.id.ibtnExitUser).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tvExitUser).getVisibility());
		assertEquals(a.getString(R.string.login_label), text(a, R.id.tvUserName));
	}

	@Test
	public void loginRefusesEmptyAndWrongThenReturnsUser() {
		LoginActivity a = open(LoginActivity.class, null);
		// An empty password is refused by toast before anything is sent.
		submit(a, "test", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		// A wrong password only toasts; the screen stays open.
		submit(a, "test", "bad");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// User test with password 123456 succeeds. The activity finishes with result code 1 and
		// the userName extra, and the user model and saved id 1 are set.
		submit(a, "test", "123456");
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("test", shadowOf(a).getResultIntent().getStringExtra("userName"));
		assertEquals("test", UIApplication.application.getUserModel().getUserName());
		assertEquals(1, SharedPreferencesDao.getUserId(a));
		// Starting from the application context rather than an activity needs
		// FLAG_ACTIVITY_NEW_TASK, which the mask check confirms.
		LoginActivity.launcher(UIApplication.application);
		Intent fromApp = shadowOf(UIApplication.application).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void passwordAndFeedbackPostToServer() {
		SharedPreferencesDao.saveUserId(UIApplication.application, 2);
		UpdatePasswordActivity p = open(UpdatePasswordActivity.class, null);
		// An empty old password is refused locally.
		submit(p, "", "x");
		assertEquals("请输入原密码和新密码", ShadowToast.getTextOfLatestToast());
		// A wrong old password is rejected with its own toast.
		submit(p, "bad", "x");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		submit(p, "guest", "guest2");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
		// Changes the password back because the server lives for the whole test run, so later
		// tests see guest again.
		submit(open(UpdatePasswordActivity.class, null), "guest2", "guest");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		SuggessActivity s = open(SuggessActivity.class, null);
		// Empty feedback content is refused.
		submit(s, "", "x");
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		// The feedback goes to Other/Suggest. `NewsServer.records` reads back what the server
		// received, and only the content field is checked.
		submit(s, "很好", "13800000000");
		assertTrue(s.isFinishing());
		assertEquals("很好", NewsServer.records("Other/Suggest").get(0).get("content"));
	}

	@Test
	public void guideLastPageReturnsToSettingsOrOpensHome() {
		// Runs once with skipTag (as opened from settings) and once without it. On the last page
		// (index 2) the start button shows and finishes the guide, but only the untagged run opens
		// FragmentHomeActivity.
		for (String tag : new String[] { "skipTag", null }) {
			NoviceGuideActivity g = open(NoviceGuideActivity.class, new Intent().putExtra("skipTag", tag));
			((ViewPager) g.findViewById(R.id.viewPager)).setCurrentItem(2);
			assertEquals(View.VISIBLE, g.findViewById(R.id.btnStart).getVisibility());
			Intent home = click(g, R.id.btnStart);
			assertTrue(g.isFinishing());
			// `home` can be null in the tagged run; the null check keeps the comparison from
			// throwing.
			assertEquals(tag == null, home != null && home.getComponent().getClassName().endsWith("FragmentHomeActivity"));
		}
	}

	@Test
	public void webPageLoadsFailsReloadsAndVotes() {
		// Keeps the controller so pause and resume can be driven later in the test.
		ActivityController<WapDetailActivity> c = Robolectric.buildActivity(WapDetailActivity.class,
				new Intent().putExtra("linkUrl", base + "a.html")).setup();
		WapDetailActivity a = c.get();
		WebView w = a.findViewById(R.id.localWebView);
		// With no user saved, the page URL gets appId=117 and an empty userId appended.
		assertEquals(base + "a.html?appId=117&userId=", shadowOf(w).getLastLoadedUrl());
		// A host-lookup error makes the tap-to-reload view appear.
		shadowOf(w).getWebViewClient().onReceivedError(w, WebViewClient.ERROR_HOST_LOOKUP, "", "");
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvClickLoad).getVisibility());
		// Tapping the load frame shows the loading layout again.
		click(a, R.id.frameLoadLayout);
		assertEquals(View.VISIBLE, a.findViewById(R.id.llLoadingLayout).getVisibility());
		// An .apk link starts a download (toast) instead of loading.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, base + "app.apk");
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		// A link on another host leaves the WebView as an intent whose data is the URL. A link
		// under the server base loads in place.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://other.example/x.html");
		assertEquals("http://other.example/x.html", shadowOf(a).getNextStartedActivity().getDataString());
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, base + "b.html");
		assertEquals(base + "b.html", shadowOf(w).getLastLoadedUrl());
		((JavaScriptInterface) shadowOf(w).getJavascriptInterface("jsInterface")).vote();
		c.pause().resume();
		assertEquals(1, shadowOf(w).getReloadInvocations());
		// With no active network, tapping reload shows the network-error alert instead of loading.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(a, R.id.frameLoadLayout);
		assertEquals(a.getString(R.string.network_error), alert(a));
	}
}
