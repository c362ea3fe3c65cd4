// 代替微信 SDK 的 WXAPIFactory
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
	/**
	 * Ignores context, appId and checkSignature, unlike the WeChat SDK factory, which registers
	 * with the WeChat app.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		Log.i("WXAPIFactory", "createWXAPI " + appId);
		return new IWXAPI();
	}
}
