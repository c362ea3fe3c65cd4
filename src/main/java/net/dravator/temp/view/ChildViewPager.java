/*
 * ViewPager for use inside scrolling parents; it keeps its own swipes and reports short taps.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 嵌套在列表/分页中的分页：自己处理滑动，单击回调 */
public class ChildViewPager extends ViewPager {
	private OnSingleTouchListener listener;
	private float downX, downY;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener l) {
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
			// Stops the parent from taking over this gesture, so horizontal swipes stay in the
			// pager.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX) < 10
				&& Math.abs(e.getY() - downY) < 10 && listener != null)
			listener.onSingleTouch();
		// The event is always passed on, so paging still works after a tap. Example: down at (100,
		// 50) and up at (106, 52) is a tap; up at (130, 50) is not.
		return super.onTouchEvent(e);
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
