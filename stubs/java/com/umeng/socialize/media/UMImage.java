// Stand-in for the Umeng share SDK's image (com.umeng.socialize): an image URL or a drawable resource, kept as given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String url;
	private final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}

	public String getUrl() {
		return url;
	}

	public int getResId() {
		return resId;
	}
}
