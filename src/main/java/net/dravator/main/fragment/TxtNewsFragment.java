/*
 * Shows a pull-to-refresh news list for one column, optionally topped by a swipeable carousel of
 * headline images and, for two column ids, a keyword search bar. The four-argument constructor
 * writes its settings into the arguments Bundle, and onCreate reads them back. onCreateView binds
 * the views. onActivityCreated builds the carousel header, the list adapter and the two
 * NewsModelAction listeners, then calls startRefresh. With a carousel, onLoadData fetches the top
 * news first, and that listener then calls requsetNewsList; without one, onLoadData requests the
 * list directly. Both paths share isRefresh from BaseFragment, which decides whether results
 * replace or extend the list.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.help.ViewConstansPointUtil;
import net.dravator.temp.view.ChildViewPager;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 功能：纯新闻列表
 */
public class TxtNewsFragment extends BaseFragment{
	/** 新闻列表适配器 */
	private NewsModleAdapter newsModleAdapter;
	
	/** 新闻列表数据获取 */
	private NewsModelAction newsModelAction;
	
	/**是否有广告头部*/
	private boolean hasAdvert;
	
	/**
	 * Column id, sent as "mid" in both the carousel and list requests, and compared with two fixed
	 * ids to decide whether the search bar is shown.
	 */
	private String mid;
	
	/**新闻列表请求的 action*/
	private String action;
	
	/**子栏目点击时过滤使用的moduleType*/
	private String showModuleType;
	
	/**搜索框*/
	private EditText searchName;
	
	/**搜索按钮*/
	private TextView searchButton;
	
	/**清空键*/
	private ImageView clearButton;
	
	/**搜索布局*/
	private RelativeLayout rlSearch;
	
	public TxtNewsFragment() {
	}
	
	/**
	 * 
	 * @param hasAdvert  是否有广告(子头部)
	 * @param mid 栏目id
	 * @param action 新闻列表请求的 action
	 * @param showModuleType 栏目类型
	 */
	public TxtNewsFragment(boolean hasAdvert, String mid, String action,String showModuleType){
		// The fields are set for immediate use and also copied into the arguments Bundle; because
		// onCreate overwrites them from that Bundle, a fragment recreated through the no-arg
		// constructor keeps the same column settings.
		this.mid = mid;
		this.hasAdvert = hasAdvert;
		this.action = action;
		this.showModuleType = showModuleType;
		Bundle args = new Bundle();
		args.putBoolean("hasAdvert", hasAdvert);
		args.putString("mid", mid);
		args.putString("action", action);
		args.putString("showModuleType", showModuleType);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只调无参构造，栏目参数从 arguments 取回
		hasAdvert = getArguments().getBoolean("hasAdvert");
		mid = getArguments().getString("mid");
		action = getArguments().getString("action");
		showModuleType = getArguments().getString("showModuleType");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.advert_news_page_layout, null);
		// Kept so that onActivityCreated can inflate the carousel header later.
		this.inflater = inflater;
		// Base-class setup; the listeners below rely on the listView and uiNotDataView fields used
		// by this fragment.
		super.initXListView(view);
		super.initNotDataView(view);
		
		rlSearch = (RelativeLayout) view.findViewById(R.id.rlSearch);
		searchName = (EditText) view.findViewById(R.id.searchName);
		searchButton = (TextView) view.findViewById(R.id.searchButton);
		clearButton = (ImageView) view.findViewById(R.id.clearButton);
		
