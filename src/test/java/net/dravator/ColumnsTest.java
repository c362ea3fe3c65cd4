/*
 * Robolectric tests of column navigation: TemplateLogic routing by module type, news lists with
 * search, paging and load-more, the advert header carousel, convenience tiles and grid, pager
 * recreation, tabs, a user's own reports and the two launcher screens. Screens are opened through
 * start and open, which keep the latest activity in field a. view, next, list and rows all read
 * from that activity.
 */
package net.dravator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import net.dravator.d0117.R;
import net.dravator.main.activity.*;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.*;
import net.dravator.main.view.CustomAlertView;
import net.dravator.temp.activity.*;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.*;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.zgws.MakeHomeNewsFragment;

import com.chinainternetthings.fragment.XianChangListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 栏目：打开栏目、新闻列表、便民、分页卡片、我的爆料、详情、现场/网事 */
public class ColumnsTest extends TestBase {
	/**
	 * The most recently started activity. Every helper reads views and started intents from it.
	 */
	private Activity a;

	/**
	 * Builds a ShowLinkedModel from JSON, with id and linkedDataId set to the same value.
	 */
	private static ShowLinkedModel column(int id, String type, String title) {
		return GsonTools.getObject("{\"id\":" + id + ",\"linkedDataId\":" + id + ",\"showModuleType\":\"" + type + "\",\"title\":\"" + title + "\"}", ShowLinkedModel.class);
	}

