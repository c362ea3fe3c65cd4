// 代替友盟分享 SDK 的分享平台枚举
package com.umeng.socialize.bean;

/**
 * Only four platforms; Umeng's enum has more, such as QZONE and SMS.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
