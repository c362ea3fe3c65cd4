/*
 * Receives the WeChat SDK's reply to a share request, shows a toast with the outcome, records a
 * statistics event on success and then closes itself.
 */
package net.dravator.d0117.wxapi;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;

public class WXEntryActivity extends WXCallbackActivity {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is built with the app id held at index 5 of appConfing, and passing it the
        // launching intent with this activity as handler is what leads to onReq or onResp being
        // called.
        api = WXAPIFactory.createWXAPI(this, TempHttpParams.appConfing[5], false);
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                //事件统计
                BeHaviorUtils.customEventStatistics(WXEntryActivity.this, "", "008", "微信好友渠道");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消分享";
                break;
            // The default label sits directly above ERR_AUTH_DENIED, so every unlisted error code
            // falls through to the same failure message.
            default: // 其他错误码（发送失败、不支持等）也提示失败
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享失败";
                break;
        }
        ToastView.showToast(result);
        finish();
    }
}
