/*
 * Base for pull-to-refresh grid screens: it wires the views, one RequestAction and the header and
 * footer gestures, and subclasses supply the request and the binding. onCreateView sets all of
 * this up, then onActivityCreated makes the first refresh. Every load calls onloadData, which must
 * assign para, and then sends it. When the request finishes, both pull indicators are closed and
 * non-null data goes to BindData.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ab.base.adapter.PowerAdapter;
import com.ab.view.pullview.AbPullToRefreshView;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;

/** 下拉刷新网格/列表界面基类 */
public class PullViewFragment extends Fragment {
	protected String mid;
	protected RequestpPara para;
	protected RequestAction requestAction;
	@SuppressWarnings("rawtypes")
	protected PowerAdapter baseAdapter;
	protected GridView gridView;
	protected AbPullToRefreshView abPullToRefreshView;
	/**
	 * True for the first load and for pull-down, false for footer load-more; it is set before
	 * onloadData so both hooks see the current mode.
	 */
	protected boolean isRefresh;

	public PullViewFragment() {
	}

	public PullViewFragment(String mid) {
		this.mid = mid;
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建时只调无参构造，栏目id从 arguments 取回
		if (getArguments() != null)
			mid = getArguments().getString("mid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = setContentView(inflater);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.pullRefreshView);
		gridView = (GridView) view.findViewById(R.id.gridView);
		initView(view);
		requestAction = new RequestAction(getActivity());
		requestAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {
			}

			public void onPostExecute() {
				// Both indicators are finished because the same callback serves refresh and
				// load-more.
				abPullToRefreshView.onHeaderRefreshFinish();
				abPullToRefreshView.onFooterLoadFinish();
				Object data = requestAction.getData();
				// A null result leaves the current list as it is.
				if (data != null)
					BindData(data);
			}
		});
		abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			public void onHeaderRefresh(AbPullToRefreshView v) {
				load(true);
			}
		});
		abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			public void onFooterLoad(AbPullToRefreshView v) {
				load(false);
			}
		});
		// Runs last so that gridView and abPullToRefreshView are already found when subclasses set
		// up the adapter.
		initAdapter();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		load(true);
	}

	private void load(boolean refresh) {
		isRefresh = refresh;
		onloadData();
		requestAction.setRequestpPara(para);
		requestAction.execute(isRefresh);
	}

	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}

	public void initView(View view) {
	}

	protected void initAdapter() {
	}

	protected void BindData(Object data) {
	}

	protected void onloadData() {
	}
}
