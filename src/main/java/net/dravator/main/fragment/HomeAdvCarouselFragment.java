/*
 * Builds the home screen: a list whose header is a carousel of banner items, followed by the home
 * entries, plus a guide overlay. initAdapter sets up the header, the list adapter and a custom
 * parser, and onloadData describes a cached request. BindData receives the parsed map, fills the
 * carousel from its IndexFlash entry and the list from IndexList, and then decides whether to show
 * the guide. Carousel playback follows the fragment's pause and resume, and taps on the carousel
 * come back through callback.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dravator.d0117.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HomeListParse;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.temp.view.HomeTravelView;

public class HomeAdvCarouselFragment extends PullViewFragment implements LargeSlideControl.CallBackViewPagerOnclickListener {

	private ListView listView;

	private HomeTravelView travelHeader;
	
	private HomeAdapter homeAdapter;
	
	private FrameLayout homeFrameLayout;
	
	private View headView;

	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.main_adv_layout, null);
	}

	@Override
	public void initView(View view) {
		listView = (ListView) view.findViewById(R.id.mListView);
		homeFrameLayout = (FrameLayout) view.findViewById(R.id.homeFrameLayout);
	}

	@Override
	protected void initAdapter() {
		homeAdapter = new HomeAdapter((FragmentHomeActivity) getActivity());
		// Load-more is turned off, so this list is only ever refreshed as a whole.
		abPullToRefreshView.setLoadMoreEnable(false);
		headView = getActivity().getLayoutInflater().inflate(R.layout.home_head_travel_layout, null);
		travelHeader = (HomeTravelView) headView.findViewById(R.id.home_head_travel);
		
		// A fixed background image is put into the carousel pager before any data arrives, so the
		// header has content. The header still stays hidden until a banner list arrives.
		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(R.drawable.home_big_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		travelHeader.getViewPager().addView(imageView);
		
		travelHeader.setViewPagerOnclickListener(this);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(headView);
		listView.setAdapter(homeAdapter);
		travelHeader.setVisibility(View.GONE);
		
		// The raw JSON is handed to HomeListParse.AdvRotationParse, and the map it returns is what
		// BindData receives.
		requestAction.setIndepenAnalysis(new RequestAction.IndepenAnalysis() {
			
			@Override
			public Object parseData(String jsonResult) {
				return HomeListParse.AdvRotationParse(jsonResult);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void BindData(Object object) {
		Map<String, Object> oMap = (Map<String, Object>) object;
		// A missing or null IndexFlash entry leaves the header hidden, or leaves its earlier items
		// in place.
		if (oMap.containsKey("IndexFlash")) {
			ArrayList<ShowLinkedModel> list = (ArrayList<ShowLinkedModel>) oMap.get("IndexFlash");
			if (list != null) {
				travelHeader.setVisibility(View.VISIBLE);
				travelHeader.setData(list);
			}
		}
		if (oMap.containsKey("IndexList")) {
			// IndexList items replace the list on a refresh and are appended otherwise.
			if (isRefresh) {
				homeAdapter.clear();
			}
			ArrayList<Object> hList = (ArrayList<Object>) oMap.get("IndexList");
			homeAdapter.addList(hList);
			homeAdapter.notifyDataSetChanged();
		}
		
		homeLead();
	}
	
	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", "general/GetIndexStyle");
		para.isIndepenAnalysis = true;
		//缓存读取
		para.isCache = true;
		para.setCacheKey("general/GetIndexStyle");
	}
	
	public void homeLead() {
		// The stored flag is saved the moment the overlay is first shown, so the guide stays
		// hidden on later loads. Any touch on the overlay hides it and consumes the event.
		boolean homeLead = SharedPreferencesDao.getHomeLead(getActivity());
		if (homeLead) {
			homeFrameLayout.setVisibility(View.GONE);
		} else {
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					homeFrameLayout.setVisibility(View.GONE);
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Carousel auto-play is stopped while the fragment is paused and restarted in onResume.
		travelHeader.executeStopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		travelHeader.executeStartPlay();
	}

	@Override
	public void callback(int position) {
		// position indexes the carousel's own item list. Taps are ignored while that list is null
		// or empty.
		List<Object> items = travelHeader.getAlAdvertinfos();
		if (items != null && items.size() > 0) {
			ShowLinkedModel showModel = (ShowLinkedModel) items.get(position);
			TemplateLogic.skipToTemplate(getActivity(), showModel, 1);
		}
	}
	
	
}
