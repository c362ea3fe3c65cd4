// 代替中国网事 SDK 的 ZgWsBaseActivity
package com.chinainternetthings.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

public class ZgWsBaseActivity extends FragmentActivity {
	public void finishactivity(Activity activity) {
		activity.finish();
	}
}
