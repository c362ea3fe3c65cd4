/*
 * Banner carousel built in code: a full-size ChildViewPager with a single-line title strip along
 * its bottom edge. setData refills the adapter, jumps to the first page and shows its title, and
 * every later page change updates the title. A tap passes the current page index to the click
 * listener. Autoplay starts and stops through LargeSlideControl.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.ShowLinkedModel;

/** 首页轮播图：图片分页、标题、自动播放、点击回调 */
public class HomeTravelView extends FrameLayout {
	private ChildViewPager viewPager;
	private TextView tvTitle;
	private BigImageAdapter<ShowLinkedModel> adapter;
	/**
	 * Copy of the list last passed to setData; it is empty before the first call.
	 */
	private List<Object> alAdvertinfos = new ArrayList<Object>();
	private LargeSlideControl slideControl;
	private LargeSlideControl.CallBackViewPagerOnclickListener clickListener;

	public HomeTravelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ChildViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvTitle = new TextView(context);
		// Black at half alpha, so the image shows through under the title.
		tvTitle.setBackgroundColor(0x80000000);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setSingleLine(true);
		tvTitle.setPadding(12, 8, 12, 8);
		addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		adapter = new BigImageAdapter<ShowLinkedModel>(context);
		slideControl = new LargeSlideControl(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			public void onSingleTouch() {
				// No callback fires while the carousel is empty.
				if (clickListener != null && adapter.getCount() > 0)
					clickListener.callback(viewPager.getCurrentItem());
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setData(List<ShowLinkedModel> list) {
		// list must not be null; it is copied, so later changes to the caller's list do not reach
		// this field.
		alAdvertinfos = new ArrayList<Object>(list);
		adapter.clear();
		adapter.addList(list);
		// The adapter is attached only once; later calls just refill it.
		if (viewPager.getAdapter() == null)
			viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		showTitle(0);
	}

	private void showTitle(int position) {
		ShowLinkedModel model = adapter.getItem(position);
		// A null item, e.g. before any data arrives, shows an empty title.
		tvTitle.setText(model == null ? "" : model.getTitle());
	}

	public List<Object> getAlAdvertinfos() {
		return alAdvertinfos;
	}

	public void setViewPagerOnclickListener(LargeSlideControl.CallBackViewPagerOnclickListener l) {
		clickListener = l;
	}

	public void executeStartPlay() {
		slideControl.startPlay();
	}

	public void executeStopPlay() {
		slideControl.stopPlay();
	}
}
