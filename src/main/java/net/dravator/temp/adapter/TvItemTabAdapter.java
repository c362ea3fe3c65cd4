/*
 * Gathers tab models in a list that only grows; the context passed in is not kept.
 */
package net.dravator.temp.adapter;

import android.content.Context;

import java.util.ArrayList;

/** 顶部分类导航的栏目 */
public class TvItemTabAdapter {
	private ArrayList<Object> tabs = new ArrayList<Object>();

	public TvItemTabAdapter(Context context) {
	}

	public void addTab(ArrayList<Object> models) {
		tabs.addAll(models);
	}
}
