/*
 * Shows pictures from a paged server list in a grid, built on PullViewFragment's request cycle.
 * Constructor values go into the arguments bundle and are read back in onCreate, so an instance
 * recreated through the no-argument constructor gets the same settings. onloadData builds each
 * request from those settings and the page number. BindData puts the result into the adapter and
 * decides whether more pages may load, and a tap on a cell hands its item to open.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.NewsModelList;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.common.Reflection;

/**
 * 功能：图片列表（大图、组图、图库、主题摄影、瀑布流共用）
 */
public class PicListFragment extends PullViewFragment {
	/**
	 * Number of items asked for per request; BindData also compares each result's size with it to
	 * judge whether another page may exist.
	 */
	private static final int PAGE_SIZE = 12;

	private String action, moduleType;

	/**每行几列*/
	protected int columns = 1;

	private boolean hasTitle;

	/**
	 * Element type the adapter binds; subclasses replace it in an instance initializer, which runs
	 * before initAdapter reads it.
	 */
	protected Class<?> itemClass = NewsModel.class;

	/**"0" 只一页，"1" 无限加载，其他 满页时加载*/
	protected String more;

	/**
	 * Page number of the last request, starting at 1; a refresh resets it and each load-more
	 * advances it.
	 */
	private int pageIndex;

	public PicListFragment() {
	}

	public PicListFragment(String mid, String action, String moduleType, int columns, boolean hasTitle) {
		super(mid);
		this.action = action;
		this.moduleType = moduleType;
		this.columns = columns;
		this.hasTitle = hasTitle;
		// getArguments() returns the bundle that super(mid) just created, so these values travel
		// with the fragment.
		getArguments().putString("action", action);
		getArguments().putString("moduleType", moduleType);
		getArguments().putInt("columns", columns);
		getArguments().putBoolean("hasTitle", hasTitle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		action = getArguments().getString("action");
		moduleType = getArguments().getString("moduleType");
		columns = getArguments().getInt("columns");
		hasTitle = getArguments().getBoolean("hasTitle");
		// The constructor above never writes "more", so it stays null unless a caller puts it into
		// the arguments; null falls under the full-page rule in BindData.
		more = getArguments().getString("more");
	}

	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.pull_gridview_layout, null);
	}

	@Override
	protected void initAdapter() {
		// Binds the imgUrl and title fields of itemClass to the image view and title view of each
		// cell.
		baseAdapter = new PowerAdapter<Object>(getActivity(), R.layout.temp_pic_item_layout,
				new int[] {R.id.ivImg, R.id.tvImgTitle}, itemClass,
				new String[] {"imgUrl", "title"});
		baseAdapter.setAdapterLoadNetWorkImgCallBack(new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
			@Override
			public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
				ImageLoaderUtil.displayImage(imageView, imagePath);
			}
		});
		// Without titles, the title view of every cell is hidden while it is bound, so the same
		// item layout serves both modes.
		if (!hasTitle) {
			baseAdapter.setViewBinder(new PowerAdapter.ViewBinder() {
				@Override
				public void binderViewValue(View parentView, View itemView, int position) {
					if (itemView.getId() == R.id.tvImgTitle)
						itemView.setVisibility(View.GONE);
				}
			});
		}
		gridView.setNumColumns(columns);
		gridView.setAdapter(baseAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(baseAdapter.getItem(position));
			}
		});
	}

	/**点击：新闻详情（-1 为子栏目图集）*/
	protected void open(Object item) {
		Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", getActivity(), (NewsModel) item);
	}

	@Override
	protected void onloadData() {
		// Example: the first load or a pull-down requests page 1, and two load-mores after it
		// request pages 2 and 3.
		pageIndex = isRefresh ? 1 : pageIndex + 1;
		para = new RequestpPara();
		para.getPara().put("action", action);
		para.getPara().put("mid", mid);
		para.getPara().put("moduleType", moduleType);
		para.getPara().put("pageSize", PAGE_SIZE + "");
		para.getPara().put("pageIndex", pageIndex + "");
		para.setTargetClass(NewsModelList.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void BindData(Object object) {
		ArrayList<NewsModel> list = ((NewsModelList) object).getData();
		if (isRefresh)
			baseAdapter.clear();
		if (list != null)
			baseAdapter.addAll(list, true);
		// && binds tighter than ||, so "1" always allows load-more and "0" never does. Any other
		// value, including null, allows it only when a full page came back, e.g. yes for 12 items
		// and no for 7.
		abPullToRefreshView.setLoadMoreEnable("1".equals(more) || !"0".equals(more) && list != null && list.size() >= PAGE_SIZE);
	}
}
