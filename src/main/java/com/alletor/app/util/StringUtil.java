package com.alletor.app.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null 或 "" 时为true
	 */
	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * null 或只含空白时为true
	 */
	public static boolean emptyAll(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * s 为空时返回默认值
	 */
	public static String getRealStr(String s, String def) {
		// Uses empty, not emptyAll, so a string of spaces is returned as is rather than replaced
		// by def.
		return empty(s) ? def : s;
	}
}
