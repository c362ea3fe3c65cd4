/*
 * Base screen that wires a shared title bar, back handling and a swipe-right-to-close gesture, and
 * starts screens with a slide animation. Subclasses call setContentView, then super.onCreate, then
 * initView. showLeftButton and the title setters need initView first. The back key and the left
 * button both go through overridable methods that end in finishactivity.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.d0117.R;

/** 界面基类：标题栏、返回键、右滑关闭 */
public class BaseActivity extends FragmentActivity {
	protected RelativeLayout rlTitleLayout;
	protected ImageButton btnBack, btnRight;
	protected TextView tvTitle;

	/**
	 * Views missing from the layout come back null, and later title calls on them would fail.
	 */
	public void initView() {
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
	}

	/**
	 * tvBack is looked up here, so the layout needs that id as well.
	 */
	public void showLeftButton(String title, int bgRes) {
		btnBack.setBackgroundResource(bgRes);
		btnBack.setVisibility(View.VISIBLE);
		findViewById(R.id.tvBack).setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickLeft();
			}
		});
		tvTitle.setText(title);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setTitleBackgroundColor(int color) {
		rlTitleLayout.setBackgroundColor(color);
	}

	/**
	 * Returns true after closing; subclasses override it to change the left button's behaviour.
	 */
	public boolean onClickLeft() {
		finishactivity(this);
		return true;
	}

	/**
	 * Replaces the default back handling; subclasses override it to intercept the back key.
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		finishactivity(this);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return onKeyBack(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	/** 向右滑动关闭界面 */
	public void initGestureEvent(View view, final Activity activity) {
		final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Example: a fling from x 100 to x 250 moves 150 px right, which passes the 120
				// threshold. With vx 800 against vy 200 it counts as horizontal, so the screen
				// closes. e1 can be null, hence the check.
				if (e1 != null && e2.getX() - e1.getX() > 120 && Math.abs(vx) > Math.abs(vy)) {
					finishactivity(activity);
					return true;
				}
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				detector.onTouchEvent(e);
				// Returning false leaves the touch to the view's own handling; the detector only
				// watches.
				return false;
			}
		});
	}

	public void finishactivity(Activity activity) {
		activity.finish();
		// Called after finish so it replaces the exit animation.
		activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
	}

	public static void launcher(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null)
			intent.putExtras(bundle);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. Only
		// an Activity can apply the transition.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (context instanceof Activity)
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
}
