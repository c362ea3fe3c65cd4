/*
 * Deletes everything under the cache directory through CacheSizeAction.walk, then clears the
 * request cache preferences, all on the worker thread.
 */
package net.dravator.temp.action;

import android.content.Context;

/** 清空缓存目录与接口缓存 */
public class CacheAction extends BaseAction {
	public CacheAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		CacheSizeAction.walk(context.getCacheDir(), true);
		// commit writes synchronously, which here happens on the worker thread.
		context.getSharedPreferences(RequestAction.CACHE, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
