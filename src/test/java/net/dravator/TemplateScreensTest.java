/*
 * Opens template column screens and checks their lists, grids, search, posting and detail views
 * against the local news server. `open` builds a ShowLinkedModel from JSON with a column id and
 * module type and starts FragmentActivity with it, as the app does. `host` adds a fragment to a
 * bare support FragmentActivity. `start` builds any activity. Each of these sets the `activity`
 * and `root` fields that `view`, `text`, `rows`, `row` and `click` read, so one of them must run
 * first.
 */
package net.dravator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.temp.activity.ImageTextActivity;
import net.dravator.temp.activity.NewsContentActivity;
import net.dravator.temp.activity.ShootDetailActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.fragment.CityFragment;
import net.dravator.temp.fragment.ExposureFragment;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 模板栏目界面：新闻列表、图片列表、九宫格、搜索、说两句、详情 */
public class TemplateScreensTest extends TestBase {
	/**
	 * `activity` is where started intents are read; `root` is the fragment view or the window
	 * decor view that scopes every id lookup.
	 */
	private Activity activity;
	private View root;

	/** 像 TemplateLogic 一样以栏目打开 FragmentActivity */
	private View open(int id, String type) {
		// The JSON carries only id, module type and a fixed title; other model fields are absent.
		ShowLinkedModel m = GsonTools.getObject("{\"linkedDataId\":" + id + ",\"showModuleType\":\"" + type + "\",\"title\":\"栏目\"}", ShowLinkedModel.class);
		return start(FragmentActivity.class, new Intent().putExtra("data", m));
	}

	private View host(Fragment f) {
		android.support.v4.app.FragmentActivity a = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		activity = a;
		idle();
		// Returns the fragment's own view, so lookups stay inside the fragment.
		return root = f.getView();
	}

	private View start(Class<? extends Activity> c, Intent i) {
		activity = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return root = activity.getWindow().getDecorView();
	}

	private View view(int id) {
		return root.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString().trim();
	}

	private int rows() {
		// The ListView wraps its adapter to add header and footer views, so real rows are counted
		// on the wrapped adapter.
		return ((HeaderViewListAdapter) ((ListView) view(R.id.xListView)).getAdapter()).getWrappedAdapter().getCount();
	}

	private NewsModel row(int i) {
		// Skips the one header row before the data: `row(0)` is adapter item 1.
		return (NewsModel) ((HeaderViewListAdapter) ((ListView) view(R.id.xListView)).getAdapter()).getItem(i + 1);
	}

	private Intent click(int id) {
		view(id).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void newsListLoadsPagesUntilAShortPageAndOpensDetail() {
		host(new ExposureFragment("News/getnewslist", "", "2"));
		// The first page holds 15 rows.
		assertEquals(15, rows());
		ListView lv = (ListView) view(R.id.xListView);
		// The load-more footer is the last adapter item; its first child is the button.
		View more = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		idle();
		// The second page adds 7 rows (15 to 22), fewer than a full page, so the button hides.
		assertEquals(22, rows());
		assertEquals(View.GONE, more.getVisibility());
		// List position 1 is `row(0)` after the header; its id is passed as the id extra.
		lv.performItemClick(null, 1, 0);
		assertEquals(row(0).getId() + "", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void emptyColumnShowsNoDataAndOfflineTheNetworkError() {
		// The network is turned off before the fragment loads, so column 0 stays empty and both
		// the no-data view and the network alert show.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		host(new CityFragment("0"));
		assertEquals(0, rows());
		assertEquals(View.VISIBLE, view(R.id.uiNotDataView).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.alertView).getVisibility());
	}

	@Test
	public void pictureListOpensTheChildAlbumPageByPage() {
		open(3008, "19002");
		GridView grid = (GridView) view(R.id.gridView);
		// Column 3008 with this type shows two grid items. Item 0 opens ImageTextActivity, which
		// pages through the album with an n/total counter.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageTextActivity.class.getName(), next.getComponent().getClassName());
		start(ImageTextActivity.class, next);
		assertEquals("春日花展", text(R.id.tvTitle));
		assertEquals("1/2", text(R.id.tvCurrNum));
		assertEquals("郁金香盛开", text(R.id.tvPicTitle));
		((ViewPager) view(R.id.viewPager)).setCurrentItem(1);
		assertEquals("2/2", text(R.id.tvCurrNum));
		assertEquals("樱花大道", text(R.id.tvPicTitle));
	}

	@Test
	public void convenienceGridOpensTheChildColumn() {
		open(3008, "17008");
		GridView grid = (GridView) view(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 opens the second child column, passed as a ShowLinkedModel data extra.
		grid.performItemClick(null, 1, 1);
		ShowLinkedModel m = (ShowLinkedModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
		assertEquals("城市夜景", m.getTitle());
	}

	@Test
	public void searchNeedsAKeywordAndFiltersByIt() {
		open(0, "17002");
		assertEquals(15, rows());
		// Searching with no keyword is refused by toast. The keyword 夜 then narrows the 15 rows to
		// the 2 whose titles contain it.
		click(R.id.btnSearch);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.etSearch)).setText("夜");
		click(R.id.btnSearch);
		assertEquals(2, rows());
		for (int i = 0; i < 2; i++)
			assertTrue(row(i).getTitle().contains("夜"));
	}

	@Test
	public void sayingRefusesEmptyTextAndPostsTextWithPicture() {
		open(3001, "17004");
		// Counts existing posts first because the server keeps records for the whole run; the
		// checks use the new entry at index `before`.
		int before = NewsServer.records("Other/SaySomething").size();
		click(R.id.btnSend);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// The picture button opens the media chooser. The camera result is fed back as an 8x8
		// bitmap in the data extra, which hides the chooser and shows the preview.
		click(R.id.btnPic);
		assertEquals(View.VISIBLE, view(R.id.mediaChoiceView).getVisibility());
		Intent camera = click(R.id.btnCamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals(View.GONE, view(R.id.mediaChoiceView).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.ivPic).getVisibility());
		((EditText) view(R.id.etContent)).setText("路灯坏了");
		click(R.id.btnSend);
		List<Map<String, String>> posts = NewsServer.records("Other/SaySomething");
		assertEquals(before + 1, posts.size());
		Map<String, String> p = posts.get(before);
		// mid is expected to be the column id 3001, and img is expected to carry more than 100
		// characters for the picture. On success the input is cleared.
		assertEquals("3001 路灯坏了", p.get("mid") + " " + p.get("content"));
		assertTrue(p.get("img").length() > 100);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.etContent));
	}

	@Test
	public void newsContentShowsTitleAndBody() {
		// The detail is fetched by the id and action path passed in the extras.
		start(NewsContentActivity.class, new Intent().putExtra("id", "1002").putExtra("action", "News/GetNewsDetail").putExtra("title", "详情"));
		assertEquals("城市书房新增二十家", text(R.id.tvNewsTitle));
		assertEquals("全市城市书房达到一百家。", text(R.id.tvContent));
	}

	@Test
	public void shootDetailShowsThePhotosOfTheTheme() {
		start(ShootDetailActivity.class, new Intent().putExtra("themeId", "3081").putExtra("title", "春日花展"));
		// Theme 3081 is expected to have two photos.
		assertEquals(2, ((GridView) view(R.id.gridView)).getAdapter().getCount());
	}
}
