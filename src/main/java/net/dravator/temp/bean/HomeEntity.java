/*
 * Home list entry: key tells what data holds. HomeListParse fills data with ShowLinkedModel items
 * for key 50003 and with NewsModel items otherwise.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/** 首页条目：key 类型，data 内容 */
public class HomeEntity {
	private int key;
	private ArrayList<Object> data;

	public HomeEntity(int key, ArrayList<Object> data) {
		this.key = key;
		this.data = data;
	}

	public int getKey() { return key; }
	public ArrayList<Object> getData() { return data; }
}
