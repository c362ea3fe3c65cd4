/*
 * Shows a paged list of linked items for one template id, loaded through ShowLinkedModelAction.
 * The template id comes from the constructor and is kept in the arguments bundle. onCreateView
 * sets up the base class's list and empty-state views, and onActivityCreated builds the adapter
 * and the action before starting the first refresh. onLoadData sends the request for the id, and
 * the action's listener fills the adapter when results arrive, using the base class's isRefresh
 * flag to choose between replacing and appending.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.main.adapter.ConverAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.BaseFragment;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 便民tab
 */
public class ConvenienceFragment extends BaseFragment {
	private ConverAdapter converAdapter;
    private String mid;// 模板id
	private ShowLinkedModelAction modleAction ;
	
	public ConvenienceFragment() {
		super();
	}

	public ConvenienceFragment(String mid) {
		super();
		this.mid = mid;
		// The field is set directly and also copied into the arguments, which onCreate reads back
		// into the same field.
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只调无参构造，模板id从 arguments 取回
		mid = getArguments().getString("mid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * 初始化显示
	 */
	private void initData() {
		// The adapter is given the row layout, two view ids and the single field imgUrl to bind
		// from each ShowLinkedModel.
		converAdapter = new ConverAdapter(getActivity(), R.layout.pic_item_layout, 
				new int[]{R.id.ivActivityImg,R.id.ibtnClickActivity}, ShowLinkedModel.class, new String[]{"imgUrl"});
		setAdater(converAdapter);
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// The refresh indicator is stopped first, whatever the result.
				stopRefresh();
				Object object = modleAction.getData();
				if (object!=null) {
					ArrayList<ShowLinkedModel> showLinkedModels = (ArrayList<ShowLinkedModel>) object;
					if (showLinkedModels!=null && showLinkedModels.size()>0) {
						// On a refresh the new page replaces the list; otherwise it is appended as
						// a further page.
						if (isRefresh) {
							converAdapter.clear();
						}
						converAdapter.addAll(showLinkedModels,true);
					}
					uiNotDataView.gone();
					showLoadMore(false);
				} else {
					// Null data on a refresh shows the empty-state view only when hasData reports
					// true for the adapter. Load-more is hidden in both branches.
					if (isRefresh) {
						if (hasData(converAdapter)) {
							uiNotDataView.show();
						}
					}
					showLoadMore(false);
				}
			}
		});
		// Called only after modleAction and its listener exist, since onLoadData uses modleAction.
		startRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}

	/** 
	 * 加载数据
	 * @see net.dravator.temp.fragment.BaseFragment#onLoadData()
	 */
	@Override
	public void onLoadData() {
		super.onLoadData();
		
		// The request asks for 15 items per page for this template id, with needimg set to 1.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("pageSize", "15");
		requestParams.put("id", mid);
		requestParams.put("needimg", "1");
		modleAction.setRequestParams(requestParams);
		// The request is issued before the network check, so the action runs even offline. Without
		// a network, the refresh indicator is stopped and the network error alert is shown.
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
