// 代替微信 SDK 的 IWXAPI：把 intent 携带的 errCode 交给回调
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {
	/**
	 * Always calls onResp and returns true, even for an unrelated intent; WeChat's handleIntent
	 * returns false for one.
	 */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
		handler.onResp(resp);
		return true;
	}
}
