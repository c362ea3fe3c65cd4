/*
 * Robolectric tests of FragmentHomeActivity: the sliding left and right menus, title updates, user
 * display across the lifecycle, menu and back key handling with location cleanup, the three home
 * styles, and hiding the title bar on scroll. The helpers open the activity and reach the current
 * main fragment, a menu frame's view, or the HomeAdapter behind a header-wrapped list.
 * defaultAndCombinationHomeStyles restores the global homeStyle in a finally block.
 */
package net.dravator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.StartPageActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.main.common.Appconfig;
import net.dravator.main.fragment.*;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.view.HomeTravelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends TestBase {
	private FragmentHomeActivity open() {
		FragmentHomeActivity a = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
		idle();
		return a;
	}

	private static Object current(FragmentHomeActivity a) {
		// The fragment that UIMainFragmentView is currently showing.
		return ((UIMainFragmentView) a.findViewById(R.id.mainFragmentView)).getCurrentFragment();
	}

	private static View menu(FragmentHomeActivity a, int frame) {
		return a.getSupportFragmentManager().findFragmentById(frame).getView();
	}

	private static HomeAdapter rows(View v, int list) {
		// Unwraps the HeaderViewListAdapter so counts and positions leave out the header and
		// footer rows.
		return (HomeAdapter) ((HeaderViewListAdapter) ((ListView) v.findViewById(list)).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void homeColumnThenLeftMenuPickShowsColumn() {
		Robolectric.buildActivity(StartPageActivity.class).setup();
		idle();
		FragmentHomeActivity a = open();
		TextView title = (TextView) a.findViewById(R.id.homeTitle);
		assertEquals("新闻客户端", title.getText().toString());
		assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(current(a) instanceof HomeAdvCarouselFragment);
		ListView left = (ListView) menu(a, R.id.left_menu_frame);
		assertEquals(9, left.getCount());
		final List<String> titles = new ArrayList<String>();
		// Records each title change. Picking row 1 is expected to set a spaced form first, then
		// the plain title.
		title.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int i, int j, int k) {}
			public void onTextChanged(CharSequence s, int i, int j, int k) {}
			public void afterTextChanged(Editable s) { titles.add(s.toString()); }
		});
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.menu.isMenuShowing());
		// Row 1 of the left menu closes the menu and swaps in a TxtNewsFragment.
		left.performItemClick(null, 1, 0);
		assertFalse(a.menu.isMenuShowing());
		assertTrue(current(a) instanceof TxtNewsFragment);
		assertEquals("[要 闻, 要闻]", titles.toString());
	}

	@Test
	public void rightMenuShowsUserAndOpensLoginAndSettings() {
		ActivityController<FragmentHomeActivity> c = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
		FragmentHomeActivity a = c.get();
		idle();
		View right = menu(a, R.id.right_menu_frame);
		TextView name = (TextView) right.findViewById(R.id.tvUserName);
		assertEquals("未登录", name.getText().toString());
		a.findViewById(R.id.btnRight).performClick();
		assertTrue(a.menu.isMenuShowing());
		right.findViewById(R.id.btnLogin).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("net.dravator.temp.activity.LoginActivity", r.intent.getComponent().getClassName());
		UIApplication.application.setUserModel(new UserModel(1, "test", "", "", 1));
		// Simulates LoginActivity returning result code 1 with userId 1. The menu then shows the
		// user model set just before.
		shadowOf(a).receiveResult(r.intent, 1, new Intent().putExtra("userId", 1));
		assertEquals("test", name.getText().toString());
		right.findViewById(R.id.btnSetting).performClick();
		assertEquals("net.dravator.main.activity.SettingActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A user cleared while the activity is stopped must show as not logged in again after
		// restart and resume.
		c.pause().stop();
		UIApplication.application.setUserModel(null);
		c.restart().start().resume();
		assertEquals("未登录", name.getText().toString());
	}

	@Test
	public void menuKeyBackTwiceExitsAndLevel2UserIsCleared() {
		// Granting location before setup lets the activity register exactly one location listener,
		// which must be gone after destroy.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ActivityController<FragmentHomeActivity> c = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
		FragmentHomeActivity a = c.get();
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		SharedPreferencesDao.saveUserId(a, 2);
		// A level-2 user, id 2, is stored in preferences and in memory, and destroy is expected to
		// clear both.
		UIApplication.application.setUserModel(new UserModel(2, "guest", "", "", 2));
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(a.menu.isMenuShowing());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only closes the open menu and is consumed. The second shows a
		// press-again toast, and the third finishes the activity.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(a.menu.isMenuShowing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
		c.destroy();
		assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
		assertNull(UIApplication.application.getUserModel());
		assertEquals(0, SharedPreferencesDao.getUserId(a));
	}

	@Test
	public void advRotationHomeShowsCarouselGroupedListAndLeadOnce() {
		FragmentHomeActivity a = open();
		View v = ((HomeAdvCarouselFragment) current(a)).getView();
		HomeTravelView travel = (HomeTravelView) a.findViewById(R.id.home_head_travel);
		assertEquals(View.VISIBLE, travel.getVisibility());
		assertEquals(3, travel.getAlAdvertinfos().size());
		HomeAdapter ha = rows(v, R.id.mListView);
		assertEquals(3, ha.getCount());
		View news = ha.getView(0, null, null);
		TextView title = news.findViewById(R.id.tvNewsTxtOne);
		assertEquals("市政府发布年度惠民实事", title.getText().toString());
		// Rebinding the same convertView three times, then one layout pass, must leave no
		// global-layout listener on the title, so rebinding does not pile up listeners.
		for (int i = 0; i < 3; i++)
			ha.getView(0, news, null);
		title.getViewTreeObserver().dispatchOnGlobalLayout();
		// ReflectionHelpers reads the observer's private listener list so it can be counted.
		Object layoutListeners = ReflectionHelpers.getField(title.getViewTreeObserver(), "mOnGlobalLayoutListeners");
		assertEquals(0, (int) ReflectionHelpers.callInstanceMethod(layoutListeners, "size"));
		assertEquals(View.VISIBLE, news.findViewById(R.id.videoPlayThree).getVisibility());
		assertEquals("科技创新大会召开", ((TextView) ha.getView(1, null, null).findViewById(R.id.tvBigAdvertTxtNewsTitle)).getText().toString());
		// Clicking row 2 is expected to open the sliding menu.
		ha.getView(2, null, null).performClick();
		assertTrue(a.menu.isMenuShowing());
		assertEquals(View.VISIBLE, v.findViewById(R.id.homeFrameLayout).getVisibility());
		// With the base URL on port 1 of localhost, the next home screen's carousel frame hides
		// while the list still shows 3 rows.
		TempHttpParams.appConfing[0] = "http://127.0.0.1:1/";
		v = ((HomeAdvCarouselFragment) current(open())).getView();
		assertEquals(View.GONE, v.findViewById(R.id.homeFrameLayout).getVisibility());
		assertEquals(3, rows(v, R.id.mListView).getCount());
	}

	@Test
	public void defaultAndCombinationHomeStyles() {
		try {
			// DEFAULT style shows a HomeFragment. COMBINATION, after the splash activity runs,
			// shows a NewsPageFragment pager.
			Appconfig.homeStyle = Appconfig.HomeStyle.DEFAULT;
			assertEquals(3, rows(((HomeFragment) current(open())).getView(), R.id.xListView).getCount());
			Appconfig.homeStyle = Appconfig.HomeStyle.COMBINATION;
			Robolectric.buildActivity(StartPageActivity.class).setup();
			idle();
			FragmentHomeActivity a = open();
			ViewPager pager = (ViewPager) ((NewsPageFragment) current(a)).getView().findViewById(R.id.viewPager);
			assertEquals(3, pager.getAdapter().getCount());
			// Menu mode is expected to follow the page: 1 on the last page and 0 on the first.
			pager.setCurrentItem(2);
			assertEquals(1, a.menu.getMode());
			pager.setCurrentItem(0);
			assertEquals(0, a.menu.getMode());
		} finally {
			Appconfig.homeStyle = Appconfig.HomeStyle.ADVROTATION;
		}
	}

	@Test
	public void titleBarFollowsScrollDirection() {
		FragmentHomeActivity a = open();
		View list = new View(a);
		final List<String> seen = new ArrayList<String>();
		// A bare View stands in for the scrolling list, and both callbacks log into seen.
		a.setTitleView(list, show -> seen.add("show " + show));
		a.setScrollOrientationListener(up -> seen.add("up " + up));
		// Dragging from y 500 up to 400 reports up true and hides the title bar. While the bar is
		// hidden, setTitle leaves the text unchanged.
		drag(list, 500, 400);
		a.setTitle("隐藏时不换");
		assertEquals("新闻客户端", ((TextView) a.findViewById(R.id.homeTitle)).getText().toString());
		// Dragging back down reports up false and shows the bar again, and setTitle then takes
		// effect.
		drag(list, 400, 500);
		a.setTitle("要闻");
		assertEquals("要闻", ((TextView) a.findViewById(R.id.homeTitle)).getText().toString());
		assertEquals("[up true, show false, up false, show true]", seen.toString());
	}

	/**
	 * One DOWN followed by one MOVE, both with the same timestamps, is all that direction
	 * detection is given.
	 */
	private static void drag(View v, float from, float to) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, from, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
	}
}