		return view;
	}
	
	/**
	 * Reports whether the point (x, y) falls inside the carousel pager, by delegating to
	 * ViewConstansPointUtil; viewPager is only assigned when hasAdvert is true.
	 */
	public boolean constans(int x,int y){
		return ViewConstansPointUtil.checkViewConstansPoint(viewPager, x, y);
	}
	
	private LayoutInflater inflater;
	
	/**当前广告头部浏览的位置*/
	private int topcurrentindex = 0;
	
	/**轮播头部分页控件*/
	private ChildViewPager viewPager;
	
	/**大图适配器*/
	private BigImageAdapter<NewsModel> imageAdapter;
	
	/**大图新闻列表获取类*/
	private NewsModelAction advertNewsAction;
	
	/**当前查看的图新闻位置与总共的新闻数*/
	private TextView tvCurrNum;
	
	/**当前新闻的标题*/
	private TextView tvTitle;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The carousel header is added before any data arrives, with its counter and title hidden
		// until setShowNum fills them.
		if(hasAdvert){
			View view = inflater.inflate(R.layout.advert_page_layout, null);
			tvCurrNum = (TextView) view.findViewById(R.id.tvCurrNum);
			tvCurrNum.setVisibility(View.INVISIBLE);
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setVisibility(View.INVISIBLE);
			viewPager = (ChildViewPager) view.findViewById(R.id.viewPager);
			
			imageAdapter = new BigImageAdapter<NewsModel>(getActivity());
			viewPager.setAdapter(imageAdapter);
			listView.addXHeadView(view, false);
			
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					setShowNum(position);
					topcurrentindex = position;
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			
			viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener(){
				@Override
				public void onSingleTouch() {
					// Opens the page last reported by onPageSelected, calling skipToDetail on
					// TemplateLogic by reflection; a null item is skipped.
					NewsModel news = imageAdapter.getItem(topcurrentindex);
					if(news != null)
						Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic","skipToDetail", TxtNewsFragment.this.getActivity(), news);
				}
			});
			
			advertNewsAction = new NewsModelAction(getActivity());
			advertNewsAction.setTaskListener(new BaseAction.TaskListener(){
				@Override
				public void onPreExecute() {
				}
	
				@SuppressWarnings("unchecked")
				@Override
				public void onPostExecute() {
					// The carousel content is replaced only when a non-empty list arrives,
					// otherwise the old items stay. requsetNewsList is called in every case, so
					// the main list always loads after the carousel request finishes.
					Object data = advertNewsAction.getData();
					if(data != null){
						ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) data;
						if(alNews != null && alNews.size() > 0){
							imageAdapter.clear();
							imageAdapter.addList(alNews);
							listView.showHeadView();
							setShowNum(0);
						}
					}
					requsetNewsList();
				}
			});
		}

		// Rows use news_txt_item_layout, and the adapter is given view ids together with NewsModel
		// field names to bind.
		newsModleAdapter = new NewsModleAdapter(
				getActivity(), R.layout.news_txt_item_layout,
				new int[] {R.id.ivNewsImg, R.id.tvNewsTxt,R.id.videoPlay,R.id.tvNewssummary},
				NewsModel.class,
				new String[] {"imgUrl","title","description"
				});
		setAdater(newsModleAdapter);
		
		//新闻联网获取
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener(){
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// stopRefresh and hiding the empty view run for every result. On a refresh the
				// adapter is cleared before adding, so page one replaces the list; otherwise
				// results are appended. The load-more footer follows hasNextPage for the received
				// count.
				Object data = newsModelAction.getData();
				stopRefresh();
				uiNotDataView.gone();
				if (data != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) data;
					if (alNews != null && alNews.size() > 0) {
						if(isRefresh){
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
				} else {
					// With no data, a refresh empties the list and load-more is hidden; the empty
					// view appears only on a refresh, without a carousel, and when hasData returns
					// true.
					if(isRefresh){
						newsModleAdapter.clear();
					}
					showLoadMore(false);
					if (!hasAdvert && isRefresh&&hasData(newsModleAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		// Called after both actions and their listeners are configured.
		startRefresh();
		
		//栏目 3080 与 3081 显示搜索框
		if(mid.equals("3080") || mid.equals("3081")){
			rlSearch.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A blank or whitespace-only keyword only shows a toast; requsetNewsList reads
					// the keyword itself, so the button just triggers the request and hides the
					// keyboard.
					if(!TextUtils.isEmpty(searchName.getText().toString().trim())){
						requsetNewsList();
						KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), searchName.getWindowToken());
					}else{
						ToastView.showToast("请输入关键字");
					}
				}
			});
		}else{
			rlSearch.setVisibility(View.GONE);
		}
		
		searchName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the text, for example through clearButton setting "", reloads the list
				// without the key parameter. Whitespace-only text has length > 0, so it shows the
				// clear button, but requsetNewsList trims it and sends no key.
				if(s.toString().length()>0){
					clearButton.setVisibility(View.VISIBLE);
				}else{
					requsetNewsList();
					KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), searchName.getWindowToken());
					clearButton.setVisibility(View.GONE);
				}
			}
		});
		
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchName.setText("");
			}
		});
	}
	
	/**
	 * Example: mid "3080" with "abc" typed gives action, pageSize "15", mid "3080", key "abc" and
	 * moduleType; isRefresh tells execute whether this is a fresh load.
	 */
	public void requsetNewsList() {
		HashMap<String, Object> postValue = new HashMap<String, Object>();
		postValue.put("action", action);
		postValue.put("pageSize", "15");
		postValue.put("mid", mid);
		//搜索框有关键字时带上 key 参数
		if(!TextUtils.isEmpty(searchName.getText().toString().trim())){
			postValue.put("key", searchName.getText().toString().trim());
		}
		postValue.put("moduleType", showModuleType);
		newsModelAction.setRequestParams(postValue);
		newsModelAction.execute(isRefresh);
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		if(hasAdvert){
			HashMap<String, Object> postValue = new HashMap<String, Object>();
			// Carousel request: a fixed action, five items and the same mid. Its listener then
			// starts the list request.
			postValue.put("action", "News/getTopNewslist");
			postValue.put("pageSize", "5");
			postValue.put("mid", mid);
			advertNewsAction.setRequestParams(postValue);
			advertNewsAction.execute(true);
		}else{
			requsetNewsList();
		}
		// The network alert is shown in addition to the request started above, which still runs.
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		// One is subtracted from the list position to get the adapter index before opening the
		// detail by reflection.
		NewsModel news = newsModleAdapter.getItem(position-1);
		Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic","skipToDetail", getActivity(), news);
	}
	
	/**
	 * Shows a 1-based counter and the title, and moves the pager; for example, position 2 of 5
	 * items shows "3/5". Nothing happens when the carousel is empty, and any exception is
	 * swallowed.
	 */
	private void setShowNum(int position){
		int size = imageAdapter.getCount();
		if(size>0){
			try {
				tvCurrNum.setText((position+1)+"/"+size);
				viewPager.setCurrentItem(position);
				NewsModel newsAdvert = imageAdapter.getItem(position);
				tvTitle.setText(newsAdvert.getTitle());
				tvCurrNum.setVisibility(View.VISIBLE);
				tvTitle.setVisibility(View.VISIBLE);
			} catch (Exception e) {}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start, keyed by class name and paired with onPageEnd in onPause.
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
}
