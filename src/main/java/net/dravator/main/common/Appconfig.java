/*
 * Holds app-wide template settings: initConfig copies the appconfing string-array resource into
 * TempHttpParams.appConfing slot by slot, and puts the first marketconfig entry in slot 17 when
 * that array has more than 17 slots. homeTemplate and homeStyle are mutable statics that other
 * code reads to pick the home page.
 */
package net.dravator.main.common;

import android.content.Context;

import net.dravator.d0117.R;
import net.dravator.temp.data.TempHttpParams;

public class Appconfig {

	private static String[] config;

	/**
	 * 初始化模板配置
	 */
	public static void initConfig(Context context) {
		config = context.getResources().getStringArray(R.array.appconfing);
		// An empty resource array throws ConfigNullException instead of leaving appConfing
		// unfilled.
		boolean isLegal = config != null && config.length > 0;
		if (isLegal) {
			for (int i = 0; i < config.length; i++)
				TempHttpParams.appConfing[i] = config[i];

			// Slot 17 is written after the copy, so it replaces any value the appconfing resource
			// put there.
			if(TempHttpParams.appConfing.length > 17){ // 读取市场配置
				config = context.getResources().getStringArray(R.array.marketconfig);
				TempHttpParams.appConfing[17] = config[0];
			}
		} else
			throw new ConfigNullException("appconfig.xml文件不能为空");
	}
	
	public static AppHomeTemplate homeTemplate = AppHomeTemplate.getDefault();
	/**
	 * Starts as ADVROTATION, not the value HomeStyle.getDefault() returns.
	 */
	public static HomeStyle homeStyle = HomeStyle.ADVROTATION;
	
	public enum HomeStyle {
		DEFAULT(16),
		ADVROTATION(17),
		COMBINATION(18);
		
		/**
		 * 默认的首页风格
		 */
		static HomeStyle getDefault() {
			return DEFAULT;
		}
		
		private int mIntValue;

		HomeStyle(int modeInt) {
			mIntValue = modeInt;
		}

		int getIntValue() {
			return mIntValue;
		}
		
	}
	
	public enum AppHomeTemplate {
		TEMPLATELEFTRIGHT(0),
		TEMPLATESIDE(1);
		
		/**
		 * 默认的首页模板
		 */
		static AppHomeTemplate getDefault() {
			return TEMPLATELEFTRIGHT;
		}
		
		private int mIntValue;

		AppHomeTemplate(int modeInt) {
			mIntValue = modeInt;
		}

		int getIntValue() {
			return mIntValue;
		}
		
	}
}
