package net.dravator.temp.data;

/** 模板接口配置 */
public interface TempHttpParams {
	/**
	 * Shared array that can be changed; index 0 is used as the base URL and index 1 as the appId.
	 */
	String[] appConfing = new String[18];
}
