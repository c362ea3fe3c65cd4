/*
 * Horizontal strip of text tabs, one per ViewPager page, titled from the adapter's page titles;
 * tapping a tab switches the pager. It registers no listener on the pager, so the owner must
 * forward page changes to onPageSelected.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 可滑动的分页标签栏，一页一个标签 */
public class PagerSlidingTabView extends HorizontalScrollView {
	private LinearLayout tabs;

	public PagerSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setViewPager(final ViewPager pager) {
		// Old tabs are removed first, so calling this again after the adapter changes does not
		// duplicate tabs.
		tabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			// Padding values are in pixels.
			tab.setPadding(24, 16, 24, 16);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabs.addView(tab);
		}
		// Highlights the pager's current page right away, before any page change.
		onPageSelected(pager.getCurrentItem());
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? 0xffd81e06 : 0xff333333);
		}
		// Guards against a position with no tab, for example position 5 when only 3 tabs exist.
		// The scroll brings the tab's left edge to the strip's left.
		if (position < tabs.getChildCount())
			smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
