// Stand-in for the app framework's activity registry (com.zm.ahedy): open screens by name, closed through it.
package com.zm.ahedy;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AppManager {
	private final LinkedHashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();

	public void putActivity(String name, Activity activity) {
		activities.put(name, activity);
	}

	public void removeActivity(String name) {
		Activity activity = activities.remove(name);
		if (activity != null)
			activity.finish();
	}

	public boolean containsName(String name) {
		return activities.containsKey(name);
	}

	public int size() {
		return activities.size();
	}

	public void closeAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities.values()))
			activity.finish();
		activities.clear();
	}
}
