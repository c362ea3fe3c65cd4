/*
 * Application object holding process-wide state: a static self reference, a key/value map for
 * passing objects between screens, the logged-in user and an app-opened flag. On creation it sets
 * the start-image cache path under internal files and rebuilds the user from stored preferences.
 * Other classes reach it through the static field.
 */
package net.dravator.temp.application;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.HashMap;

import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.FilePathUtil;

/** 模板 Application：全局参数、登录用户、网络状态 */
public class UIApplication extends Application {
	/**
	 * Null until onCreate runs; code that reads it before then gets a NullPointerException.
	 */
	public static UIApplication application;
	/**
	 * Kept in memory only, so its entries are lost when the process ends.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private UserModel userModel;
	private boolean hasOpenApp;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		FilePathUtil.STARTIMG_PIC_CACHE = new File(getFilesDir(), "start_img").getPath();
		int userId = SharedPreferencesDao.getUserId(this);
		// A stored id of 0 means no saved user, and userModel then stays null.
		if (userId != 0)
			userModel = new UserModel(userId, SharedPreferencesDao.getUserName(this), SharedPreferencesDao.getUserEmail(this),
					SharedPreferencesDao.getUserPhone(this), SharedPreferencesDao.getUserLevel(this));
	}

	public static UIApplication getInstance_2() {
		return application;
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}

	public void removeParam(String key) {
		params.remove(key);
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	public boolean isHasNetWork() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// False when there is no active network or it is not connected.
		return info != null && info.isConnected();
	}
}
