/*
 * Holds the address used for configuration initialization, alongside the members inherited from
 * TempHttpParams.
 */
package net.dravator.main.common;

import net.dravator.temp.data.TempHttpParams;

public class HttpParams implements TempHttpParams {

	/**
	 * 配置初始化请求地址
	 */
	public static String ACTION_CONFIG_INIT = "http://api.newsapp.example";

}
