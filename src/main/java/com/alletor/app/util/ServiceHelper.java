/*
 * Reports whether any running service, among up to 1000 returned by ActivityManager, belongs to
 * the given package. The first exact package match ends the loop. A SecurityException is printed
 * and the result stays false.
 */
package com.alletor.app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceHelper {
	public static boolean isServiceStarted(Context mContext,String packageName)
	{ 
		boolean isStarted = false;
		ActivityManager mActivityManager;
		final int maxServices = 1000; //服务最大数量
		try
		{
			mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> mRunningService = mActivityManager.getRunningServices(maxServices);
			for (ActivityManager.RunningServiceInfo amService : mRunningService)
			{
				Log.e("ServiceName:",amService.service.getPackageName());
				// compareTo returning 0 means the two package names are exactly equal; a prefix
				// does not match.
				if (amService.service.getPackageName().compareTo(packageName) == 0 ) 
				{
					isStarted = true;
					break;
				}
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		return isStarted;
	}
}
