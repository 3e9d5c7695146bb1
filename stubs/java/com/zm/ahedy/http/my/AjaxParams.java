// Stand-in for the app framework's multipart parameters (com.zm.ahedy): text fields and files, in the order put.
package com.zm.ahedy.http.my;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	final Map<String, String> texts = new LinkedHashMap<String, String>();
	final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		texts.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		files.put(key, file);
	}
}
