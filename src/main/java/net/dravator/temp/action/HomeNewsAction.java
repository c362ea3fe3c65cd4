/*
 * Fetches the home list by posting no fields to general/GetIndexStyle and parsing the reply with
 * HomeListParse.AdvRotationParse. The result is the IndexList entry of that map.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import net.dravator.temp.data.HomeListParse;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

/** 首页列表（general/GetIndexStyle 的 IndexList） */
public class HomeNewsAction extends BaseAction {
	public HomeNewsAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		Map<String, Object> map = HomeListParse.AdvRotationParse(HttpPostHeader.getInstance()
				.doPost(new ArrayList<>(), TempHttpParams.appConfing[0] + "general/GetIndexStyle"));
		// A null map gives null data, as does a map without IndexList.
		setData(map == null ? null : map.get("IndexList"));
	}
}
