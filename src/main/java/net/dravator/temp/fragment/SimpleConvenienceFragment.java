/*
 * Shows a column's linked entries as one three-column grid with titles, without paging, loaded by
 * id and opened as templates.
 */
package net.dravator.temp.fragment;

import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;

/**
 * 功能：简易便民，子栏目九宫格
 */
public class SimpleConvenienceFragment extends PicListFragment {

	{
		// Runs before initAdapter, so the adapter binds ShowLinkedModel fields.
		itemClass = ShowLinkedModel.class;
	}

	public SimpleConvenienceFragment() {
	}

	public SimpleConvenienceFragment(String mid) {
		super(mid, null, null, 3, true);
	}

	@Override
	protected void open(Object item) {
		Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", getActivity(), (ShowLinkedModel) item, 1);
	}

	@Override
	protected void onloadData() {
		// No page fields are sent, so every load asks for the same whole set.
		para = new RequestpPara();
		para.getPara().put("action", "General/GetShowById");
		para.getPara().put("id", mid);
		para.setTargetClass(ShowLinkedModelList.class);
	}

	@Override
	protected void BindData(Object object) {
		// Clears on every bind, whatever isRefresh says, because the whole set comes in one
		// response.
		baseAdapter.clear();
		if (((ShowLinkedModelList) object).getData() != null)
			baseAdapter.addAll(((ShowLinkedModelList) object).getData(), true);
		abPullToRefreshView.setLoadMoreEnable(false);
	}
}
