// Stand-in for the Umeng share SDK's share content (com.umeng.socialize): title and link kept as given.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	private String title;
	private String targetUrl;

	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
