// Stand-in for the Umeng share SDK's entry point (com.umeng.socialize): a fresh share controller per call.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
