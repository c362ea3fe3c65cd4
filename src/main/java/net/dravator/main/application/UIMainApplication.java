/*
 * Starts the app by loading the template configuration into TempHttpParams.appConfing first,
 * because AnalyticsAgent then takes entries 14, 15 and 16 of that array before it starts, and then
 * sets MobclickAgent options.
 */
package net.dravator.main.application;

import com.umeng.analytics.MobclickAgent;

import net.dravator.main.common.Appconfig;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class UIMainApplication extends UIApplication {

	@Override
	public void onCreate() {
		// 初始化模板配置
		Appconfig.initConfig(this);
		
		//统计功能
		AnalyticsAgent.setAppID(this, TempHttpParams.appConfing[14]);
		AnalyticsAgent.setAppKey(this, TempHttpParams.appConfing[15]);
		AnalyticsAgent.setAppStoreID(this,TempHttpParams.appConfing[16]);

		AnalyticsAgent.startWithAppKey(this); // 初始化
		AnalyticsAgent.setPageMode(false);
		// 启用调试模式
		AnalyticsAgent.setDebugMode(true);

		//友盟统计
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		// The parent onCreate runs last, after configuration and analytics setup.
		super.onCreate();
	}

}
