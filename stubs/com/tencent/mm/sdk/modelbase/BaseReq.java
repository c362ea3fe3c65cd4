// 代替微信 SDK 的 BaseReq
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
