package com.alletor.app.http;

import java.util.HashMap;

/**
 * 请求参数
 */
public class AHttpParams {

	/**
	 * Each request gets its own map, so keys of one request never reach another.
	 */
	public static HashMap<String, String> getInstance() {
		// Empty map; the caller adds every key itself.
		return new HashMap<String, String>();
	}
}
