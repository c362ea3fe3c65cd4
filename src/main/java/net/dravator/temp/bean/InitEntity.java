/*
 * Holds the app's startup configuration values. There are only getters, so the fields are filled
 * by a field-setting deserializer such as Gson, and any value missing from the reply stays 0 or
 * null.
 */
package net.dravator.temp.bean;

/** 初始化配置 */
public class InitEntity {
	private int appId;
	private String weatherCityCode, urlInterface, baiduMapKey, urlDownload, weiXinAppId, urlSinaWeiBo,
			urlRegistr, zgwsSiteId, urlAbout, registrType, icskey;

	public int getAppId() { return appId; }
	public String getWeatherCityCode() { return weatherCityCode; }
	public String getUrlInterface() { return urlInterface; }
	public String getBaiduMapKey() { return baiduMapKey; }
	public String getUrlDownload() { return urlDownload; }
	public String getWeiXinAppId() { return weiXinAppId; }
	public String getUrlSinaWeiBo() { return urlSinaWeiBo; }
	public String getUrlRegistr() { return urlRegistr; }
	public String getZgwsSiteId() { return zgwsSiteId; }
	public String getUrlAbout() { return urlAbout; }
	public String getRegistrType() { return registrType; }
	public String getIcskey() { return icskey; }
}
