// Stand-in for the app framework's application base (com.zm.ahedy): runs the init hooks and holds the activity registry.
package com.zm.ahedy;

import android.app.Application;

public class AApplication extends Application {
	private final AppManager appManager = new AppManager();

	@Override
	public void onCreate() {
		super.onCreate();
		initBaseApp();
		initImageLoader();
		initHttp();
		initPush();
	}

	public void initBaseApp() {
	}

	public void initImageLoader() {
	}

	public void initHttp() {
		AHttp.init(this);
	}

	public void initPush() {
	}

	public AppManager getAppManager() {
		return appManager;
	}
}
