/*
 * Exposes vote() to page JavaScript. A vote installs a one-shot listener on the WapFragment that
 * reloads the WebView, then opens the login screen.
 */
package net.dravator.main.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.LoginActivity;

/** 网页调用的本地方法（注册名 jsInterface） */
public class JavaScriptInterface {
	private Activity activity;
	private WapFragment fragment;
	private WebView webView;

	public interface VoteListener {
		void userVote();
	}

	public JavaScriptInterface(Activity activity, WapFragment fragment, WebView webView) {
		this.activity = activity;
		this.fragment = fragment;
		this.webView = webView;
	}

	/** 投票需登录：打开登录，回到页面时重新加载 */
	@JavascriptInterface
	public void vote() {
		// The WebView calls this on its own JavaScript thread, not on the main thread.
		fragment.setVoteListener(new VoteListener() {
			@Override
			public void userVote() {
				// The listener clears itself first, so each vote call leads to at most one reload.
				fragment.setVoteListener(null);
				webView.reload();
			}
		});
		LoginActivity.launcher(activity);
	}
}
