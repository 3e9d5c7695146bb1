// Stand-in for the Umeng share SDK's share content (com.umeng.socialize): text, title, link and image, kept as given.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	private String shareContent;
	private String title;
	private String targetUrl;
	private UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public UMImage getShareImage() {
		return shareImage;
	}
}
