/*
 * News list with a carousel of the column's top news above it. onActivityCreated inflates a header
 * holding a pager and a title and adds it to the list. A NewsModelAction then fetches five top
 * items for the same mid into the pager adapter. Page changes update the title, and a single tap
 * opens the current item's detail through Reflection. onResume starts the turning and onPause
 * stops it.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.view.ChildViewPager;

/** 广告、列表：栏目头条轮播在新闻列表上方，界面可见时播放 */
public class ListWithAdvFragment extends NewsListFragment {
	private BigImageAdapter<NewsModel> advAdapter;
	private LargeSlideControl slideControl;
	private NewsModelAction advAction;

	public ListWithAdvFragment() {}
	public ListWithAdvFragment(String mid) { super("News/getnewslist", mid, ""); }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View head = LayoutInflater.from(getActivity()).inflate(R.layout.advert_page_layout, null);
		final TextView tvTitle = (TextView) head.findViewById(R.id.tvTitle);
		final ChildViewPager viewPager = (ChildViewPager) head.findViewById(R.id.viewPager);
		advAdapter = new BigImageAdapter<NewsModel>(getActivity());
		viewPager.setAdapter(advAdapter);
		// The timer turns the same pager that the adapter fills; it is started and stopped by
		// onResume and onPause.
		slideControl = new LargeSlideControl(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvTitle.setText(advAdapter.getItem(position).getTitle());
			}
		});
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			public void onSingleTouch() {
				// Opens the item showing at tap time.
				Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", getActivity(), advAdapter.getItem(viewPager.getCurrentItem()));
			}
		});
		// Added to the list already made by the parent's onActivityCreated, so it must come after
		// the super call.
		listView.addXHeadView(head, false);
		advAction = new NewsModelAction(getActivity());
		advAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			public void onPostExecute() {
				ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) advAction.getData();
				if (alNews != null) {
					advAdapter.addList(alNews);
					tvTitle.setText(alNews.get(0).getTitle());
					// The header is shown only after news arrives, so the list has no empty
					// carousel.
					listView.showHeadView();
				}
			}
		});
		HashMap<String, Object> postValue = new HashMap<String, Object>();
		postValue.put("action", "News/getTopNewslist");
		// Asks for up to 5 items for the carousel, apart from the 15-item list pages.
		postValue.put("pageSize", "5");
		postValue.put("mid", mid);
		advAction.setRequestParams(postValue);
		advAction.execute(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs on the first resume, after onActivityCreated, so slideControl is already set.
		slideControl.startPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		slideControl.stopPlay();
	}
}
