package com.alletor.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayHelp {
	
	/**
	 * Uses the same drawable as the loading stub and for empty URIs; memory caching is always on,
	 * disk caching only when requested.
	 */
	public static DisplayImageOptions getLogoDisplay(int defauleImge, boolean isSaveLocal) {
		DisplayImageOptions.Builder bulider = new DisplayImageOptions.Builder();
		bulider.showStubImage(defauleImge);
		bulider.showImageForEmptyUri(defauleImge);
		bulider.cacheInMemory();
		if (isSaveLocal) {
			bulider.cacheOnDisc();
		}
		return bulider.build();
	}
	
}
