/*
 * Centred banner that shows text, with an optional top icon. show adds the icon and hides the
 * banner after 2000 ms. showProgress shows text only and stays until the next call. Both share the
 * hide Runnable, and each call first cancels any pending hide.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 居中的图标+文字提示，约 2 秒后自动隐藏；进度提示保留到下一次 show */
public class UIAlertView extends FrameLayout {
	private TextView tv;
	private Runnable hide = new Runnable() {
		public void run() {
			setVisibility(GONE);
		}
	};

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tv = new TextView(context);
		tv.setBackgroundColor(0xcc000000);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(40, 30, 40, 30);
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setVisibility(GONE);
	}

	public void show(int iconRes, int textRes) {
		showProgress(textRes);
		// The icon is set after showProgress because showProgress clears all compound drawables.
		tv.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		// Posted after showProgress, so its removeCallbacks cannot cancel this new timer.
		postDelayed(hide, 2000);
	}

	public void showProgress(int textRes) {
		removeCallbacks(hide);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		tv.setText(textRes);
		setVisibility(VISIBLE);
	}
}
