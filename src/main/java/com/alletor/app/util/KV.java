/*
 * Wraps the private "kv" SharedPreferences. Reads go straight to it, while put gathers strings
 * into one editor that is created on demand. commit writes that editor synchronously and then
 * drops it.
 */
package com.alletor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储，put 的值在 commit 时写入
 */
public class KV {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public KV(Context context) {
		sp = context.getSharedPreferences("kv", Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		if (editor == null) {
			editor = sp.edit();
		}
		editor.putString(key, value);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public boolean commit() {
		if (editor == null) {
			// With nothing pending, commit reports success.
			return true;
		}
		boolean ok = editor.commit();
		// Dropping the editor makes the next put start a new batch.
		editor = null;
		return ok;
	}
}
