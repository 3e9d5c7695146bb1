/*
 * Hands out image-loader listeners by type code. The only known type fades an image in the first
 * time its URI finishes loading. It records every shown URI in a static synchronized list that all
 * such listeners share.
 */
package com.alletor.app.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片显示动画
 */
public class ImageAnimateDisplayFactory {
	/**
	 * 第一次显示时淡入
	 */
	public final static int TYPE_FADE_IN_FIRST = 0x01;

	public static ImageLoadingListener getInstance(int type) {
		if (type == TYPE_FADE_IN_FIRST) {
			return new AnimateFirstDisplayListener();
		}
		// Any other type code gives null, so callers get no listener.
		return null;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The contains check makes a URI that is already listed, such as one reloaded into a
			// recycled row, appear without the 500 ms fade. Entries are never removed.
			if (loadedImage != null && !displayedImages.contains(imageUri)) {
				FadeInBitmapDisplayer.animate(view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
