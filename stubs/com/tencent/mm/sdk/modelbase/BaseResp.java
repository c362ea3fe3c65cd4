// 代替微信 SDK 的 BaseResp
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's BaseResp is abstract and also has errStr and more ErrCode values.
 */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
