/*
 * Base list fragment that wires the pull-to-refresh list, the empty view and the alert view to one
 * load hook. Refresh and load-more both call onLoadData, and isRefresh tells subclasses whether to
 * replace the list or append to it. Subclasses call initXListView and initNotDataView with their
 * layout before using the list or the views.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import net.dravator.d0117.R;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.temp.view.XListView;

/** 列表界面基类：下拉刷新、加载更多、无数据与提示 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected XListView listView;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	/**
	 * True asks for the first page and a cleared list; false asks for the next page.
	 */
	protected boolean isRefresh;

	public void initXListView(View view) {
		listView = (XListView) view.findViewById(R.id.xListView);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				startRefresh();
			}

			public void onLoadMore() {
				// Load-more appends, so the flag is cleared before loading.
				isRefresh = false;
				onLoadData();
			}
		});
		listView.setOnItemClickListener(this);
	}

	public void initNotDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
	}

	public void setAdater(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void startRefresh() {
		isRefresh = true;
		onLoadData();
	}

	public void stopRefresh() {
		listView.stopRefresh();
	}

	/** 一次加载结束：之后的搜索、清空等请求重新取第 1 页 */
	public void showLoadMore(boolean show) {
		listView.showLoadMore(show);
		// Set back to true so that the next load not from load-more, such as a search, starts from
		// the first page.
		isRefresh = true;
	}

	/** 适配器无数据时为 true */
	public boolean hasData(BaseAdapter adapter) {
		return adapter == null || adapter.getCount() == 0;
	}

	/**
	 * Hook that subclasses override to build and send their request.
	 */
	public void onLoadData() {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
