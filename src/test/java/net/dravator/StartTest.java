/*
 * Covers the launch path. The splash screen loads column and start-image data from the local
 * server, then after three seconds hands off to the start-image screen or straight to home, and
 * the start image can be saved to external storage. `after3s` advances the main looper three
 * seconds and checks that the activity finished and started the expected screen. `save` taps
 * download and waits up to 15 s for the given toast. The side-template test changes a static
 * template setting and restores it in finally, so later tests run with the left/right template.
 */
package net.dravator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.HomeActivity;
import net.dravator.main.activity.StartImgActivity;
import net.dravator.main.activity.StartPageActivity;
import net.dravator.main.common.Appconfig;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.FilePathUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends TestBase {
	private static void after3s(Activity a, Class<?> next) {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(a.isFinishing());
		assertEquals(next.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static void save(Activity a, String toast) {
		a.findViewById(R.id.ibtnDownload).performClick();
		assertTrue(waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void splashLoadsColumnsAndStartImageWhichIsSavedThenHome() {
		StartPageActivity s = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		// Waits for the asynchronous load. The server is expected to supply nine home columns.
		assertTrue(waitFor(() -> UIApplication.application.getParam("startImg") != null));
		assertEquals(9, ((List<?>) UIApplication.application.getParam("homeItems")).size());
		after3s(s, StartImgActivity.class);
		StartImgActivity img = Robolectric.buildActivity(StartImgActivity.class).setup().get();
		assertNotNull(((ImageView) img.findViewById(R.id.ivStartImg)).getDrawable());
		// The first save fails because external storage is not mounted. After mounting, the save
		// succeeds. Deleting the cached image file makes the third save fail.
		save(img, "下载失败,存储卡不存在");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		save(img, "保存成功");
		new File(FilePathUtil.STARTIMG_PIC_CACHE).delete();
		save(img, "保存失败");
		after3s(img, FragmentHomeActivity.class);
	}

	@Test
	public void splashWithoutStartImageDropsCacheAndOpensHome() throws Exception {
		// An empty cached start image plus a server address on port 1, where the test expects no
		// reply, means no start image arrives. The cache file is therefore removed and the splash
		// goes straight home. `pointAtServer` resets this address before the next test.
		new FileOutputStream(FilePathUtil.STARTIMG_PIC_CACHE).close();
		TempHttpParams.appConfing[0] = "http://127.0.0.1:1/";
		StartPageActivity s = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		assertTrue(waitFor(() -> !new File(FilePathUtil.STARTIMG_PIC_CACHE).exists()));
		after3s(s, FragmentHomeActivity.class);
	}

	@Test
	public void sideTemplateHomeOpensColumnsThroughTemplateLogic() {
		try {
			Appconfig.homeTemplate = Appconfig.AppHomeTemplate.TEMPLATESIDE;
			after3s(Robolectric.buildActivity(StartImgActivity.class).setup().get(), HomeActivity.class);
			HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
			idle();
			ListView lv = (ListView) h.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame).getView();
			assertEquals(9, lv.getCount());
			// List position 1 is expected to be the 要闻 column, started in FragmentActivity with
			// its model as the data extra.
			lv.performItemClick(null, 1, 0);
			Intent column = shadowOf(h).getNextStartedActivity();
			assertEquals(FragmentActivity.class.getName(), column.getComponent().getClassName());
			assertEquals("要闻", ((ShowLinkedModel) column.getSerializableExtra("data")).getTitle());
		} finally {
			Appconfig.homeTemplate = Appconfig.AppHomeTemplate.TEMPLATELEFTRIGHT;
		}
	}
}
