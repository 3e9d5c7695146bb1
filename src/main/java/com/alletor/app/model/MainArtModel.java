/*
 * One article in the home list, read from JSON with all seven fields as strings.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

/**
 * 首页文章列表数据Model
 * 
 * 
 */
public class MainArtModel {

	@Expose
	public String articleid;

	@Expose
	public String image;

	/**
	 * Read as a string, not a boolean; callers compare its text.
	 */
	@Expose
	public String iscollection;

	@Expose
	public String source;

	@Expose
	public String time;

	@Expose
	public String title;

	@Expose
	public String url;
}
