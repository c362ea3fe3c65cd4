/*
 * WebView with JavaScript on that reports page completion and refresh outcomes through one
 * listener set by its owner.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dravator.temp.application.UIApplication;

/** 本地网页控件：前进、后退、刷新与加载进度 */
public class BaseLocalWebView extends WebView {
	private WebViewLoadProgressLisenter lisenter;

	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only full progress is reported; the values before 100 are ignored.
				if (progress == 100 && lisenter != null)
					lisenter.cancelProgress();
			}
		});
	}

	public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter l) {
		lisenter = l;
	}

	public void beforePage() {
		// Does nothing when the history has no earlier page.
		if (canGoBack())
			goBack();
	}

	public void nextPage() {
		if (canGoForward())
			goForward();
	}

	/** 无网络时报失败，未加载过页面时请求重新加载 */
	public void refresh() {
		// Network state is checked first, so an offline refresh never calls reload. getUrl is null
		// until a page has been loaded.
		if (!UIApplication.application.isHasNetWork())
			lisenter.loadState(true);
		else if (getUrl() == null)
			lisenter.loadState(false);
		else
			reload();
	}

	public interface WebViewLoadProgressLisenter {
		/** failed 为 true 表示加载失败，false 表示需要重新加载 */
		void loadState(boolean failed);

		void cancelProgress();
	}
}
