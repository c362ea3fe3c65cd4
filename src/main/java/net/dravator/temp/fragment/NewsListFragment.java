/*
 * Loads paged news for one column and module type into a refreshable list and opens the tapped
 * item through Reflection. The column values arrive in the constructor, are copied into the
 * arguments and are read back in onCreate. onActivityCreated builds the adapter and the task, then
 * starts the first refresh. Each onLoadData call posts the action, column, module type, user id
 * and search text. When the reply comes back, the list is either replaced or appended to,
 * depending on isRefresh.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.Reflection;

/**
 * 功能：新闻列表，各列表栏目只传各自的 action、mid、moduleType
 */
public class NewsListFragment extends BaseFragment {
	/**
	 * action and moduleType are sent unchanged as request fields; an empty string still goes in
	 * the request.
	 */
	private String action, moduleType;

	/**栏目id*/
	protected String mid;

	private NewsModleAdapter adapter;

	private NewsModelAction newsAction;

	/**搜索框（舆论监督显示）*/
	protected EditText etSearch;

	public NewsListFragment() {
	}

	public NewsListFragment(String action, String mid, String moduleType) {
		this.action = action;
		this.mid = mid;
		this.moduleType = moduleType;
		// Stored in the arguments so that onCreate can restore them after the system rebuilds the
		// fragment.
		Bundle args = new Bundle();
		args.putString("action", action);
		args.putString("mid", mid);
		args.putString("moduleType", moduleType);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只调无参构造，栏目参数从 arguments 取回
		action = getArguments().getString("action");
		mid = getArguments().getString("mid");
		moduleType = getArguments().getString("moduleType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.temp_news_list_layout, null);
		// Must run before onActivityCreated and onLoadData, which use the list, the empty view and
		// the alert view found here.
		super.initXListView(view);
		super.initNotDataView(view);
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout,
				new int[] {R.id.ivNewsImg, R.id.tvNewsTxt, R.id.videoPlay, R.id.tvNewssummary},
				NewsModel.class, new String[] {"imgUrl", "title", "description"});
		setAdater(adapter);
		newsAction = new NewsModelAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) newsAction.getData();
				// The refresh spinner stops for both refresh and load-more replies.
				stopRefresh();
				// On a refresh the old rows are removed before the new page is added; on load-more
				// they stay.
				if (isRefresh)
					adapter.clear();
				if (alNews != null)
					adapter.addAll(alNews, true);
				// Load-more stays on only while hasNextPage judges the page size returned. A null
				// reply turns it off, and showLoadMore also resets isRefresh to true.
				showLoadMore(alNews != null && newsAction.hasNextPage(alNews.size()));
				if (hasData(adapter))
					uiNotDataView.show();
				else
					uiNotDataView.gone();
			}
		});
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> postValue = new HashMap<String, Object>();
		postValue.put("action", action);
		// Each page requests 15 items.
		postValue.put("pageSize", "15");
		postValue.put("mid", mid);
		postValue.put("moduleType", moduleType);
		UserModel user = UIApplication.application.getUserModel();
		if (user != null)
			postValue.put("userId", user.getId() + "");
		// The trimmed search text is sent as key only when non-empty, so blank input lists
		// everything.
		String key = etSearch.getText().toString().trim();
		if (key.length() > 0)
			postValue.put("key", key);
		newsAction.setRequestParams(postValue);
		// Passing isRefresh lets the task restart from the first page or go on to the next one.
		newsAction.execute(isRefresh);
		// The request is still sent without a network; the alert only tells the user.
		if (!UIApplication.application.isHasNetWork()) {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		// Shifts the list position down by one before reading the adapter, so list position 1
		// opens item 0.
		Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", getActivity(), adapter.getItem(position - 1));
	}
}
