// 代替 SlidingMenu 库的 SlidingMenu：FrameLayout 内放内容、左菜单、右菜单，显示一个菜单即打开
package com.ab.view.slidingmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public interface OnOpenedListener { void onOpened(); }
	public interface OnCloseListener { void onClose(); }
	public interface OnClosedListener { void onClosed(); }

	final FrameLayout content, left, right;
	private int mode, touchModeAbove;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		addView(content = new FrameLayout(context));
		addView(left = new FrameLayout(context));
		addView(right = new FrameLayout(context));
		left.setBackgroundColor(Color.WHITE);
		right.setBackgroundColor(Color.WHITE);
		left.setVisibility(GONE);
		right.setVisibility(GONE);
	}

	public void setMode(int mode) { this.mode = mode; }
	public int getMode() { return mode; }
	public void setTouchModeAbove(int i) { touchModeAbove = i; }
	/**
	 * These four setters ignore their argument in this stub, while the SlidingMenu library uses
	 * them for the shadow, menu offset and fade.
	 */
	public void setShadowWidthRes(int resId) {}
	public void setShadowDrawable(int resId) {}
	public void setBehindOffsetRes(int resId) {}
	public void setFadeDegree(float f) {}

	public void setSecondaryMenu(int layoutResID) {
		LayoutInflater.from(getContext()).inflate(layoutResID, right, true);
	}

	public void setOnOpenedListener(OnOpenedListener l) { openedListener = l; }
	public void setOnCloseListener(OnCloseListener l) { closeListener = l; }
	public void setOnClosedListener(OnClosedListener l) { closedListener = l; }

	public boolean isMenuShowing() {
		return left.getVisibility() == VISIBLE || right.getVisibility() == VISIBLE;
	}

	/**
	 * Menus appear at once here, without the library's slide animation.
	 */
	public void showMenu() { open(left, right); }
	public void showSecondaryMenu() { open(right, left); }

	private void open(View show, View hide) {
		hide.setVisibility(GONE);
		show.setVisibility(VISIBLE);
		if (openedListener != null) openedListener.onOpened();
	}

	public void showContent() {
		if (!isMenuShowing()) return;
		left.setVisibility(GONE);
		right.setVisibility(GONE);
		if (closeListener != null) closeListener.onClose();
		if (closedListener != null) closedListener.onClosed();
	}
}
