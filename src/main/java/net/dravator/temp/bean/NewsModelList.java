/*
 * Reply wrapper whose data field holds the news list; it is null when the key is missing.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/** 新闻列表 */
public class NewsModelList {
	private ArrayList<NewsModel> data;

	public ArrayList<NewsModel> getData() { return data; }
}
