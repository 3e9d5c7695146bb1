// Stand-in for the Umeng share SDK's settings (com.umeng.socialize): the platforms offered, in order.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

	public void removePlatform(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
	}

	/** The named platforms first, in the given order, then the rest still offered. */
	public void setPlatformOrder(SHARE_MEDIA... media) {
		List<SHARE_MEDIA> ordered = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA m : media)
			if (platforms.contains(m) && !ordered.contains(m))
				ordered.add(m);
		for (SHARE_MEDIA m : platforms)
			if (!ordered.contains(m))
				ordered.add(m);
		platforms.clear();
		platforms.addAll(ordered);
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** The stand-in opens no sign-in screen, so no activity result belongs to a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
