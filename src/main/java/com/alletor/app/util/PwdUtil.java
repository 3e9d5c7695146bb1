/*
 * Encodes the input bytes in the default charset with Base64, appends a fixed suffix, then
 * Base64-encodes that whole string again.
 */
package com.alletor.app.util;

import android.util.Base64;

/**
 * 返回密码
 */
public class PwdUtil {
	/**返回密码*/
	public static String getBaseStr(String strBage){
		String str = Base64.encodeToString(strBage.getBytes(),Base64.DEFAULT);
		// Base64.DEFAULT wraps lines and ends with a newline, so the suffix follows a line break,
		// and that break is encoded in the second pass.
		str = new StringBuilder(str).append("INTERFACE_CODE_PLACEHOLDER").toString();
		return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
	}
	
}
