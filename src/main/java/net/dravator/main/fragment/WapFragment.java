/*
 * Shows a web page in a BaseLocalWebView, with back, forward and refresh buttons and a
 * loading/error overlay. The URL goes through HttpPostHeader.getUrlWithParams when hasComParam is
 * 1. It is stored with the hide-bottom flag in the arguments Bundle so onCreate can restore both.
 * onCreateView binds the views and installs the web clients; onActivityCreated hides the bottom
 * bar if asked and calls loadUrl. loadingWeb and webViewLoadError switch the overlay between a
 * spinner and tap-to-retry, and a tap on the error overlay calls loadUrl again.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0117.R;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.update.DownLoadApk;
import net.dravator.temp.view.BaseLocalWebView;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapFragment extends BaseFragment implements View.OnClickListener{
	/** 网页控件 */
	private BaseLocalWebView localWebView;
	/** 上一页 */
	private ImageButton ibtnBack;
	/** 下一页 */
	private ImageButton ibtnGo;
	/** 刷新 */
	private ImageButton ibtnRefresh;
	/** 底部 */
	private RelativeLayout rayBottom;

	/** 是否首次加载 */
	private boolean isFirstLoad = true;

	/** 是否隐藏底部控件 */
	private boolean isHideBottom;

	/** 链接地址 */
	private String linkUrl;

	private FrameLayout frameLoadLayout;

	private LinearLayout llLoadingLayout;

	private TextView tvClickLoad;
	
	/** 弹出错误 */
	private UIAlertView alertView;
	
	/**
	 * Optional callback; onResume calls userVote on it every time the fragment resumes.
	 */
	private JavaScriptInterface.VoteListener voteListener;
	
	public void setVoteListener(JavaScriptInterface.VoteListener voteListener) {
		this.voteListener = voteListener;
	}

	public WapFragment() {

	}

	/**
	 * @param linkUrl 连接地址
	 * @param isHide 是否隐藏底部控件
	 * @param hasComParam 是否有公共参数
	 */
	public WapFragment(String linkUrl, boolean isHide, int hasComParam) {
		// Only the value 1 transforms the URL; any other value uses it as given. The Bundle stores
		// the resulting URL, so a restore does not transform it again.
		if (hasComParam == 1) {
			this.linkUrl = HttpPostHeader.getInstance().getUrlWithParams(linkUrl);
		} else {
			this.linkUrl = linkUrl;
		}
		isHideBottom = isHide;
		Bundle args = new Bundle();
		args.putString("linkUrl", this.linkUrl);
		args.putBoolean("isHide", isHide);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只调无参构造，地址与是否隐藏底部从 arguments 取回
		linkUrl = getArguments().getString("linkUrl");
		isHideBottom = getArguments().getBoolean("isHide");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wap_detail_fragment, null);
		initWidget(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isHideBottom) {
			rayBottom.setVisibility(View.GONE);
		}
		loadUrl();
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	public void initWidget(View view) {
		alertView =  (UIAlertView) view.findViewById(R.id.alertView);
		localWebView = (BaseLocalWebView) view.findViewById(R.id.localWebView);
		// The page starts hidden; cancelProgress reveals it.
		localWebView.setVisibility(View.GONE);
		ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);
		rayBottom = (RelativeLayout) view.findViewById(R.id.rlBottomLayout);
		frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) view.findViewById(R.id.llLoadingLayout);

		localWebView
				.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

					@Override
					public void loadState(boolean failed) {
						// On failure the retry overlay is shown; otherwise linkUrl is loaded again
						// through post, which defers the load to the view's message queue instead
						// of running it inside this callback.
						if (failed) {
							webViewLoadError();
						} else {
							localWebView.post(new Runnable() {
								@Override
								public void run() {
									localWebView.loadUrl(linkUrl);
									
								}
							});
						}
					}

					@Override
					public void cancelProgress() {
						// Ends loading: hides the overlay and shows the page.
						frameLoadLayout.setVisibility(View.GONE);
						localWebView.setVisibility(View.VISIBLE);
					}
				});
		// 重写shouldOverrideUrlLoading方法，使点击本站链接后不使用其他的浏览器打开；外站链接交给浏览器，外站网页调不到 jsInterface。
		localWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Stops and clears the failed page, then switches to the retry overlay.
				view.stopLoading();
				view.clearView();
				webViewLoadError();
			} 
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url)) {
					if (url.endsWith("apk")) {
						DownLoadApk.downloadApk(url,getActivity());
					} else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(linkUrl).getHost())) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} else if(!url.startsWith("tel:")) {
						loadingWeb();
						view.loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书校验失败时取消加载
				// Logs the SSL error text under the "DEG" tag.
				Log.v("DEG", error.toString());
			}
		});
		// Exposed to page scripts under the name "jsInterface".
		localWebView.addJavascriptInterface(new JavaScriptInterface(
				getActivity(), this, localWebView),"jsInterface");
	}

	/**
	 * 功能：web地址
	 */
	public void loadUrl() {
		// Without a network connection, the alert and retry overlay are shown instead of loading.
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			localWebView.loadUrl(linkUrl);
		}else{
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}
	}

	/**
	 * 功能：错误加载
	 */
	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		// The click listener is set on every error, so tapping the overlay retries through
		// loadUrl.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // JavaScript is turned off on destroy.
	    localWebView.getSettings().setJavaScriptEnabled(false);
	}

	/**
	 * 功能：正在加载网页
	 */
	public void loadingWeb() {
		// The spinner overlay and the web view are both shown while a page loads.
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	/**
	 * 功能：按钮点击方法
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtnBack) {// 后退
			localWebView.beforePage();
		} else if (v.getId() == R.id.ibtnGo) {// 前进
			localWebView.nextPage();
		} else if (v.getId() == R.id.ibtnRefresh) {// 刷新
			// The spinner is shown before the refresh so its end is signalled through
			// cancelProgress or an error.
			loadingWeb();
			localWebView.refresh();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Lets the listener react each time the page becomes visible again.
		if(voteListener!=null){
			voteListener.userVote();
		}
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
}