	private Activity start(Class<? extends Activity> c, Intent i) {
		// setup() takes the activity through create, start and resume before idle() runs.
		a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private Activity open(int id, String type) {
		return start(FragmentActivity.class, new Intent().putExtra("data", column(id, type, "栏目")));
	}

	private Intent next() {
		idle();
		// Takes the next started intent off the shadow, so each call sees a new one, or null once
		// none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	private <V extends View> V view(int id) {
		return a.findViewById(id);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private HeaderViewListAdapter list() {
		return (HeaderViewListAdapter) ((ListView) view(R.id.xListView)).getAdapter();
	}

	/**
	 * Counts only the wrapped adapter, so the header and footer rows are left out.
	 */
	private int rows() {
		return list().getWrappedAdapter().getCount();
	}

	@Test
	public void columnOpensItsScreenByModuleType() {
		start(FragmentActivity.class, new Intent());
		// In mode 1 the call starts an activity. In mode 2, below, it returns a fragment whose
		// class is checked.
		TemplateLogic.skipToTemplate(a, column(3080, "10002", "要闻"), 1);
		Intent i = next();
		assertEquals(FragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("要闻", ((ShowLinkedModel) i.getSerializableExtra("data")).getTitle());
		Object[][] opens = { { "17005", SettingActivity.class }, { "11001", NewsDetailActivity.class }, { "11002", NewsContentActivity.class }, { "11003", ShootDetailActivity.class }, { "15001", NewsPageActivity.class } };
		for (Object[] o : opens) {
			TemplateLogic.skipToTemplate(a, column(1, (String) o[0], "t"), 1);
			assertEquals(((Class<?>) o[1]).getName(), next().getComponent().getClassName());
		}
		// Types 11001 and 99 are expected to give a plain Fragment.
		Object[][] pages = { { "10002", TxtNewsFragment.class }, { "15001", NewsPageFragment.class }, { "17001", ConvenienceFragment.class }, { "18002", ConventGridFragment.class }, { "17009", MyBaoliaoFragment.class }, { "11001", Fragment.class }, { "99", Fragment.class } };
		for (Object[] o : pages)
			assertSame(o[1], TemplateLogic.skipToTemplate(a, column(1, (String) o[0], "t"), 2).getClass());
		// Detail routing by moduleType: -1 opens ImageTextActivity, 4 opens NewsContentActivity,
		// and 2 and 9 open NewsDetailActivity.
		Object[][] details = { { 2, NewsDetailActivity.class }, { 4, NewsContentActivity.class }, { -1, ImageTextActivity.class }, { 9, NewsDetailActivity.class } };
		for (Object[] o : details) {
			TemplateLogic.skipToDetail(a, GsonTools.getObject("{\"id\":7,\"moduleType\":" + o[0] + ",\"videoUrl\":\"v.mp4\"}", NewsModel.class));
			assertEquals(((Class<?>) o[1]).getName(), next().getComponent().getClassName());
		}
		// Type 16 is expected to use the video URL itself as the intent data.
		TemplateLogic.skipToDetail(a, GsonTools.getObject("{\"moduleType\":16,\"videoUrl\":\"v.mp4\"}", NewsModel.class));
		assertEquals("v.mp4", next().getDataString());
	}

	@Test
	public void newsListSearchesClearsAndOpensDetail() {
		open(3080, "10002");
		// An empty keyword only shows a toast. The keyword then narrows the list to one video row,
		// and clear brings back all 8.
		assertEquals(8, rows());
		assertEquals(View.VISIBLE, view(R.id.rlSearch).getVisibility());
		view(R.id.searchButton).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.searchName)).setText("视频");
		view(R.id.searchButton).performClick();
		idle();
		assertEquals(1, rows());
		// Position 1, because position 0 is the XListView header container.
		View row = list().getView(1, null, view(R.id.xListView));
		assertEquals(View.VISIBLE, row.findViewById(R.id.videoPlay).getVisibility());
		assertEquals("万人参与", text(row.findViewById(R.id.tvNewssummary)));
		view(R.id.clearButton).performClick();
		idle();
		assertEquals(8, rows());
		((ListView) view(R.id.xListView)).performItemClick(null, 1, 0);
		Intent detail = next();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		start(NewsDetailActivity.class, detail);
		assertEquals("详情", text(view(R.id.tvTitle)));
		assertEquals("要闻：全市经济稳中向好", text(view(R.id.tvNewsTitle)));
	}

	@Test
	public void newsListWithTopHeaderAndPages() {
		open(3002, "10007");
		assertEquals(View.GONE, view(R.id.rlSearch).getVisibility());
		assertEquals(3, rows());
		assertEquals("1/2", text(view(R.id.tvCurrNum)));
		assertEquals("本地：老街改造完工", text(((View) view(R.id.tvCurrNum).getParent()).findViewById(R.id.tvTitle)));
		View pager = view(R.id.viewPager);
		// A DOWN then an UP at the same point counts as a tap on the current page, which opens its
		// news with id 1201.
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("1201", next().getStringExtra("id"));
		// Built directly and placed in left_menu_frame to check a first page of 15 rows that grows
		// to 22 from its footer.
		TxtNewsFragment all = new TxtNewsFragment(false, "", "News/getnewslist", "2");
		start(FragmentActivity.class, new Intent());
		((FragmentActivity) a).getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, all).commit();
		idle();
		assertEquals(15, rows());
		ListView lv = view(R.id.xListView);
		// The last adapter position is the footer box. Its first child is the load-more label,
		// which is expected to be hidden once the second page arrives.
		View more = ((ViewGroup) list().getView(list().getCount() - 1, null, lv)).getChildAt(0);
		more.performClick();
		idle();
		assertEquals(22, rows());
		assertEquals(View.GONE, more.getVisibility());
		((EditText) view(R.id.searchName)).setText("夜");
		// Clearing a typed keyword reloads the first page of 15.
		view(R.id.clearButton).performClick();
		idle();
		assertEquals(15, rows());
	}

