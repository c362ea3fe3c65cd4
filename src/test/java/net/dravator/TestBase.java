/*
 * Base for the Robolectric tests. It starts the local news server once per JVM on a free port and,
 * before each test, points both of the app's server address settings at it. It also offers helpers
 * that pump the main looper while background work finishes.
 */
package net.dravator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import net.dravator.main.common.HttpParams;
import net.dravator.temp.data.TempHttpParams;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 启动本机新闻服务并让应用指向它 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
	protected static HttpServer server;
	protected static String base;

	@Before
	public void pointAtServer() throws Exception {
		// The static server outlives single tests, so data one test changes is seen by later ones.
		// Port 0 lets the system pick a free port.
		if (server == null) {
			server = NewsServer.start(0);
			base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		TempHttpParams.appConfing[0] = base;
		// The same address without the trailing slash.
		HttpParams.ACTION_CONFIG_INIT = base.substring(0, base.length() - 1);
	}

	/** 运行主线程消息，直到后台任务的回调也都执行完（主线程连续 0.5 秒无事） */
	protected static void idle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 15000;
		// A busy check resets `quiet` to 0. The 15 s deadline ends the wait even if work keeps
		// arriving, without failing the test.
		for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
			main.idle();
			sleep(50);
			quiet = main.isIdle() ? quiet + 1 : 0;
		}
		main.idle();
	}

	/** 运行主线程消息，直到条件成立（最多 15 秒） */
	protected static boolean waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		// Checks once more so the caller gets the final state; false means the 15 s ran out.
		return done.getAsBoolean();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
