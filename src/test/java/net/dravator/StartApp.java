/*
 * Walks the app from LoadActivity through at most five screens against the local news server,
 * printing each screen's visible text and images for a person to read. Each round drains the main
 * looper, advances it three seconds so timed hand-offs fire, drains again, prints the view tree,
 * then builds whatever activity the screen started. The walk stops when a screen starts nothing.
 */
package net.dravator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import net.dravator.temp.activity.LoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** README 的启动命令：本机新闻服务 + Robolectric 宿主，从启动页走到首页，打印每屏所见 */
public class StartApp extends TestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		System.out.println("news server: " + base);
		Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
		for (int i = 0; i < 5 && screen != null; i++) {
			idle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			idle();
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			Intent next = shadowOf(screen).getNextStartedActivity();
			screen = next == null ? null : Robolectric.buildActivity(
					(Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		}
	}

	/**
	 * Returns at hidden views, so their children are skipped too. Otherwise it prints non-empty
	 * text, marks bitmap images, and recurses depth-first through groups.
	 */
	private static void print(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("   " + ((TextView) v).getText());
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) System.out.println("   [图片]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
