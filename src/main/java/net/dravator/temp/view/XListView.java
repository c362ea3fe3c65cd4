/*
 * ListView with one header container, a footer that loads more on tap or on scroll to the end, and
 * pull-down refresh read from raw touches. The refreshing and loading flags block repeat
 * callbacks. The listener must call stopRefresh after onRefresh and showLoadMore after onLoadMore,
 * or no further request fires.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** 列表：唯一的头部容器（附加头部）、顶部下拉刷新、底部加载更多 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private LinearLayout head;
	private View xHead;
	private TextView foot;
	private IXListViewListener listener;
	private float downY;
	private boolean refreshing, loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		head = new LinearLayout(context);
		head.setOrientation(LinearLayout.VERTICAL);
		// The header takes adapter position 0, so the first data row is position 1.
		addHeaderView(head, null, false);
		LinearLayout footBox = new LinearLayout(context);
		foot = new TextView(context);
		foot.setText("加载更多");
		foot.setGravity(Gravity.CENTER);
		foot.setPadding(0, 24, 0, 24);
		foot.setVisibility(GONE);
		foot.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		footBox.addView(foot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footBox, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	/** 把 view 放进头部容器，show 为 false 时先隐藏 */
	public void addXHeadView(View view, boolean show) {
		// Only the last view added is kept for showHeadView, though every added view stays in the
		// container.
		xHead = view;
		view.setVisibility(show ? VISIBLE : GONE);
		head.addView(view);
	}

	public void showHeadView() {
		if (xHead != null)
			xHead.setVisibility(VISIBLE);
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void showLoadMore(boolean show) {
		loading = false;
		foot.setText("加载更多");
		foot.setVisibility(show ? VISIBLE : GONE);
	}

	private void loadMore() {
		// A hidden footer means there is no next page, so scrolling to the end requests nothing.
		if (!loading && foot.getVisibility() == VISIBLE && listener != null) {
			loading = true;
			foot.setText("加载中…");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Refresh fires on release when the finger ends more than 120 px below the press and the
		// first row is visible. For example, down at 100 and up at 250 gives 150, which triggers
		// it.
		if (e.getAction() == MotionEvent.ACTION_DOWN)
			downY = e.getY();
		else if (e.getAction() == MotionEvent.ACTION_UP && e.getY() - downY > 120 && getFirstVisiblePosition() == 0
				&& !refreshing && listener != null) {
			refreshing = true;
			listener.onRefresh();
		}
		return super.onTouchEvent(e);
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		// getCount() includes the footer, so this holds only once the footer row is on screen.
		if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
			loadMore();
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
