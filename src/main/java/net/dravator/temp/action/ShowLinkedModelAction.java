/*
 * Posts requestParams and parses a ShowLinkedModelList; an empty list is reported as null, so
 * callers need only a null check.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.data.GsonTools;

/** 栏目列表 */
public class ShowLinkedModelAction extends BaseAction {
	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		ShowLinkedModelList list = GsonTools.getObject(post(), ShowLinkedModelList.class);
		setData(list != null && list.getData() != null && list.getData().size() > 0 ? list.getData() : null);
	}
}
