/*
 * Loads one page of news per execute through the inherited post, and remembers the last page that
 * returned items.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.NewsModelList;
import net.dravator.temp.data.GsonTools;

/** 新闻列表分页：刷新取第 1 页，否则取下一页 */
public class NewsModelAction extends BaseAction {
	private int pageIndex;

	public NewsModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// Example: after page 2 has loaded, a load-more requests page 3, while a refresh always
		// requests page 1.
		int page = isRefresh ? 1 : pageIndex + 1;
		// Writes into the caller's params map, so the page number stays there between calls.
		requestParams.put("pageIndex", page + "");
		NewsModelList list = GsonTools.getObject(post(), NewsModelList.class);
		boolean ok = list != null && list.getData() != null && list.getData().size() > 0;
		// pageIndex advances only on a non-empty page, so a failed load-more retries the same
		// page.
		if (ok)
			pageIndex = page;
		setData(ok ? list.getData() : null);
	}

	/** 本页条数不少于 pageSize 时还有下一页 */
	public boolean hasNextPage(int size) {
		Object pageSize = requestParams.get("pageSize");
		// With pageSize 100, a page of 100 items means more may follow, and 99 means the end. A
		// missing pageSize means no next page; a non-numeric one throws NumberFormatException.
		return pageSize != null && size >= Integer.parseInt(pageSize.toString());
	}
}
