// Stand-in for the Umeng share SDK's image (com.umeng.socialize): an image URL or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
