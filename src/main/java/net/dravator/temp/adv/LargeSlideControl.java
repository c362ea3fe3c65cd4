/*
 * Drives a ViewPager carousel from a Handler on the main looper. startPlay schedules a message
 * 4000 ms ahead. Each message moves to the next page, wrapping around, and schedules the next one,
 * until stopPlay removes the pending message.
 */
package net.dravator.temp.adv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/** 轮播计时：播放时每 4 秒翻到下一页 */
public class LargeSlideControl extends Handler {
	private ViewPager viewPager;

	public LargeSlideControl(ViewPager viewPager) {
		// Uses the main looper so that handleMessage can change the ViewPager from any caller
		// thread.
		super(Looper.getMainLooper());
		this.viewPager = viewPager;
	}

	public void startPlay() {
		// Clears any pending tick first, so repeated calls keep a single chain and do not speed up
		// the turning.
		stopPlay();
		sendEmptyMessageDelayed(0, 4000);
	}

	public void stopPlay() {
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message msg) {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null && adapter.getCount() > 1)
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
		// Reschedules even when no page moved, so the loop keeps going until stopPlay.
		sendEmptyMessageDelayed(0, 4000);
	}

	public interface CallBackViewPagerOnclickListener {
		void callback(int position);
	}
}
