// 代替友盟分享 SDK 的微信回调 Activity
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Unlike Umeng's version, nothing here reads the intent the activity was launched with, so these
 * two callbacks only log.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
	@Override
	public void onReq(BaseReq req) {
		Log.i("WXCallbackActivity", "onReq " + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXCallbackActivity", "onResp " + resp.errCode);
	}
}
