// Stand-in for the Umeng share SDK's controller (com.umeng.socialize): keeps what it is to share and shows the platforms; sends nothing.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	private final ShareConfig config = new ShareConfig();
	private final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();

	public ShareConfig getConfig() {
		return config;
	}

	/** One content per kind of platform; a later one of the same kind replaces it. */
	public void setShareMedia(BaseShareContent media) {
		for (int i = 0; i < shareMedia.size(); i++) {
			if (shareMedia.get(i).getClass() == media.getClass()) {
				shareMedia.set(i, media);
				return;
			}
		}
		shareMedia.add(media);
	}

	public List<BaseShareContent> getShareMedia() {
		return shareMedia;
	}

	public void setShareContent(String content) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
		List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = platforms.get(i).getLabel();
		// Picking a platform here only closes the list; the SDK's share board would share to it.
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, null).show();
	}
}
