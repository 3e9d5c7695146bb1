/*
 * Picture read from JSON with its URL and integer pixel size.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Picture implements Serializable {
	@Expose
	public String pic_url;
	@Expose
	public int pic_width;
	@Expose
	public int pic_height;

	@Override
	public String toString() {
		// Prints all three fields, in the order they are declared.
		return "Picture [pic_url=" + pic_url + ", pic_width=" + pic_width
				+ ", pic_height=" + pic_height + "]";
	}

}
