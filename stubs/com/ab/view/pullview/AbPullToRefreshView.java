// 代替 andbase 库的 AbPullToRefreshView：子列表在顶部下拉触发刷新，在底部上拉触发加载更多
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener { void onHeaderRefresh(AbPullToRefreshView view); }
	public interface OnFooterLoadListener { void onFooterLoad(AbPullToRefreshView view); }

	private boolean pullRefresh = true, loadMore = true;
	private OnHeaderRefreshListener header;
	private OnFooterLoadListener footer;
	private float downY;
	private int state;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setPullRefreshEnable(boolean enable) { pullRefresh = enable; }
	public void setLoadMoreEnable(boolean enable) { loadMore = enable; }
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) { header = l; }
	public void setOnFooterLoadListener(OnFooterLoadListener l) { footer = l; }
	public void onHeaderRefreshFinish() { state = 0; }
	public void onFooterLoadFinish() { state = 0; }

	// 1 下拉刷新，2 上拉加载，0 不处理
	private int drag(MotionEvent e, float min) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
		if (state != 0 || e.getActionMasked() != MotionEvent.ACTION_MOVE) return 0;
		float dy = e.getY() - downY;
		View content = getChildAt(0);
		if (dy >= min && pullRefresh && header != null && (content == null || !content.canScrollVertically(-1))) return 1;
		if (-dy >= min && loadMore && footer != null && (content == null || !content.canScrollVertically(1))) return 2;
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return drag(e, ViewConfiguration.get(getContext()).getScaledTouchSlop()) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int pull = drag(e, 60 * getResources().getDisplayMetrics().density);
		if (pull != 0) state = pull;
		if (pull == 1) header.onHeaderRefresh(this);
		else if (pull == 2) footer.onFooterLoad(this);
		return true;
	}
}
