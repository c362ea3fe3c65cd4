/*
 * Wraps the startup configuration under a field named data, the JSON key Gson maps by default.
 */
package net.dravator.temp.bean;

/** 初始化接口返回 */
public class InitListEntity {
	private InitEntity data;

	public InitEntity getData() { return data; }
}
