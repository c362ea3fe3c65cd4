/*
 * Watches vertical drags on a view and reports the drag direction and changes in title-bar
 * visibility.
 */
package net.dravator.temp.view;

import android.view.MotionEvent;
import android.view.View;

/** 根据滑动方向显示/隐藏标题栏 */
public class TitleBarAnimView {
	private boolean showTitle = true;
	private float lastY;
	private ScrollOrientationListener orientationListener;

	public void setTitleView(View v, final TitleBarAnimListener listener) {
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN)
					lastY = e.getY();
				else if (e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - lastY) > 30) {
					boolean up = e.getY() < lastY;
					lastY = e.getY();
					if (orientationListener != null)
						orientationListener.onScroll(up);
					// Example: with the bar shown, a move from y 500 to 460 gives up = true, hides
					// the bar and fires onShow(false); a later downward move of more than 30 px
					// shows it again.
					if (showTitle == up) {
						showTitle = !up;
						if (listener != null)
							listener.onShow(showTitle);
					}
				}
				// Returning false lets the view still handle the touch for its own scrolling.
				return false;
			}
		});
	}

	public void setScrollOrientationListener(ScrollOrientationListener l) {
		orientationListener = l;
	}

	public boolean isShowTitleBar() {
		return showTitle;
	}

	public interface TitleBarAnimListener {
		void onShow(boolean show);
	}

	public interface ScrollOrientationListener {
		void onScroll(boolean up);
	}
}
