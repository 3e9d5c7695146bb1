/*
 * Gathers time helpers: clocks in seconds and milliseconds, SimpleDateFormat wrappers, a
 * countdown-style HTML string, and parsers that fall back to null or 0 on bad input. Each
 * formatter is created per call with the default locale and time zone, except in getDate, which
 * uses the German medium date-time style.
 */
package com.alletor.app.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 基于时间的操作，如比较等
 */
public class MyTime {
	/**
	 * Milliseconds per day, hour and minute; a day is 86400000, which still fits in an int.
	 */
	public static final int DD_STANDARD = 24 * 60 * 60 * 1000;
	public static final int KK_STANDARD = 60 * 60 * 1000;
	public static final int MM_STANDARD = 60 * 1000;

	/**
	 * 是否过期1周，超过一周视为过期
	 */
	public static boolean outOfDate(long curDate, long lastDate) {
		// 604800 is the number of seconds in 7 days, so both arguments must be in seconds, as
		// getCurTime returns.
		return curDate - lastDate >= 604800L;
	}

	/**
	 * 获取从GMT时间 1970年1月1日 00:00:00到现在,经历的秒数
	 */
	public static long getCurTime() {
		return System.currentTimeMillis() / 1000;
	}

	public static String getDate() {
		DateFormat dfDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM, Locale.GERMANY);
		return dfDate.format(new Date());
	}

	public static long getTimeStamp() {
		return System.currentTimeMillis();
	}

	@SuppressLint("SimpleDateFormat")
	public static String getDateFormat(Date date) {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		return simple.format(date);
	}

	public static String getDateTimeByFormat(String formatString) {
		SimpleDateFormat simple = new SimpleDateFormat(formatString);
		return simple.format(new Date());
	}

	public static String getDateTimeByFormat(Date date, String formatString) {
		SimpleDateFormat simple = new SimpleDateFormat(formatString);
		return simple.format(date);
	}

	public static String parseShakeTime(long timeMill) {

		// 求出有多少秒
		long ss = (timeMill / 1000) % 60;
		// 求出有多少分钟
		long mm = (timeMill / MM_STANDARD) % 60;
		// 求出有多少小时
		long kk = (timeMill / KK_STANDARD) % 24;
		// 求出有多少天
		long dd = (timeMill / DD_STANDARD) % 365;

		StringBuilder sb = new StringBuilder();

		// Days appear only for values 1 to 9, with a leading zero; 0, or 10 and above, omit the
		// day part.
		if (0 < dd && dd < 10) {
			sb.append("<big>0</big>");
			sb.append("<big>" + dd + "</big><small>天</small>");
		}
		if (kk < 10) {
			sb.append("<big>0</big>");
		}
		sb.append("<big>" + kk + "</big><small>时</small>");
		if (mm < 10) {
			sb.append("<big>0</big>");
		}
		sb.append("<big>" + mm + "</big><small>分</small>");
		if (ss < 10) {
			sb.append("<big>0</big>");
		}
		sb.append("<big>" + ss + "</big><small>秒</small>");

		return sb.toString();
	}

	public static String parseTimestampByFormat(String time, String format) {
		SimpleDateFormat simple = new SimpleDateFormat(format);
		String result = null;
		try {
			// time holds seconds; a null or non-numeric string leaves the result null.
			long timestamp = Long.parseLong(time) * 1000;
			result = simple.format(new Date(timestamp));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取一个模糊时间
	 * 
	 * @return
	 */
	public static String getRoughlyTime() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and no part is zero-padded, so January contributes 0.
		int month = cal.get(Calendar.MONTH);

		int day = cal.get(Calendar.DAY_OF_MONTH);
		StringBuilder sb = new StringBuilder();
		sb.append(year).append(month).append(day);

		return sb.toString();
	}

	public static long strTimeToLongTime(String strTime) {
		// 注意:传入的字符串格式必须与此格式一致
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 时间戳，单位毫秒
		long timeStamp = 0;

		// 将字符串转化为Date类型
		try {
			// A string that does not match the pattern, or a null string, makes the method return
			// 0.
			Date date = formatter.parse(strTime);
			// 获得毫秒数
			timeStamp = date.getTime();
		} catch (Exception e) {
		}

		return timeStamp;
	}
}
