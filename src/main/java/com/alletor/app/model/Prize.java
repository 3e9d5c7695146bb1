/*
 * Prize entry read from JSON: an id, a list of Picture items, text and a creation time.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Prize implements Serializable {
	@Expose
	public int id;
	@Expose
	public ArrayList<Picture> pic;
	@Expose
	public String content;
	@Expose
	public String createtime;

	@Override
	public String toString() {
		// The pic list is printed through its own toString, one Picture string per item.
		return "Prize [id=" + id + ", pic=" + pic + ", content=" + content
				+ ", createtime=" + createtime + "]";
	}
}
