/*
 * Base screen for a tabbed pager of fragments. onCreate sets the layout, finds the pager, progress
 * bar and tab strip, and attaches an empty fragment adapter. Subclasses then call addData with the
 * fragments and their tab models, which fills the tab adapter and pager adapter and binds the tab
 * strip to the pager. The adapters and the pager therefore exist only after onCreate, so addData
 * and currentPage must not be called earlier.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.view.UITabViewPager;

public class BasePageActivity extends BaseActivity {
	protected ProgressBar proloading = null;
	
	protected UITabViewPager viewPager;
	private TvItemTabAdapter tabAdapter;
	private PagerSlidingTabView tabTVNavigation;
	protected PagerFragmentAdapter pagerFragmentAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.base_news_page_layout);
		super.onCreate(savedInstanceState);
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);
		proloading = (ProgressBar) findViewById(R.id.proloading);
		tabTVNavigation = (PagerSlidingTabView) findViewById(R.id.tabTVNavigation);
		tabAdapter  = new TvItemTabAdapter(this);
		Log.e("basepage", "in base pagefragment init^");
	    pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
	    viewPager.setAdapter(pagerFragmentAdapter);
	}
	private int count=0;
	public void addData(ArrayList<Fragment> fragments, ArrayList<Object> models) {
		if(models!=null){
			// count keeps the size of the last non-null model list; an empty list leaves the tabs
			// untouched.
			if((count=models.size())>0){
				tabAdapter.addTab(models);
			}			
		}
		if(fragments!=null){
			// Titles are taken from the same models list, which is passed through even when it is
			// null.
			pagerFragmentAdapter.setTitel(models);
			pagerFragmentAdapter.setFragments(fragments);
			pagerFragmentAdapter.notifyDataSetChanged();
			tabTVNavigation.setViewPager(viewPager);
			// ViewPager keeps a single page-change listener, so each call with fragments replaces
			// the earlier one; every callback is forwarded so the tab strip follows swipes.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageSelected(int position) {
					tabTVNavigation.onPageSelected(position);
					Log.e("basepage", "in base pagefragment init position:"+position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1,
						int arg2) {
					tabTVNavigation.onPageScrolled(arg0, arg1, arg2);
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
					tabTVNavigation.onPageScrollStateChanged(arg0);
				}
		    	
		    });
			
		}
	}
	
	
	
	public int currentPage(){
		return viewPager.getCurrentItem();
	}
}
