/*
 * Hosts a pager of child fragments under a strip of navigation tabs, and ties the host activity's
 * side menu to the selected page. onCreateView finds the views and calls init, which attaches an
 * empty PagerFragmentAdapter and sets the menu for the first page. The caller later supplies the
 * fragments and tab titles through addData. The navigation count stored there is what the page
 * listener compares against to detect the last page.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.UITabViewPager;

/**
 * 新闻分类
 */
public class BasePageFragment extends BaseFragment{
	private TvItemTabAdapter tabAdapter;//TV顶部分类导航item适配器
	protected PagerFragmentAdapter pagerFragmentAdapter;
	protected UITabViewPager viewPager;
    protected ProgressBar proloading = null;
    private PagerSlidingTabView tabTVNavigation;
    private FragmentHomeActivity homeActivity;
    /**
     * Number of navigation entries from the last addData call with a non-null list. It stays 0
     * until then, so count-1 is -1, no position matches it, and only page 0 changes the menu mode.
     */
    private int count = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_layout, null);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		proloading=(ProgressBar) view.findViewById(R.id.proloading);  
		tabTVNavigation = (PagerSlidingTabView) view.findViewById(R.id.tabTVNavigation);
		init();
		return view;
	}
	
	private void init() {
		tabAdapter = new TvItemTabAdapter(getActivity());
		Log.e("basepage", "in base pagefragment init^");
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerFragmentAdapter);
		// Requires the host activity to be FragmentHomeActivity, or the cast throws
		// ClassCastException. The menu starts with the same settings that the listener applies for
		// page 0.
		homeActivity = (FragmentHomeActivity) getActivity();
		homeActivity.menu.setMode(0);
		homeActivity.menu.setTouchModeAbove(1);
	}
	/**
	 * Expects alArrayList and alNavigation in the same order, one title per page. Pager content is
	 * replaced only when alArrayList is non-null, and the titles are passed even if alNavigation
	 * is null.
	 */
	public void addData(ArrayList<Fragment> alArrayList,ArrayList<Object> alNavigation){
		if (alNavigation!=null) {
			count = alNavigation.size();
			if (count>0) {
				tabAdapter.addTab(alNavigation);
			}
		}
		
		if (alArrayList!=null) {
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(alArrayList);
			pagerFragmentAdapter.notifyDataSetChanged();
			tabTVNavigation.setViewPager(viewPager);
			// Each pager callback is forwarded to the tab strip, so its indicator tracks both
			// swipes and selections.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					tabTVNavigation.onPageSelected(position);
					Log.e("basepage", "in base pagefragment init position:"+position);
					// first page opens the left menu, last page the right one, pages in between disable the menu swipe
					if (position == 0) {
						homeActivity.menu.setMode(0);
						homeActivity.menu.setTouchModeAbove(1);
					} else if(count-1 == position) {
						homeActivity.menu.setMode(1);
						homeActivity.menu.setTouchModeAbove(1);
					}else {
						homeActivity.menu.setTouchModeAbove(2);
					}
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
					tabTVNavigation.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					tabTVNavigation.onPageScrollStateChanged(state);
				}
			});
		}
	}
	/**
	 * Zero-based index of the page now shown by the pager.
	 */
	public int currentPage(){
		return viewPager.getCurrentItem();
	}
}
