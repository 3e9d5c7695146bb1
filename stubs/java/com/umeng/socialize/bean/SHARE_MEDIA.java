// Stand-in for the Umeng share SDK's platforms (com.umeng.socialize): the ones the app names, with their shown names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), SINA("新浪微博"), QZONE("QQ空间"), TENCENT("腾讯微博"), RENREN("人人网"), DOUBAN("豆瓣"), SMS("短信");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
