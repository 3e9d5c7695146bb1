/*
 * Builds image loader display options in which one drawable stands in while loading and for empty
 * URIs; memory caching is always on, and disk caching is on only when isSaveLocal is true.
 */
package com.alletor.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayHelp {
	
	public static DisplayImageOptions getLogoDisplay(int defaultImage, boolean isSaveLocal) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(defaultImage);
		builder.showImageForEmptyUri(defaultImage);
		builder.cacheInMemory();
		if (isSaveLocal) {
			builder.cacheOnDisc();
		}
		return builder.build();
	}
	
}
