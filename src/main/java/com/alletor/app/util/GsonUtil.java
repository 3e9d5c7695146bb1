/*
 * Parses JSON into a generic type through one shared Gson, and returns null when parsing fails.
 */
package com.alletor.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Json 解析
 */
public class GsonUtil {
	private static Gson gson = new Gson();

	/**
	 * 解析失败时返回null
	 */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		try {
			// The TypeToken type keeps generic arguments, such as List<String>, that a plain Class
			// would lose.
			return gson.fromJson(json, token.getType());
		} catch (JsonParseException e) {
			return null;
		}
	}
}
