/*
 * Builds a JPush notification builder with the launcher icon and auto-cancel on tap. Its sound and
 * vibration defaults are chosen from two stored switches, both of which default to on.
 */
package com.alletor.app.util;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;

import com.telbera.school.R;

public class JpushUtil {
	public static final String TAG  ="JpushUtil";

	
	public static BasicPushNotificationBuilder createBuilder(Context context) {
		KV kv = new KV(context);
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		boolean isVoiceOn = kv.getBoolean(
				"notification_voice_on", true);
		boolean isVibrateOn = kv.getBoolean(
				"notification_vibrate_on", true);
		

		// The four checks cover each on/off combination exactly once. Only this branch clears bits
		// from the builder's existing defaults; the others assign the field outright.
		if (!isVibrateOn && !isVoiceOn)// 什么都没有
		{
			Log.e(TAG, "-------- no vibrate and  no voice-------");
			builder.notificationDefaults &= ~Notification.DEFAULT_VIBRATE;
			builder.notificationDefaults &= ~Notification.DEFAULT_SOUND;
		}

		if (isVoiceOn && isVibrateOn)// 声音和震动同时开着
		{
			Log.e(TAG, "-------- vibrate and  voice-------");
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		}
		
		if (isVibrateOn && !isVoiceOn)// 只开了震动
		{
			Log.e(TAG, "--------vibrate-------");
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		}
		if (isVoiceOn && !isVibrateOn)// 只开了声音
		{
			
			Log.e(TAG, "--------voice-------");
			builder.notificationDefaults = Notification.DEFAULT_SOUND;
		}
		
		return builder;

	}
}