	@Test
	public void listWithAdvertPlaysTheTopNewsWhileShown() {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("data", column(3002, "14002", "本地"))).setup();
		a = c.get();
		idle();
		assertEquals(5, rows());
		ViewPager pager = view(R.id.viewPager);
		View head = (View) pager.getParent();
		assertEquals(View.VISIBLE, head.getVisibility());
		assertEquals("本地：老街改造完工", text(head.findViewById(R.id.tvTitle)));
		// Running the main looper for 4 s moves the carousel to the next title. After pause(),
		// another 4 s must leave it on item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("本地：菜市场焕新", text(head.findViewById(R.id.tvTitle)));
		c.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("1202", next().getStringExtra("id"));
		// For column 3003 the header is expected to stay GONE.
		open(3003, "14002");
		assertEquals(View.GONE, ((View) view(R.id.viewPager).getParent()).getVisibility());
	}

	@Test
	public void convenienceTilesOpenColumnsOrOfferDdmap() {
		open(3005, "17001");
		assertEquals(3, rows());
		// Each tile row has a click button. Row 3 opens a column; row 1 first asks in a
		// CustomAlertView dialog, whose left button opens a download link.
		list().getView(3, null, view(R.id.xListView)).findViewById(R.id.ibtnClickActivity).performClick();
		assertEquals("政务公开", next().getStringExtra("title"));
		list().getView(1, null, view(R.id.xListView)).findViewById(R.id.ibtnClickActivity).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CustomAlertView && d.isShowing());
		((TextView) d.findViewById(R.id.leftButton)).performClick();
		assertEquals("https://mobile.ddmap.com/downloadfiles/Garden.apk", next().getDataString());
		open(3006, "18002");
		GridView grid = view(R.id.gridView);
		assertEquals(3, grid.getNumColumns());
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		assertEquals("城市图片", next().getStringExtra("title"));
		grid.performItemClick(null, 0, 0);
		// The grid is expected to show a new dialog rather than reuse the first one.
		assertTrue(ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.leftButton)).performClick();
		assertEquals("https://mobile.ddmap.com/downloadfiles/Garden.apk", next().getDataString());
	}

	@Test
	public void columnPagesComeBackAfterRecreation() {
		ActivityController<NewsPageActivity> c = Robolectric.buildActivity(NewsPageActivity.class, new Intent().putExtra("id", "3090")).setup();
		idle();
		ViewPager pager = c.get().findViewById(R.id.viewPager);
		for (int i = 1; i < 4; i++) {
			pager.setCurrentItem(i);
			idle();
		}
		// recreate() rebuilds the activity from saved state. Pages are then visited from last to
		// first, so each pager fragment is attached before its view is read.
		a = c.recreate().get();
		idle();
		pager = view(R.id.viewPager);
		View[] pages = new View[4];
		for (int i = 3; i >= 0; i--) {
			pager.setCurrentItem(i);
			idle();
			// FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>,
			// which lets the test find each restored page.
			pages[i] = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
		}
		ListView news = pages[0].findViewById(R.id.xListView), tiles = pages[1].findViewById(R.id.xListView);
		assertEquals(8, ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter().getCount());
		assertEquals(View.VISIBLE, pages[0].findViewById(R.id.rlSearch).getVisibility());
		assertEquals(3, ((HeaderViewListAdapter) tiles.getAdapter()).getWrappedAdapter().getCount());
		assertEquals(2, ((GridView) pages[2].findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(base + "about.html", shadowOf((android.webkit.WebView) pages[3].findViewById(R.id.localWebView)).getLastLoadedUrl());
	}

	@Test
	public void columnTabsFollowThePager() {
		start(FragmentActivity.class, new Intent());
		TemplateLogic.skipToTemplate(a, column(3004, "15001", "专题"), 1);
		start(NewsPageActivity.class, next());
		assertEquals("专题", text(view(R.id.tvTitle)));
		// The tab strip's first child holds one view per tab. Selection must follow both tab
		// clicks and pager moves.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) view(R.id.tabTVNavigation)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("图说", text(tabs.getChildAt(2)));
		ViewPager pager = view(R.id.viewPager);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		pager.setCurrentItem(1);
		assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
		assertEquals(TxtNewsFragment.class, ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getClass());
	}

	@Test
	public void myReportsAreTheUsersOwnNews() {
		// A user with id 1 is set before the report list opens.
		UIApplication.application.setUserModel(GsonTools.getObject("{\"id\":1}", UserModel.class));
		open(3080, "17009");
		assertEquals(1, rows());
		assertEquals("爆料：老小区加装电梯", ((NewsModel) list().getItem(1)).getTitle());
	}

	@Test
	public void xianchangOrZgws() {
		// The arguments "0" and "1" each select a title and a content fragment for
		// XwxcOrZgwsActivity.
		Object[][] c = { { "0", "我在现场", XianChangListFragment.class }, { "1", "中国网事", MakeHomeNewsFragment.class } };
		for (Object[] o : c) {
			start(FragmentActivity.class, new Intent());
			XwxcOrZgwsActivity.launcher(a, (String) o[0]);
			start(XwxcOrZgwsActivity.class, next());
			assertEquals(o[1], text(view(R.id.tvTitle)));
			assertSame(o[2], ((XwxcOrZgwsActivity) a).getSupportFragmentManager().findFragmentById(R.id.flcontent).getClass());
		}
		// Back is checked only on the last screen opened.
		view(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
	}
}
