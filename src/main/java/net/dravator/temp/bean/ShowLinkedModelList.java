/*
 * Reply wrapper whose data field holds the column list; it is null when the key is missing.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/** 栏目列表 */
public class ShowLinkedModelList {
	private ArrayList<ShowLinkedModel> data;

	public ArrayList<ShowLinkedModel> getData() { return data; }
}
